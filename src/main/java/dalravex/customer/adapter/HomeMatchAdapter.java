/*
 * Binds the home match cards. Each card shows a rounded avatar, name, online text, distance, city,
 * age with gender icon, a reporter label, VIP marks and video and voice buttons. Inside a
 * staggered grid, card heights alternate by position. Each card wires four click targets. Message
 * opens a one-to-one session. Video and voice start a call only when the user's matching online
 * flag is "1", and show a toast otherwise. The card itself opens the user's detail screen.
 * Listeners capture final locals at bind time, so they act on the item's state when the row was
 * last bound.
 */
package dalravex.customer.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.tools.ToastManage;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import dalravex.customer.R;
import dalravex.customer.activity.UserNewDetailsActivity;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.base.BaseViewHolder;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.UserDetailsNewData;
import dalravex.customer.session.SessionHelper;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.FileUtils;
import dalravex.customer.utils.JMessageUtils;

public class HomeMatchAdapter extends BaseQuickAdapter<UserDetailsNewData> {

    /**
     * Both heights are converted from dp once in the constructor: 150 dp for large cards and 100
     * dp for small ones.
     */
    private int largeCardHeight;
    private int smallCardHeight;

    public HomeMatchAdapter(List<UserDetailsNewData> data) {
        super(R.layout.item_home_match, data);
        largeCardHeight = ScreenUtil.dip2px(150);
        smallCardHeight = ScreenUtil.dip2px(100);
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserDetailsNewData item) {

        final View rootView = helper.getView(R.id.root_view);

        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvOnline = helper.getView(R.id.tv_online);
        TextView tvDistance = helper.getView(R.id.tv_distance);
        TextView tvCity = helper.getView(R.id.tv_city);
        TextView tvAge = helper.getView(R.id.tv_age);
        TextView tvReporter = helper.getView(R.id.tv_reporter);

        final ImageView ivTel = helper.getView(R.id.iv_tel);
        final ImageView ivMsg = helper.getView(R.id.iv_msg);
        final ImageView ivVideo = helper.getView(R.id.iv_video);

        ImageView imVipLogo = helper.getView(R.id.im_vip_logo);
        ImageView ivHead = helper.getView(R.id.iv_head);

        ImageView imVip = helper.getView(R.id.im_vip);
        ImageView imLiangHao = helper.getView(R.id.im_liang_hao);

        // An empty result hides the distance line; the same string is set as its text further
        // down.
        String distance = CommonUtils.getCurrentDistance(item.getLat(), item.getLng(), "距离您");
        tvDistance.setVisibility(TextUtils.isEmpty(distance)?View.GONE:View.VISIBLE);

        // 5 dp corner radius with zero margin, applied to all four corners.
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(ScreenUtil.dip2px(5), 0, RoundedCornersTransformation.CornerType.ALL);
        Glide.with(mContext)
                .load(item.getLogo())
                .apply(RequestOptions.bitmapTransform(transformation))
                .apply(new RequestOptions().placeholder(R.drawable.jmui_head_icon))
                .into(ivHead);

        tvName.setText(item.getNickName());
        tvOnline.setText(item.getOnline());
        tvDistance.setText(distance);
        tvCity.setText(item.getCity());
        tvAge.setText(item.getAge() + "岁");
        FileUtils.setGenderIcon(mContext, tvAge, item.getSex());

        final boolean isRepoter = "1".equals(item.getIsReporter());
        // INVISIBLE keeps the label's space in the layout, while the text is also cleared for
        // non-reporters.
        tvReporter.setVisibility(isRepoter ? View.VISIBLE : View.INVISIBLE);
        tvReporter.setText(isRepoter ? "主播" : "");

        // One VIP flag drives three marks: the logo keeps its space when hidden, while the other
        // two collapse.
        final boolean mIsRedName = "1".equals(item.getIsVip());
        imVipLogo.setVisibility(mIsRedName ? View.VISIBLE : View.INVISIBLE);
        imVip.setVisibility(mIsRedName ? View.VISIBLE : View.GONE);
        imLiangHao.setVisibility(mIsRedName ? View.VISIBLE : View.GONE);

        tvName.setTextColor(ContextCompat.getColor(mContext, mIsRedName ? R.color.tab_news_red : R.color.describe_color_3));

        // Applied only when the parent is a staggered grid. Odd layout positions get the large
        // height and even ones the small; for example, position 1 is 150 dp tall and position 2 is
        // 100 dp. Header views count toward the position.
        if (rootView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            rootView.getLayoutParams().height = helper.getLayoutPosition() % 2 != 0 ? largeCardHeight : smallCardHeight;
        }

        // Selected state drives each button's look, and the same flags gate the click actions
        // below.
        final boolean isVideoCheck = "1".equals(item.getVideoOnline());
        final boolean isVioceCheck = "1".equals(item.getVoiceOnline());
        ivVideo.setSelected(isVideoCheck);
        ivTel.setSelected(isVioceCheck);

        ivMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionHelper.startP2PSession(mContext, item.getId(), item.getNickName());
            }
        });

        ivVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVideoCheck) {
                    // Calls from the signed-in user's id to this card's user id, passing the
                    // reporter flag captured at bind time.
                    JMessageUtils.initVideoChat(mContext, SpConstant.getUserId(), item.getId(), false,isRepoter);
                }else {
                    ToastManage.s(mContext, mContext.getString(R.string.video_not_online_tip));
                }
            }
        });

        ivTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVioceCheck) {
                    // Same call shape as video, gated by the voice flag instead.
                    JMessageUtils.initVoiceChat(mContext, SpConstant.getUserId(), item.getId(), false,isRepoter);
                }else {
                    ToastManage.s(mContext, mContext.getString(R.string.vioce_not_online_tip));
                }
            }
        });

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserNewDetailsActivity.start(mContext, item.getId());
            }
        });
    }
}
