/*
 * Grid adapter for large emoticons that also shows each emoticon's text label. The constructor
 * replaces the parent adapter's item height with the item_emoticon_size_big dimension and its
 * maximum-height ratio with 1.6. bindView draws either the delete button or the emoticon image and
 * label, then reports taps to the click listener with the big-image click type.
 */
package dalravex.customer.chat.adapter;

import android.content.Context;
import android.view.View;

import java.io.IOException;

import dalravex.customer.R;
import dalravex.customer.chat.model.Constants;
import dalravex.customer.chat.utils.ImageLoadUtils;
import dalravex.customer.chat.utils.keyboard.data.EmoticonEntity;
import dalravex.customer.chat.utils.keyboard.data.EmoticonPageEntity;
import dalravex.customer.chat.utils.keyboard.interfaces.EmoticonClickListener;

public class BigEmoticonsAndTitleAdapter extends  BigEmoticonsAdapter{

    protected final double DEF_HEIGHTMAXTATIO =1.6;
    public BigEmoticonsAndTitleAdapter(Context context, EmoticonPageEntity emoticonPageEntity, EmoticonClickListener onEmoticonClickListener) {
        super(context, emoticonPageEntity, onEmoticonClickListener);
        mItemHeight = (int)context.getResources().getDimension(R.dimen.item_emoticon_size_big);
        mItemHeightMaxRatio = DEF_HEIGHTMAXTATIO;
    }
    //绑定视图
    @Override
    protected void bindView(int position, final ViewHolder viewHolder) {
        final boolean isDelBtn = isDelBtn(position);
        final EmoticonEntity emoticonEntity = mData.get(position);
        if(isDelBtn){
            viewHolder.iv_emoticon.setImageResource(R.mipmap.icon_del);
            viewHolder.iv_emoticon.setBackgroundResource(R.drawable.bg_emoticon);
        }else if(emoticonEntity != null){
            // If image loading throws IOException, the label update is skipped and the error is
            // only printed; the background is still set below.
            try {
                ImageLoadUtils.getInstance(viewHolder.iv_emoticon.getContext()).displayImage(emoticonEntity.getIconUri(),viewHolder.iv_emoticon);
                viewHolder.tv_content.setVisibility(View.VISIBLE);
                viewHolder.tv_content.setText(emoticonEntity.getContent());
            } catch (IOException e) {
                e.printStackTrace();
            }
            viewHolder.iv_emoticon.setBackgroundResource(R.drawable.bg_emoticon);
        }

        // The listener captures this position's entity and delete flag, so a delete tap passes
        // whatever entity sits at that index, possibly null, with isDelBtn true.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(mOnEmoticonClickListener != null){
                    mOnEmoticonClickListener.onEmoticonClick(emoticonEntity, Constants.EMOTICON_CLICK_BIGIMAGE, isDelBtn);
                }
            }
        });
    }



}
