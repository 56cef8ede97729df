/*
 * Fills each hall row with a user's avatar, name, city, busy state, an optional age with gender
 * icon and an optional tag badge. Both optional views get their visibility set in each branch, so
 * a recycled row does not keep the previous user's age or tag showing.
 */
package dalravex.customer.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.base.BaseViewHolder;
import dalravex.customer.entity.UserDetailsNewData;
import dalravex.customer.utils.FileUtils;
import dalravex.customer.utils.GlideLoadUtils;

public class HallAdapter extends BaseQuickAdapter<UserDetailsNewData> {

    public HallAdapter(List<UserDetailsNewData> data) {
        super(R.layout.item_hall, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserDetailsNewData item) {
        ImageView ivLogo = helper.getView(R.id.im_logo);
        TextView tvAge = helper.getView(R.id.tv_age);
        ImageView ivTag = helper.getView(R.id.im_tag);
        GlideLoadUtils.getInstance().glideLoad(mContext, item.getLogo(),ivLogo, R.mipmap.default_image);
        helper.setText(R.id.tv_name, item.getNickName());
        helper.setText(R.id.tv_city, item.getLoginCity());
        // Only 1 means busy; every other value shows the online text and colour.
        boolean isBusy = item.getIsBusy() == 1;
        helper.setText(R.id.tv_online, mContext.getString(isBusy?R.string.home_new_online_no:R.string.home_new_online_yes));
        helper.setTextColor(R.id.tv_online, ContextCompat.getColor(mContext, isBusy?R.color.tab_news_red:R.color.user_on_line));

        int age = item.getAge();
        // Zero or negative ages are treated as unknown and the age view is hidden.
        if (age > 0) {
            tvAge.setText(age + "");
            FileUtils.setGenderIcon(mContext, tvAge, item.getSex());
            tvAge.setVisibility(View.VISIBLE);
        } else {
            tvAge.setVisibility(View.GONE);
        }

        String tag = item.getTag();
        if (!TextUtils.isEmpty(tag)) {
            ivTag.setImageResource(getResIdImage(tag));
            ivTag.setVisibility(View.VISIBLE);
        } else {
            ivTag.setVisibility(View.GONE);
        }
    }
    /**
     * Maps one of five fixed tag titles to its drawable by exact string match; any other title
     * returns 0.
     */
    private int getResIdImage(String title){
        if("最热".equals(title)){
            return R.drawable.icon_home_hot;
        }else if("声优".equals(title)){
            return R.drawable.icon_home_voice;
        }else if("新人".equals(title)){
            return R.drawable.icon_home_new_man;
        }else if("附近".equals(title)){
            return R.drawable.icon_home_near;
        }else if("女神".equals(title)){
            return R.drawable.icon_home_woman;
        }
        return 0;
    }
}
