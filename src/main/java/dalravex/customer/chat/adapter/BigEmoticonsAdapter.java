/*
 * Grid adapter for one page of image emoticons that reuses cell views through a ViewHolder kept in
 * each cell's tag. getView binds the content and click handling, then updateUI sizes the row from
 * the measured height of the grid's parent. Clicks go to the shared listener with the big-image
 * click type and the delete flag.
 */
package dalravex.customer.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

import dalravex.customer.R;
import dalravex.customer.chat.model.Constants;
import dalravex.customer.chat.utils.ImageLoadUtils;
import dalravex.customer.chat.utils.keyboard.adpater.EmoticonsAdapter;
import dalravex.customer.chat.utils.keyboard.data.EmoticonEntity;
import dalravex.customer.chat.utils.keyboard.data.EmoticonPageEntity;
import dalravex.customer.chat.utils.keyboard.interfaces.EmoticonClickListener;

/**
 * Grid adapter for image emoticons: each cell shows the emoticon's image; the row height follows
 * the grid's height.
 */
public class BigEmoticonsAdapter extends EmoticonsAdapter<EmoticonEntity> {

    public BigEmoticonsAdapter(Context context, EmoticonPageEntity emoticonPageEntity, EmoticonClickListener onEmoticonClickListener) {
        super(context, emoticonPageEntity, onEmoticonClickListener);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_emoticon_big, parent, false);
            viewHolder.rootView = convertView;
            viewHolder.ly_root = (LinearLayout) convertView.findViewById(R.id.ly_root);
            viewHolder.iv_emoticon = (ImageView) convertView.findViewById(R.id.iv_emoticon);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Binding runs before sizing on every call, recycled cells included, so each row is sized
        // again against the current grid height.
        bindView(position, viewHolder);
        updateUI(viewHolder, parent);
        return convertView;
    }

    protected void bindView(int position, ViewHolder viewHolder) {
        final boolean isDelBtn = isDelBtn(position);
        // This is read even for the delete button, so mData must have an entry, possibly null, at
        // that position.
        final EmoticonEntity emoticonEntity = mData.get(position);
        if (isDelBtn) {
            viewHolder.iv_emoticon.setImageResource(R.mipmap.icon_del);
        } else if (emoticonEntity != null) {
            try {
                // An IOException is only printed, and the cell keeps its current image.
                ImageLoadUtils.getInstance(viewHolder.iv_emoticon.getContext()).displayImage(emoticonEntity.getIconUri(), viewHolder.iv_emoticon);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        viewHolder.iv_emoticon.setBackgroundResource(R.drawable.bg_emoticon);
        // The listener is set again on each bind, so a recycled cell reports its current entity
        // and delete flag.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEmoticonClickListener != null) {
                    mOnEmoticonClickListener.onEmoticonClick(emoticonEntity, Constants.EMOTICON_CLICK_BIGIMAGE, isDelBtn);
                }
            }
        });
    }

    /**
     * Row height: the grid's height divided by the page's lines, between mItemHeight and
     * mItemHeight * mItemHeightMaxRatio.
     */
    protected void updateUI(ViewHolder viewHolder, ViewGroup parent) {
        // The image view becomes a square of mItemHeight only when that differs from the default
        // height.
        if (mDefalutItemHeight != mItemHeight) {
            viewHolder.iv_emoticon.setLayoutParams(new LinearLayout.LayoutParams(mItemHeight, mItemHeight));
        }
        // Each bound is filled in on first use while its field is still 0 and then kept, so later
        // changes to mItemHeight do not move it.
        mItemHeightMax = mItemHeightMax != 0 ? mItemHeightMax : (int) (mItemHeight * mItemHeightMaxRatio);
        mItemHeightMin = mItemHeightMin != 0 ? mItemHeightMin : mItemHeight;
        // A missing page or a non-positive line count counts as one line, which keeps the division
        // below from dividing by zero.
        int lines = mEmoticonPageEntity != null && mEmoticonPageEntity.getLine() > 0 ? mEmoticonPageEntity.getLine() : 1;
        View gridViewParent = (View) parent.getParent();
        // Before the grid's parent has been measured, parentHeight is 0 and the row falls back to
        // the minimum height.
        int parentHeight = gridViewParent == null ? 0 : gridViewParent.getMeasuredHeight();
        // For example, a 300 px parent with 3 lines, a minimum of 60 and a maximum of 90 gives 300
        // / 3 = 100, capped to 90.
        int itemHeight = Math.max(Math.min(parentHeight / lines, mItemHeightMax), mItemHeightMin);
        viewHolder.ly_root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
    }

    public static class ViewHolder {
        public View rootView;
        public LinearLayout ly_root;
        public ImageView iv_emoticon;
        public TextView tv_content;
    }
}
