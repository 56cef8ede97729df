/*
 * Renders home-page user entries in three card layouts chosen by item type 1, 2 or 3, sizing each
 * card from the screen width so that one, two or three fit per row. convert casts each entry to
 * UserDetailsNewData, sets the card size, fills the type-specific fields through setOneData,
 * setTwoData or setThreeData, then the shared ones: logo, nickname, age with gender icon, busy
 * status and, except for type 1, a tag icon. Images load through the fragment when one has been
 * set, and through the adapter context otherwise.
 */
package dalravex.customer.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.base.BaseMultiItemQuickAdapter;
import dalravex.customer.base.BaseViewHolder;
import dalravex.customer.base.entity.MultiItemEntity;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.entity.UserDetailsNewData;
import dalravex.customer.fragment.BaseFragment;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.DisplayUtil;
import dalravex.customer.utils.FileUtils;
import dalravex.customer.utils.GlideLoadUtils;

public class HomeRecyMainAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /*适配器 - 主页面数据列表*/

    private BaseFragment mFragment;

    public void setFragment(BaseFragment fragment) {
        mFragment = fragment;
    }

    public BaseFragment getFragmentContext(){
        return  mFragment;
    }

    private int screenWidth;

    public HomeRecyMainAdapter(List<MultiItemEntity> data) {
        super(data);
        // The item type number also serves as the column count in convert's width math, so a new
        // type number changes the card width it gets.
        addItemType(1, R.layout.item_home_one);
        addItemType(2, R.layout.item_home_two);
        addItemType(3, R.layout.item_home_three);
        // Usable row width is the screen minus 30dp, e.g. 1080 - 90 = 990px at density 3.
        screenWidth = ScreenUtil.getDisplayWidth() - ScreenUtil.dip2px(30f);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity entireDetailsNewData) {
        // Null entries and entries of any other MultiItemEntity type bind nothing, so the holder
        // keeps whatever it showed before.
        if (null != entireDetailsNewData) {
            if (entireDetailsNewData instanceof UserDetailsNewData) {
                UserDetailsNewData bean = (UserDetailsNewData) entireDetailsNewData;
                ImageView mIll = helper.getView(R.id.im_logo);
                TextView tv_age = helper.getView(R.id.tv_age);
                ImageView mItem = helper.getView(R.id.im_tag);
                View item_layout = helper.getView(R.id.re_item_layout);

                // 每列之间的间距按列数计算
                int itemType = entireDetailsNewData.getItemType();
                // Gaps between columns: itemType - 1 gaps of 10dp each, e.g. type 2 at density 3
                // gives 30px.
                int spacing = DisplayUtil.dip2px(mContext, (itemType - 1) * 10);
                int width = (screenWidth - spacing) / itemType;

                // Default 200:167 ratio used by type 2, e.g. width (990 - 30) / 2 = 480 and height
                // 480 * 200 / 167 = 574 after integer division.
                int height = width * 200 / 167;

                if (itemType == 1) {
                    width = screenWidth;
                    // Type 1 fills the row at a 307:345 ratio, e.g. 990 * 307 / 345 = 880.
                    height = width * 307 / 345;
                    setOneData(bean, helper);
                } else if (itemType == 3) {
                    width = (screenWidth - spacing) / itemType;
                    // Type 3 with a 60px gap: width (990 - 60) / 3 = 310 and height 310 * 158 /
                    // 108 = 453.
                    height = width * 158 / 108;
                    setThreeData(bean, helper);
                } else {
                    setTwoData(bean, helper);
                }
                ViewGroup.LayoutParams layoutParams = item_layout.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                // Setting the params back makes the view request a new layout with the computed
                // size.
                item_layout.setLayoutParams(layoutParams);
                if (null != mFragment) {
                    GlideLoadUtils.getInstance().glideLoadSizeConnerFive(mFragment, bean.getLogo(), mIll);
                } else {
                    GlideLoadUtils.getInstance().glideLoadSizeConnerFive(mContext, bean.getLogo(), mIll);
                }
                helper.setText(R.id.tv_name, bean.getNickName());
                int age = bean.getAge();
                // An age of 0 or below hides the age badge entirely instead of showing 0.
                if (age > 0) {
                    tv_age.setText(age + "");
                    FileUtils.setGenderIcon(mContext, tv_age, bean.getSex());
                    tv_age.setVisibility(View.VISIBLE);
                } else {
                    tv_age.setVisibility(View.GONE);
                }

                // As elsewhere, only 1 means busy; every other value shows the online text and
                // colour.
                boolean isBusy = bean.getIsBusy() == 1;
                helper.setText(R.id.tv_online, isBusy ? mContext.getString(R.string.home_new_online_no) : mContext.getString(R.string.home_new_online_yes));
                helper.setTextColor(R.id.tv_online, ContextCompat.getColor(mContext, isBusy ? R.color.c_Ff00bc : R.color.c_00ff84));

                // Type 1 cards leave the tag view untouched.
                if (itemType != 1) {
                    String tag = bean.getTag();
                    if (!TextUtils.isEmpty(tag)) {
                        // A tag outside the five known strings maps to 0, and the view is still
                        // made visible.
                        mItem.setImageResource(getResIdImage(tag));
                        mItem.setVisibility(View.VISIBLE);
                    } else {
                        mItem.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Matches the tag against five exact strings, case-sensitively, and returns 0 when none
     * matches.
     */
    private int getResIdImage(String tag) {
        if ("最热".equals(tag)) {
            return R.drawable.icon_home_hot;
        } else if ("声优".equals(tag)) {
            return R.drawable.icon_home_voice;
        } else if ("新人".equals(tag)) {
            return R.drawable.icon_home_new_man;
        } else if ("附近".equals(tag)) {
            return R.drawable.icon_home_near;
        } else if ("女神".equals(tag)) {
            return R.drawable.icon_home_woman;
        }
        return 0;
    }

    private void setTwoData(UserDetailsNewData bean, BaseViewHolder helper) {
        helper.setText(R.id.tv_city, bean.getLoginCity());
    }

    private void setThreeData(UserDetailsNewData bean, BaseViewHolder helper) {
        // An empty result from the distance helper hides the distance view rather than leaving
        // stale text.
        String currentDistance = CommonUtils.getCurrentDistance(bean.getLat(), bean.getLng(), "距离");
        if (!TextUtils.isEmpty(currentDistance)) {
            helper.setText(R.id.tv_distance, currentDistance);
            helper.setVisible(R.id.tv_distance, true);
        } else {
            helper.setVisible(R.id.tv_distance, false);
        }
    }

    private void setOneData(UserDetailsNewData bean, BaseViewHolder helper) {
        helper.setText(R.id.tv_sign, bean.getWords());
        // Type 1 cards also show the signature text and the video price as supplied.
        helper.setText(R.id.tv_price, bean.getVideoPrice());
    }
}
