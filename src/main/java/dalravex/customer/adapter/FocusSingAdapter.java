/*
 * Fills item_focus_sing rows from FocusMusicEntity items: avatar, nickname, age with a "years"
 * suffix, gender styling through FileUtils, and the song being sung after a "now singing" label. A
 * VIP-number flag decides whether two badges appear.
 */
package dalravex.customer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.base.BaseViewHolder;
import dalravex.customer.entity.FocusMusicEntity;
import dalravex.customer.utils.FileUtils;
import dalravex.customer.utils.GlideLoadUtils;

public class FocusSingAdapter extends BaseQuickAdapter<FocusMusicEntity> {

    public FocusSingAdapter(List<FocusMusicEntity> mData) {
        super(R.layout.item_focus_sing, mData);
    }

    @Override
    protected void convert(BaseViewHolder holder, FocusMusicEntity item) {
        // user_logo is passed to GlideLoadUtils as the default image for the avatar.
        GlideLoadUtils.getInstance().glideLoad(mContext, item.getFriCustImg(), (ImageView) holder.getView(R.id.iv_head), R.drawable.user_logo);

        holder.setText(R.id.tv_name, item.getFriNickname());
        TextView mTvAge = (TextView) holder.getView(R.id.tv_age);
        mTvAge.setText(item.getCustAge() + "岁");

        FileUtils.setGenderIcon(mContext, mTvAge, item.getCustSex());
        holder.setText(R.id.tv_sing_name, "正在唱：" + item.getFriMusic());

        ImageView imVip = (ImageView) holder.getView(R.id.im_vip);
        ImageView imLiangHao = (ImageView) holder.getView(R.id.im_liang_hao);
        // Only an isVipnumber of 1 shows the VIP and liang-hao icons, always together; any other
        // value hides both with GONE.
        if (item.getIsVipnumber() == 1 ? true : false) {


            imVip.setVisibility(View.VISIBLE);
            imLiangHao.setVisibility(View.VISIBLE);
        } else {
            imVip.setVisibility(View.GONE);
            imLiangHao.setVisibility(View.GONE);
        }
    }
}
