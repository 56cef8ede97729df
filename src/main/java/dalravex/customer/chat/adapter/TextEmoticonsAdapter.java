/*
 * Grid adapter for text emoticons that recycles rows through ViewHolder tags. getView binds either
 * the delete slot or the emoticon's text and sends taps to the click listener with the text click
 * type. It then calls updateUI to size the row. Row height is the grid's parent height divided by
 * the page's line count, clamped between a minimum and a maximum. Those bounds are derived from
 * mItemHeight and mItemHeightMaxRatio on first use and then kept.
 */
package dalravex.customer.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import dalravex.customer.R;
import dalravex.customer.chat.model.Constants;
import dalravex.customer.chat.utils.keyboard.adpater.EmoticonsAdapter;
import dalravex.customer.chat.utils.keyboard.data.EmoticonEntity;
import dalravex.customer.chat.utils.keyboard.data.EmoticonPageEntity;
import dalravex.customer.chat.utils.keyboard.interfaces.EmoticonClickListener;

public class TextEmoticonsAdapter extends EmoticonsAdapter<EmoticonEntity> {

    public TextEmoticonsAdapter(Context context, EmoticonPageEntity emoticonPageEntity, EmoticonClickListener onEmoticonClickListener) {
        super(context, emoticonPageEntity, onEmoticonClickListener);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        if(convertView == null){
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the row's layout params are set explicitly in
            // updateUI.
            view = mInflater.inflate(R.layout.item_emoticon_text,null);
            viewHolder.rootView = view;
            viewHolder.ly_root = (LinearLayout)view.findViewById(R.id.ly_root);
            viewHolder.tv_content = (TextView)view.findViewById(R.id.tv_content);
            view.setTag(viewHolder);
        }else{
            view = convertView;
            viewHolder = (ViewHolder)view.getTag();
        }
        final boolean isDelBtn = isDelBtn(position);
        final EmoticonEntity emoticonEntity = mData.get(position);
        // The delete slot only gets the background; on a recycled view its label keeps whatever
        // visibility and text it had before.
        if(isDelBtn){
            viewHolder.ly_root.setBackgroundResource(R.drawable.bg_emoticon);
        }else{
            viewHolder.tv_content.setVisibility(View.VISIBLE);
            if(emoticonEntity != null){
                viewHolder.tv_content.setText(emoticonEntity.getContent());
                viewHolder.ly_root.setBackgroundResource(R.drawable.bg_emoticon);
            }
        }

        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(mOnEmoticonClickListener != null){
                    mOnEmoticonClickListener.onEmoticonClick(emoticonEntity, Constants.EMOTICON_CLICK_TEXT, isDelBtn);
                }
            }
        });

        //更新UI
        updateUI(viewHolder, parent);
        return view;
    }

    protected void updateUI(ViewHolder holder, ViewGroup parent){
        //更新Item高度
        if(mDefalutItemHeight != mItemHeight){
            holder.tv_content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight));
        }
        //根据键盘高度完善每一列的高度
        mItemHeightMax = mItemHeightMax != 0 ? mItemHeightMax : (int)(mItemHeight * mItemHeightMaxRatio);
        mItemHeightMin = mItemHeightMin != 0 ? mItemHeightMin : mItemHeight;
        // Uses the grid's own parent for the available height, so the grid must be attached under
        // another view.
        View gridViewParent = (View)parent.getParent();
        // Example: a parent measured at 300px with 3 lines gives 100. With a min of 40 and a max
        // of 64, the row becomes 64px. A parent not yet measured gives 0, so the row falls back to
        // the 40px minimum.
        int itemHeight = Math.max(Math.min(gridViewParent.getMeasuredHeight() / mEmoticonPageEntity.getLine(), mItemHeightMax), mItemHeightMin);
        holder.ly_root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
    }

    public static class ViewHolder{
        public View rootView;
        public LinearLayout ly_root;
        public TextView tv_content;

    }
}
