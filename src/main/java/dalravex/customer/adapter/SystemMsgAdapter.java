/*
 * Binds system messages into two layouts: type 0 shows a title and a detail, and type 1 also loads
 * a logo. Items that are not SystemMsgEntity get nothing set, so a recycled row keeps its previous
 * text. The private helpers fill city, distance, signature and price fields from user detail data.
 */
package dalravex.customer.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.base.BaseMultiItemQuickAdapter;
import dalravex.customer.base.entity.MultiItemEntity;
import dalravex.customer.entity.SystemMsgEntity;
import dalravex.customer.entity.UserDetailsNewData;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.GlideLoadUtils;

public class SystemMsgAdapter extends
        BaseMultiItemQuickAdapter<MultiItemEntity, dalravex.customer.base.BaseViewHolder> {

    public SystemMsgAdapter(List<MultiItemEntity> list) {
        super(list);
        // Item type values select layouts, 0 for plain and 1 for photo, so getItemType must return
        // one of these.
        addItemType(0, R.layout.item_system_msg_normal);
        addItemType(1, R.layout.item_system_msg_photo);
    }

    @Override
    protected void convert(dalravex.customer.base.BaseViewHolder baseViewHolder, MultiItemEntity mutilEntity) {
        if(mutilEntity instanceof SystemMsgEntity){
            SystemMsgEntity msgEntity = (SystemMsgEntity) mutilEntity;
            // Only the type 1 layout has iv_logo, so the logo is loaded just for those rows.
            if(mutilEntity.getItemType() == 1){
                ImageView view = baseViewHolder.getView(R.id.iv_logo);
                GlideLoadUtils.getInstance().glideLoad(mContext,msgEntity.getLogoUrl(),view,0);
            }
            baseViewHolder.setText(R.id.tv_title,msgEntity.getTitle());
            baseViewHolder.setText(R.id.tv_detail,msgEntity.getContent());
        }
    }


    private void setTwoData(UserDetailsNewData item, dalravex.customer.base.BaseViewHolder holder) {
       holder.setText(R.id.tv_city,item.getLoginCity());
    }

    private void setThreeData(UserDetailsNewData item, dalravex.customer.base.BaseViewHolder holder) {
        // Distance text is built from the item's coordinates with a prefix label. An empty result
        // hides tv_distance rather than showing a blank field.
        String currentDistance = CommonUtils.getCurrentDistance(item.getLat(), item.getLng(), "距离");
        if (!TextUtils.isEmpty(currentDistance)) {
            holder.setText(R.id.tv_distance,currentDistance);
            holder.setVisible(R.id.tv_distance,true);
        } else {
            holder.setVisible(R.id.tv_distance,false);
        }
    }

    private void setOneData(UserDetailsNewData item, dalravex.customer.base.BaseViewHolder holder) {
        // Fills the signature and the video price text straight from the item.
        holder.setText(R.id.tv_sign,item.getWords());
        holder.setText(R.id.tv_price,item.getVideoPrice());
    }
}
