/*
 * Shows recommended accounts to follow, with a follow button only on rows not yet followed. For an
 * unfollowed row, convert passes the adapter itself as the favourite callback to
 * FileUtils.setBackFavIcon. When that reports back, OnSuccess updates the matching entity's flag
 * and redraws the list. A followed row then hides its button.
 */
package dalravex.customer.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.base.BaseViewHolder;
import dalravex.customer.entity.RecommendFocusEntity;
import dalravex.customer.utils.FileUtils;

/**
 * Description: 推荐关注
 */

public class RecommendFocusAdapter extends BaseQuickAdapter<RecommendFocusEntity> implements FileUtils.OnFavouriteListener {

    public RecommendFocusAdapter(List<RecommendFocusEntity> data) {
        super(R.layout.item_recommend_focus, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RecommendFocusEntity entity) {
        CircleImageView civHead = (CircleImageView) baseViewHolder.getView(R.id.iv_head);
        TextView tvName = (TextView) baseViewHolder.getView(R.id.tv_name);
        ImageView imgFocus = (ImageView) baseViewHolder.getView(R.id.img_recommend_focus);

        // A null image URL skips the load and leaves the view's current image as it is.
        if(entity.getCustImg() != null) {
            Glide.with(mContext).load(entity.getCustImg()).into(civHead);
        }
        tvName.setText(entity.getNickname());
        // Only the value 1 means followed; 0 or any other value shows the follow button.
        boolean isFocus = entity.getIsFocus() == 1;
        if (isFocus) {
            imgFocus.setVisibility(View.GONE);
        } else {
            imgFocus.setVisibility(View.VISIBLE);
            FileUtils.setBackFavIcon(mContext,imgFocus,entity.getIsFocus(),entity.getCustId(),this);
        }
    }

    /**
     * Every entity whose custId equals id gets the flag, so duplicates of one account all change
     * together.
     */
    @Override
    public void OnSuccess(boolean isSuccess,String id) {
        for(Object object : mData){
            if(object instanceof RecommendFocusEntity){
                RecommendFocusEntity item = (RecommendFocusEntity)object;
                // An empty or null id matches nothing, but the list is still refreshed below.
                if(!TextUtils.isEmpty(id) && id.equals(item.getCustId())){
                    // A failed call writes 0 rather than leaving the old value, so the button
                    // shows again.
                    item.setIsFocus(isSuccess?1:0);
                }
            }
        }
        notifyDataSetChanged();
    }

}
