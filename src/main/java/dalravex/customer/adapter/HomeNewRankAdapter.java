/*
 * Binds rank rows, numbered from 4, with avatar, VIP badge, name colour, age, gender icon, a
 * follow toggle and a video price. When setMode is given false, it hides the follow toggle and
 * empties the price text. As with other modes, this only affects rows bound after the call. The
 * adapter is itself the follow callback. When a follow or unfollow succeeds, OnSuccess updates
 * each matching item in the data and redraws the whole list.
 */
package dalravex.customer.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.base.BaseViewHolder;
import dalravex.customer.entity.UserDetailsNewData;
import dalravex.customer.utils.FileUtils;
import dalravex.customer.utils.GlideLoadUtils;

public class HomeNewRankAdapter extends BaseQuickAdapter<UserDetailsNewData> implements FileUtils.OnFavouriteListener {

    private boolean isShowPrice = true;

    public HomeNewRankAdapter(List<UserDetailsNewData> data) {
        super(R.layout.item_home_rank_new, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserDetailsNewData item) {
        ImageView imVip = helper.getView(R.id.im_vip);
        CircleImageView ivPhoto = helper.getView(R.id.iv_photo);
        TextView tvRank = helper.getView(R.id.tv_rank);
        TextView tvName = helper.getView(R.id.tv_name);
        ImageView ivFav = helper.getView(R.id.iv_fav);
        TextView tvAge = helper.getView(R.id.tv_age);

        GlideLoadUtils.getInstance().glideLoadSize(mContext, item.getLogo(), ivPhoto, 40);
        boolean mIsRedName = "1".equals(item.getIsVip());

        imVip.setVisibility(mIsRedName ? View.VISIBLE : View.GONE);
        tvRank.setText("" + (helper.getLayoutPosition() - getHeaderViewsCount() + 4));
        tvName.setText(item.getNickName());
        tvName.setTextColor(ContextCompat.getColor(mContext, mIsRedName ? R.color.tab_news_red : R.color.describe_color_3));

        ivFav.setSelected(item.getIsFocus() == 1);
        // Passes this adapter as the listener, so the result arrives in OnSuccess rather than in a
        // per-row callback.
        FileUtils.setBackFavIcon(mContext, ivFav, item.getIsFocus(), item.getId(), this);
        ivFav.setVisibility(isShowPrice?View.VISIBLE:View.GONE);
        String priceTip = mContext.getString(R.string.home_new_price_tip);
        // Example: a price of 30 is followed by the tip string from resources; when prices are
        // off, the text is emptied but the view stays.
        helper.setText(R.id.tv_price, isShowPrice?item.getVideoPrice() + priceTip:"");
        int age = item.getAge();
        // Only exactly 0 hides the age, and the gender icon is applied to the view in both cases.
        if (age == 0) {
            tvAge.setVisibility(View.GONE);
        }else {
            tvAge.setVisibility(View.VISIBLE);
            tvAge.setText(age + "");
        }
        FileUtils.setGenderIcon(mContext, tvAge, item.getSex());
    }

    public void setMode(boolean showPrice) {
        isShowPrice = showPrice;
    }

    @Override
    public void OnSuccess(boolean isFov, String cust_id) {
        for (UserDetailsNewData data : mData) {
            // An empty or null id matches no item, yet the list is still redrawn.
            if (!TextUtils.isEmpty(cust_id)) {
                if (cust_id.equals(data.getId())) {
                    data.setIsFocus(isFov ? 1 : 0);
                }
            }
        }
        notifyDataSetChanged();
    }
}
