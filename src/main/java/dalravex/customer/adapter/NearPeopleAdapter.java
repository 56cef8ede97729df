/*
 * Binds nearby users: avatar, age with a gender icon, name, ID line and distance, adds VIP
 * styling, and makes each row open that user's detail page.
 */
package dalravex.customer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.activity.UserNewDetailsActivity;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.base.BaseViewHolder;
import dalravex.customer.entity.NearPeopleEntity;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.FileUtils;
import dalravex.customer.utils.GlideLoadUtils;

public class NearPeopleAdapter extends BaseQuickAdapter<NearPeopleEntity> {

    public NearPeopleAdapter(List<NearPeopleEntity> data) {
        super(R.layout.item_near_people, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, NearPeopleEntity item) {
        CircleImageView iv_head = helper.getView(R.id.iv_head);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_des = helper.getView(R.id.tv_des);

        TextView tv_is_ktv = helper.getView(R.id.tv_is_ktv);
        TextView tv_age = helper.getView(R.id.tv_age);
        ImageView im_vip = helper.getView(R.id.im_vip);
        ImageView im_liang_hao = helper.getView(R.id.im_liang_hao);
        TextView tv_distance = helper.getView(R.id.tv_distance);
        GlideLoadUtils.getInstance().glideLoad(mContext, item.getCustImg(), iv_head, R.drawable.nim_avatar_default);
        // Appending "" turns the age into a String whatever its type; the gender icon is then set
        // on the same TextView.
        tv_age.setText(item.getCustAge() + "");
        FileUtils.setGenderIcon(mContext, tv_age, item.getCustSex());
        // Any isKtv value other than 0 shows the KTV tag.
        tv_is_ktv.setVisibility(item.getIsKtv() == 0 ? View.GONE : View.VISIBLE);

        tv_name.setText(item.getNickname());
        tv_des.setText("ID:" + item.getCustId());
        tv_distance.setText(CommonUtils.getCurrentDistance(item.getLat(), item.getLng(), ""));
        // Only isVip == 1 counts as VIP; the badges of other rows go INVISIBLE rather than GONE,
        // so they keep their space and the row layout does not shift.
        boolean isVip = item.getIsVip() == 1;
        if (isVip) {
            tv_name.setTextColor(mContext.getResources().getColor(R.color.tab_news_red));
            im_vip.setVisibility(View.VISIBLE);
            im_liang_hao.setVisibility(View.VISIBLE);
        } else {
            tv_name.setTextColor(mContext.getResources().getColor(R.color.describe_color_3));
            im_vip.setVisibility(View.INVISIBLE);
            im_liang_hao.setVisibility(View.INVISIBLE);
        }
        // The listener is set on every bind, so a recycled row always opens the details of the
        // user it now shows.
        helper.getConvertView().setOnClickListener(v -> UserNewDetailsActivity.start(mContext, item.getCustId()));
    }
}
