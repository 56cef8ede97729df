/*
 * Shows another user's profile page: the banner of photos, the ability tags, the name, age, number
 * and signature, the chat buttons, and a pager of fragment tabs. onCreate reads the user id from
 * the intent and sets up the title and banner. It then asks the presenter for the profile data and
 * the blacklist state, and requests the follow state directly over Retrofit; the replies arrive
 * asynchronously in any order. setRecyViewData binds the profile, and the reporter flag decides
 * the prices, WeChat entry, guard button and tab count. The fields isFav, mIsBlack, mIsGuard,
 * wechatCode, mIsShowWechat and mIsNeedPay are shared by the data callbacks, the click handlers
 * and the menu, so each tap acts on whatever state the latest callback left.
 */
package dalravex.customer.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.tools.ToastManage;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;

import dalravex.customer.R;
import dalravex.customer.callback.ServerCallBackLisener;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.chat.adapter.ViewPagerFragmentAdapter;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.chat.utils.event.ImageEvent;
import dalravex.customer.chat.utils.imagepicker.SelectDialog;
import dalravex.customer.chat.view.dialog.RechargeDialog;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.FocusEntity;
import dalravex.customer.entity.GiftEntity;
import dalravex.customer.entity.UserDetailsNewData;
import dalravex.customer.fragment.GuardRankFragment;
import dalravex.customer.fragment.SiFangVideoFragment;
import dalravex.customer.fragment.UserDetailsFragment;
import dalravex.customer.fragment.UserPersonalFragment;
import dalravex.customer.fragment.base.ScrollAbleFragment;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.AccountService;
import dalravex.customer.presenter.UserNewDetailsPresenter;
import dalravex.customer.presenter.contract.UserNewDetaisContract;
import dalravex.customer.utils.BlurBuilder;
import dalravex.customer.utils.BtnDialog;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.ConvertUtils;
import dalravex.customer.utils.DisplayHelper;
import dalravex.customer.utils.FileUtils;
import dalravex.customer.utils.JMessageUtils;
import dalravex.customer.widgets.GiftChatDialog;
import dalravex.customer.widgets.ScaleTransitionPagerTitleView;
import dalravex.customer.widgets.bannner.Banner;
import dalravex.customer.widgets.bannner.UserBannnerImageLoader;
import dalravex.customer.widgets.dialog.ProtectUtilsDialog;
import dalravex.customer.widgets.viewpager.ScrollableLayout;

/**
 * Acts as the presenter's view through the contract callbacks setRecyViewData, setBlack and
 * setViewSuccess, and as FileUtils' favourite listener, whose OnSuccess reports the result of a
 * follow or unfollow request.
 */
public class UserNewDetailsActivity extends BaseActivity implements UserNewDetaisContract.View , FileUtils.OnFavouriteListener{

    @BindView(R.id.jmui_title_tv)
    TextView mTvTitle;
    @BindView(R.id.return_btn)
    ImageButton mReturnBtn;
    @BindView(R.id.tv_role)
    TextView mTvRole;
    @BindView(R.id.im_blur_view)
    ImageView mImBlurView;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.im_vip)
    ImageView imVip;
    @BindView(R.id.tv_number)
    TextView mTvNumber;
    @BindView(R.id.banner_user)
    Banner mBanner;
    @BindView(R.id.tv_age)
    TextView mTvAge;
    @BindView(R.id.im_liang_hao)
    ImageView mImLiangHao;
    @BindView(R.id.tv_sign_name)
    TextView mTvSignName;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.tag_ability)
    TagFlowLayout mTagAbility;
    @BindView(R.id.menu_title_bar)
    RelativeLayout menuTitleBar;
    @BindView(R.id.vi_back_layout)
    View mViBakcLayout;
    @BindView(R.id.scroll_layout)
    ScrollableLayout mScrollLayout;
    @BindView(R.id.im_send_gift)
    ImageView imSendGift;
    @BindView(R.id.tv_wechat)
    TextView mTvWechat;
    @BindView(R.id.tv_voice)
    TextView mChatVoice;
    @BindView(R.id.tv_video)
    TextView mChatVideo;
    @BindView(R.id.tv_text)
    TextView mChatText;
    @BindView(R.id.tv_voice_price)
    TextView mTvVoicePrice;
    @BindView(R.id.tv_video_price)
    TextView mTvVideoPrice;
    @BindView(R.id.tv_protect_reproter)
    TextView mProtectReproter;

    @BindView(R.id.ll_call_la)
    LinearLayout llCallLa;
    @BindView(R.id.re_middle_layout)
    RelativeLayout mReMiddleLayout;

    /**
     * Set only in setRecyViewData, true when getIsReporter() is "1"; it picks two or four tabs,
     * shows or hides the price, WeChat and guard views, and is passed on to every chat launch.
     */
    private boolean mIsReporter;
    /**
     * Profile user id from the "id" extra; it stays null when the activity is started without an
     * intent extra.
     */
    private String mUserId;
    /**
     * True once a WeChat number is known, either from the profile data or after setViewSuccess;
     * while true, tapping the WeChat view copies the number instead of asking for payment.
     */
    private boolean mIsShowWechat;
    /**
     * True when the profile's WeChat price parses above zero; it gates the payment dialog and is
     * cleared by setViewSuccess.
     */
    private boolean mIsNeedPay;

    /**
     * Set by the presenter through setBlack and flipped locally by the more menu, so the next menu
     * shows the opposite action.
     */
    private boolean mIsBlack;
    /**
     * Held in a field so that both button lambdas can dismiss the same dialog instance.
     */
    private BtnDialog mWechatDailog;
    /**
     * Comes from getIsGuard() == 1 in the profile data, and becomes true when the guard dialog
     * reports 1; it is passed into the guard dialog on each tap.
     */
    private boolean mIsGuard;

    /*** 是否关注 */
    private boolean isFav;

    /**
     * Backing list handed to mTagAdapter; the same instance is cleared and refilled, so
     * notifyDataChanged sees the new tags without a new adapter.
     */
    private List<String> mAbilities = new ArrayList<>();
    private TagAdapter<String> mTagAdapter;
    private String wechatCode;
    private UserNewDetailsPresenter mPerseter;

    /**
     * An empty or null id returns silently without starting anything; the id travels under the
     * "id" key that initBundle reads.
     */
    public static void start(Context context, String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        Intent inetnt = new Intent(context, UserNewDetailsActivity.class);
        inetnt.putExtra("id", userId);
        context.startActivity(inetnt);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_details);
        ButterKnife.bind(this);
        // The presenter must exist before initBundle, because initBundle passes the user id to it.
        mPerseter = new UserNewDetailsPresenter(this);
        StatusBarUtil.setTranslucent(this, 0);
        // Order matters: initBundle fills mUserId before loadData uses it, and initBanner creates
        // mTagAdapter before setRecyViewData can call notifyDataChanged on it.
        initBundle();
        initTitle();
        initBanner();
        mPerseter.loadData(mUserId);
        mPerseter.getBlackUser();
        
        // Runs alongside the presenter requests; the follow state may arrive before or after the
        // profile data.
        getFocus();
    }



    /**
     * Only configures the banner (image loader, 3000 ms between pages, indicator gravity) and the
     * tag adapter; images and tags are supplied later by setRecyViewData.
     */
    private void initBanner() {
        //设置图片加载器
        mBanner.setImageLoader(new UserBannnerImageLoader());
        //轮播时间
        mBanner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(6);
        mTagAdapter = new TagAdapter<String>(mAbilities) {
            @Override
            public View getView(FlowLayout parent, int position, String t) {
                // Inflated with attachToRoot false so the flow layout can add the returned view
                // itself.
                TextView tv = (TextView) LayoutInflater.from(mContext)
                        .inflate(R.layout.item_tag_details_id, mTagAbility, false);
                tv.setText(t);
                return tv;
            }
        };
        mTagAbility.setAdapter(mTagAdapter);
    }

    /**
     * With a null intent mUserId stays null and is still handed to the presenter as is.
     */
    private void initBundle() {
        Intent intent = getIntent();
        if (intent != null) {
            mUserId = intent.getStringExtra("id");
        }
        mPerseter.setUserId(mUserId);
    }

    private void initTitle() {
        // The back layout starts fully transparent; the white back icon and the more icon sit over
        // the header image.
        mViBakcLayout.setAlpha(0f);
        mReturnBtn.setVisibility(View.VISIBLE);
        mReturnBtn.setImageResource(R.drawable.icon_back_white);
        mReturnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        CommonUtils.setTextViewLeftDrawables(mTvRight, mContext, R.drawable.icon_show_more);
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more icon opens the follow, report and blacklist menu.
                showMoreDialog();
            }
        });

    }

    /**
     * Builds two pages for a non-reporter and four for a reporter; only GuardRankFragment receives
     * the loaded data directly. It runs on every setRecyViewData call, and each call installs a
     * fresh adapter.
     */
    private void initViewPager(boolean isreport, UserDetailsNewData userDetailsData) {
        final List<ScrollAbleFragment> list = new ArrayList<>();
        list.add(UserDetailsFragment.getInstance(mUserId));
        list.add(UserPersonalFragment.getInstance(mUserId));
        if (isreport) {
            list.add(SiFangVideoFragment.getInstance(mUserId));
            GuardRankFragment fragment = GuardRankFragment.getInstance(mUserId);
            fragment.setData(userDetailsData);
            list.add(fragment);
        }
        ViewPagerFragmentAdapter fragmentAdapter = new ViewPagerFragmentAdapter(
                getSupportFragmentManager(), list);
        mViewPager.setAdapter(fragmentAdapter);
        // A limit of 4 keeps all pages (at most four) alive, so switching tabs does not recreate
        // fragments.
        mViewPager.setOffscreenPageLimit(4);
        initMagicIndicator(isreport);
    }

    private void initMagicIndicator(boolean isreport) {
        // Picks the title array by the same flag that chose the fragments; titles are matched to
        // pages purely by index, as the click handler below shows.
        final List<String> mDataList = Arrays.asList(isreport ? getResources().
                getStringArray(R.array.user_details_tab_list) : getResources().
                getStringArray(R.array.user_details_tab_list_user));
        CommonNavigator mCommonNavigator = new CommonNavigator(getContext());
        mCommonNavigator.setScrollPivotX(0.65f);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guards the count against a null list; Arrays.asList never returns null here, so
                // the count is the array length.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(
                        context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(20);
                simplePagerTitleView.setPadding(DisplayHelper.dpToPx(5), 0, DisplayHelper
                        .dpToPx(5), 0);
                simplePagerTitleView.setNormalColor(getContext().getResources
                        ().getColor(R.color.bottom_unselect_color));
                simplePagerTitleView.setSelectedColor(getContext().getResources()
                        .getColor(R.color.describe_color_3));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping title n moves the pager to page n.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 15 dp width set below rather than
                // at the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 15));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.5f));
                indicator.setColors(Color.parseColor("#FF6CB2"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(mCommonNavigator);
        // Binds the indicator to the pager so scrolling and page selection move the underline and
        // the title colours.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    private void showMoreDialog() {
        // The menu appears only when viewing someone else's profile. Its labels are taken from
        // isFav and mIsBlack at the moment it opens, so it offers the opposite of the current
        // state.
        if (mContext != null && !SpConstant.getUserId().equals(mUserId)) {
            final List<String> stringList = new ArrayList<>();
            stringList.add(isFav?"取消关注":"关注");
            stringList.add("举报");
            stringList.add(mIsBlack? "移除黑名单":"加入黑名单");
            SelectDialog dailog = new SelectDialog(this, R.style.transparentFrameWindowStyle,
                    new SelectDialog.SelectDialogListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view,
                                                int position, long id) {
                            Intent intent = new Intent();
                            // Positions follow the order of stringList: 0 toggles follow, 1 opens
                            // ComplainActivity with the user id under "user", and 2 toggles the
                            // blacklist.
                            switch (position) {
                                case 0:
                                    followUser();
                                    break;
                                case 1:
                                    intent.setClass(mContext, ComplainActivity.class);
                                    intent.putExtra("user", mUserId);
                                    startActivity(intent);
                                    break;
                                case 2:
                                    if (mIsBlack) {
                                        JMessageUtils.deleteBlackList(mContext, mUserId);
                                    } else {
                                        JMessageUtils.addBlackList(mContext, mUserId);
                                    }
                                    // The flag flips right after the JMessageUtils call, without
                                    // waiting for any result, so the next menu shows the opposite
                                    // label.
                                    mIsBlack = !mIsBlack;
                                    break;
                                default:
                                    break;
                            }
                        }
                    }, stringList, "");
            dailog.setIsMathWidth(true);
            dailog.show();
        }
    }

    /***
     * 关注接口
     */
    private void followUser() {
        // The current isFav decides between cancel and follow; isFav itself changes only in
        // OnSuccess, when FileUtils reports back through this activity.
        if (isFav) {
            FileUtils.favCancel(mContext, mUserId,null, this);
        } else {
            FileUtils.fav(mContext, mUserId,null, this);
        }
    }

    /**
     * One ButterKnife handler serves six views. The view tag is read once: tv_text carries the
     * nickname and tv_wechat carries the WeChat price, both set in setRecyViewData.
     */
    @OnClick({R.id.tv_protect_reproter,R.id.im_send_gift, R.id.tv_text, R.id.tv_voice, R.id.tv_video,
           R.id.tv_wechat})
    public void onClickView(View view) {
        Object tag = view.getTag();
        switch (view.getId()) {
            case R.id.im_send_gift:
                // Sending a gift to one's own profile only shows a tip.
                if (SpConstant.getUserId().equals(mUserId)) {
                    ToastUtil.shortToast(mContext, getString(R.string.send_gift_tip));
                    return;
                }
                GiftChatDialog mGiftDialog = new GiftChatDialog(mContext, mUserId, mTvName.getText()
                        .toString(), new GiftChatDialog.OnSendListener() {

                    @Override
                    public void OnSuccess(String coin, String gitCount, GiftEntity mItem, boolean mIsSelectOnclick) {

                        // A gift whose is_special is "1" also shows the notify-gift dialog after a
                        // successful send.
                        if ("1".equals(mItem.getIs_special())) {
                            JMessageUtils.showNotifyGiftDialog(mItem);
                        }
                    }

                    @Override
                    public void onAnimtorEnd(GiftEntity item, String myId) {
                        // When the gift animation ends, the gift and sender id are forwarded to
                        // EventBus subscribers as an ImageEvent.
                        EventBus.getDefault().post(
                                new ImageEvent(11, myId, item));
                    }
                });
                mGiftDialog.shown();
                break;
            case R.id.tv_protect_reproter:
                // The dialog receives the current guard state; a reply of 1 marks the user as
                // guarded, and any other number leaves the flag unchanged.
                ProtectUtilsDialog.getInstance().showProtectDialog(mContext, mUserId, mIsGuard, new ServerCallBackLisener() {
                    @Override
                    public void onSuccessResponse(int number) {
                        if (number ==1){
                            mIsGuard = true;
                        }
                    }
                });
                break;
            case R.id.tv_text:
                // Before the profile loads the tag is not a String, so the tap does nothing.
                if (tag instanceof String) {
                    if (DoubleUtils.isFastDoubleClick()) return;
                    String tagName = (String) tag;
                    JMessageUtils.startChattingActivity(mUserId, tagName, mIsReporter, this);
                }
                break;
            case R.id.tv_video:
                // The selected state stands for online status, set from the profile data or forced
                // true for mutual follows; unselected shows the not-online toast.
                boolean isSelected = view.isSelected();
                if (isSelected) {
                    if (DoubleUtils.isFastDoubleClick()) return;
                    JMessageUtils.initVideoChat(mContext, SpConstant.getUserId(), mUserId,
                            false, mIsReporter);
                } else {
                    ToastManage.s(mContext, mContext.getString(R.string.video_not_online_tip));
                }
                break;
            case R.id.tv_voice:
                boolean voiceSelected = view.isSelected();
                if (voiceSelected) {
                    if (DoubleUtils.isFastDoubleClick()) return;
                    JMessageUtils.initVoiceChat(mContext, SpConstant.getUserId(), mUserId,
                            false, mIsReporter);
                } else {
                    ToastManage.s(mContext, mContext.getString(R.string.vioce_not_online_tip));
                }
                break;
            // There are three cases. A known number is copied to the clipboard. With no number but
            // a price above zero, a payment dialog shows the price held in the tag. With neither,
            // the tap does nothing.
            case R.id.tv_wechat://微信
                if (mIsShowWechat) {
                    if (!TextUtils.isEmpty(wechatCode)) {
                        FileUtils.copyToClipBoardManger(wechatCode);
                        ToastManage.s(mContext, getString(R.string.wechat_copy_success_tip));
                    }
                } else {
                    if (!mIsNeedPay) return;
                    if (tag instanceof String) {
                        String wx = (String) tag;
                        showWechatDailog(wx);
                    }
                }
                break;
        }
    }

    private void showWechatDailog(String wx) {
        // The price from the tag is formatted into the tip string; for example, tag "20" fills the
        // tip's placeholder with 20.
        String tip = String.format(getString(R.string.user_details_wechat_tip), wx);
        mWechatDailog = new BtnDialog(this, "",
                tip, "确认支付", "", view -> {
            // Confirm only asks the presenter to pay and closes the dialog; the number itself
            // arrives later through setViewSuccess.
            mPerseter.payForWechatPrice();
            if (mWechatDailog != null) {
                mWechatDailog.dismiss();
            }
        }, v -> {
            if (mWechatDailog != null) {
                mWechatDailog.dismiss();
            }
        }, true);
        mWechatDailog.hidenCancelBtn();
        mWechatDailog.show();
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void setViewSuccess(String wechatCode) {
        this.wechatCode = wechatCode;
        String copyTtp = getString(R.string.set_copy_tip);
        this.mTvWechat.setText(copyTtp);
        mIsNeedPay = false;
        mIsShowWechat = true;
    }

    @Override
    public void setRecyViewData(UserDetailsNewData data, String msg) {
        // The instanceof check also rejects null, so a failed load leaves the page untouched.
        if (data instanceof UserDetailsNewData) {
            // The banner starts only when the image list is non-empty; tapping image n opens an
            // external preview of the whole list at position n.
            List<String> list = ConvertUtils.attachment2List(data.getImgs());
            if (CommonUtils.isNotEmpty(list)) {
                mBanner.setImages(list);
                // 设置点击事件
                mBanner.setOnBannerListener(position -> PictureSelector.create((Activity) mContext)
                        .themeStyle(R.style.picture_default_style).openExternalPreview(position, ConvertUtils.string2PreviewMedia(list)));
                mBanner.start();
            }
            // Clearing first stops repeated deliveries from stacking tags; an empty types list
            // hides the tag view.
            mAbilities.clear();
            List<String> types = ConvertUtils.attachment2List(data.getTypes());
            if (CommonUtils.isNotEmpty(types)) {
                mAbilities.addAll(types);
                mTagAbility.setVisibility(View.VISIBLE);
            } else {
                mTagAbility.setVisibility(View.GONE);
            }
            mTagAdapter.notifyDataChanged();
            mTvName.setText(data.getNickName());
            mChatText.setTag(data.getNickName());
            // Appending "" passes a String, so setText never treats an int age as a string
            // resource id.
            mTvAge.setText(data.getAge() + "");
            FileUtils.setGenderIcon(mContext, mTvAge, data.getSex());
            // Only the exact string "1" counts as online; the flags become the selected state that
            // the click handler checks.
            boolean videoOnline = "1".equals(data.getVideoOnline());
            boolean voiceOnline = "1".equals(data.getVoiceOnline());
            mChatVideo.setSelected(videoOnline);
            mChatVoice.setSelected(voiceOnline);
            mIsReporter = "1".equals(data.getIsReporter());
            if (mIsReporter) {
                wechatCode = data.getWxNumber();
                mIsShowWechat = !TextUtils.isEmpty(wechatCode);
                // For example, a price of "0" leaves payment off, and "12.5" turns it on.
                mIsNeedPay = Float.valueOf(data.getWxPrice()) > 0;
                String wx = data.getWxPrice();
                // The view is shown when payment is needed and no number is known yet, or when a
                // number is known; otherwise its visibility is left as it was.
                if (mIsNeedPay && TextUtils.isEmpty(wechatCode)) {
                    mTvWechat.setVisibility(View.VISIBLE);
                } else if (mIsShowWechat) {
                    mTvWechat.setVisibility(View.VISIBLE);
                }
                String copyTtp = getString(R.string.set_copy_tip);
                // The raw price is stored on the tag for showWechatDailog.
                mTvWechat.setTag(wx);
                mTvWechat.setText(mIsShowWechat ? copyTtp : "微信号");
                String voicePrice = CommonUtils.fomatForToString(R.string.details_voice_price_tip, data.getVoicePrice(), mContext);
                String videoPrice = CommonUtils.fomatForToString(R.string.details_video_price_tip, data.getVideoPrice(), mContext);
                // Each price is followed by a smaller unit suffix, rendered through Html.fromHtml.
                mTvVoicePrice.setText(Html.fromHtml(voicePrice + "<small>钻石/价格</small>"));
                mTvVideoPrice.setText(Html.fromHtml(videoPrice + "<small>钻石/价格</small>"));
                mReMiddleLayout.setVisibility(View.VISIBLE);
                mIsGuard = data.getIsGuard() == 1;
                mProtectReproter.setVisibility(View.VISIBLE);
            } else {
                mReMiddleLayout.setVisibility(View.GONE);
                mTvWechat.setVisibility(View.GONE);
                mProtectReproter.setVisibility(View.GONE);
                // For a non-reporter profile viewed by a non-reporter, the call buttons depend on
                // mutual follow: 0 hides them, and any other value shows them and forces them
                // selected so taps go through.
                if (!SpConstant.isReporter()) {
                    int eachFocus = data.getEachFocus();
                    if (eachFocus == 0) {
                        mChatVideo.setVisibility(View.GONE);
                        mChatVoice.setVisibility(View.GONE);
                    } else {
                        mChatVideo.setVisibility(View.VISIBLE);
                        mChatVoice.setVisibility(View.VISIBLE);
                        mChatVideo.setSelected(true);
                        mChatVoice.setSelected(true);
                    }
                }
            }

            // A VIP number of 1 shows the badge views; this code never hides them again.
            boolean isVip = false;
            if (data.getVipNumber() == 1) {
                isVip = true;
            }
            if (isVip) {
                imVip.setVisibility(View.VISIBLE);
                mImLiangHao.setVisibility(View.VISIBLE);
            }
            String number = getString(R.string.details_number_tip) + data.getId();
            if (isVip) {
                // Colours the text from index 4 to the end, so everything after the first four
                // characters of the prefix plus id is highlighted.
                mTvNumber.setText(CommonUtils.setSpannableStr(number, 4, number.length(), "#FF7373"));
            } else {
                mTvNumber.setText(number);
            }
            String sign = data.getWords();
            mTvSignName.setVisibility(TextUtils.isEmpty(sign) ? View.GONE : View.VISIBLE);
            mTvSignName.setText(sign);
            // The pager is built only now, because both the tab count and GuardRankFragment depend
            // on the loaded data.
            initViewPager(mIsReporter, data);
            // A reporter profile that needs a charge is blurred and gated by the recharge dialog;
            // passing true means declining closes the page.
            if (mIsReporter && data.isNeedCharge()) {
                blurActivity();
                showVipDialog(true);
            }
        }
    }

    @Override
    public void setBlack(boolean isBlack) {
        // Holds the presenter's blacklist state for the more menu's label and action.
        this.mIsBlack = isBlack;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared guard dialog helper's data when this page is destroyed.
        ProtectUtilsDialog.getInstance().clearData();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void blurActivity() {
        // The blur view is shown at once and closes the page on any touch. The snapshot and blur
        // run 500 ms later, after the screen has had time to draw the loaded data.
        mImBlurView.setVisibility(View.VISIBLE);
        mImBlurView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                finish();
                return true;
            }
        });
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            BlurBuilder.snapShotWithoutStatusBar(this);
            mImBlurView.setImageBitmap(BlurBuilder.blur(mImBlurView));
            // The view is made visible again only when BlurBuilder reports its blur flag.
            if (BlurBuilder.isBlurFlag()) {
                mImBlurView.setVisibility(View.VISIBLE);
            }
        }, 500);
    }

    private RechargeDialog mRechargeDialog;

    /**
     * Accepting opens RechargeVipActivity with request code 1. Declining finishes the page only
     * when isNeedFish is true, as it is for the charge gate.
     */
    public void showVipDialog(boolean isNeedFish) {
        mRechargeDialog = new RechargeDialog(mContext);
        mRechargeDialog.showDailog(new RechargeDialog.OnDialogLisener() {
            @Override
            public void onClick(boolean state) {
                if (state) {
                    Intent intent = new Intent(mContext, RechargeVipActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    if (isNeedFish) {
                        finish();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void OnSuccess(boolean followType,String userId) {
        ToastUtil.shortToast(mContext, followType ? R.string.follow_success_tip : R.string.follow_cancel_tip);
        isFav = followType;
        setUserFollowIcon();
    }

    private void getFocus(){
        // The viewer's id goes under cust_id and the profile's id under bei_cust_id.
        Map<String,Object>map = new HashMap<>();
        map.put("cust_id", SpConstant.getUserId());
        map.put("bei_cust_id", mUserId);
        RetrofitClient.getInstance().create(AccountService.class)
                .getFocus(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<FocusEntity>(mContext) {
                    @Override
                    public void onResult(FocusEntity focusEntity) {
                        if (focusEntity!=null){
                            // is_focus is parsed as an int, and only 1 counts as followed.
                            int isFav = Integer.valueOf(focusEntity.getIs_focus());
                            UserNewDetailsActivity.this.isFav = isFav==1;
                            mTvRole.setSelected(UserNewDetailsActivity.this.isFav);
                            // FileUtils wires the role icon to its own follow toggle, and the
                            // callback keeps the toast, selection and isFav in step with it.
                            FileUtils.setBackFavIcon(mContext, mTvRole, isFav, mUserId, (bl, msg) -> {
                                ToastUtil.shortToast(mContext, bl ? R.string.follow_success_tip
                                        : R.string.follow_cancel_tip);
                                mTvRole.setSelected(bl);
                                UserNewDetailsActivity.this.isFav = bl;
                            });
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });

    }
    private void setUserFollowIcon() {
        // The selected state of the role view is the follow icon, driven by isFav.
        mTvRole.setSelected(isFav);
    }
}
