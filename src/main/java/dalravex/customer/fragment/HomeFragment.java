/*
 * Builds the home screen: a ScrollControlViewPager holding one HomeNewMatchFragment page, a tab
 * indicator bound to it, and two draggable floating buttons over the root layout. initContent
 * wires these up in a fixed order, and the last step, setFloatImg, needs the pager and both
 * floating views to exist already. setFloatImg picks the button to show: on page 0, reporters
 * (SpConstant.isReporter) see the say-hello button and everyone else sees the match button. The
 * match button calls fastMatch for VIP users and opens the recharge prompt for everyone else; a
 * usable match result starts a video chat through JMessageUtils. Hiding the fragment hides both
 * buttons, and showing it runs setFloatImg again.
 */
package dalravex.customer.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

import dalravex.customer.R;
import dalravex.customer.activity.RechargeVipActivity;
import dalravex.customer.activity.SearchFriendActivity;
import dalravex.customer.chat.adapter.ViewPagerAdapter;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.chat.view.ScrollControlViewPager;
import dalravex.customer.chat.view.dialog.RechargeDialog;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.FastMatchEntity;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.HomeService;
import dalravex.customer.utils.BtnDialog;
import dalravex.customer.utils.DisplayHelper;
import dalravex.customer.utils.JMessageUtils;
import dalravex.customer.widgets.FloatDragView;
import dalravex.customer.widgets.ScaleTransitionPagerTitleView;
import dalravex.customer.widgets.xrefreshview.OnRecyScrollListener;

public class HomeFragment extends BaseFragment {

    /**
     * These views are looked up through getView() in initView, so they stay null until initContent
     * has run.
     */
    RelativeLayout rlTitle;
    MagicIndicator mMagicIndicator;
    ImageView mIvFilter;
    RelativeLayout mRootView;
    ScrollControlViewPager mViewPager;
    /**
     * Both floating views come from FloatDragView.addFloatDragView in initDragView; setFloatImg
     * uses them without a null check, so it must only run after initDragView.
     */
    View mLayoutDragSayhi;
    View mLayoutDragMatch;
    private Context mContext;
    private BtnDialog mLoginDialog;
    /**
     * The title count drives the indicator's getCount, and a tab click passes its index to the
     * pager as a page position, so titles and pages line up by index; there is one of each here.
     */
    private static final String[] CHANNELS = new String[]{"秒配"};
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private List<Fragment> fragments;
    private HomeNewMatchFragment matchFragment;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initContent() {
        // The order matters: initView must run first because every later step uses its views, and
        // initDragView must run before setFloatImg because setFloatImg changes the visibility of
        // the floating views.
        super.initContent();
        initView();
        initVp();
        initMagicIndicator();
        initDragView();
        setFloatImg();
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null title list yields zero tabs rather than an exception.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(24);
                simplePagerTitleView.setPadding(DisplayHelper.dpToPx(5), 0, DisplayHelper.dpToPx(5), 0);
                // Colors are read through getContext() each time a title view is built, so this
                // needs the fragment to still be attached.
                simplePagerTitleView.setNormalColor(getContext().getResources().getColor(R.color.bottom_unselect_color));
                simplePagerTitleView.setSelectedColor(getContext().getResources().getColor(R.color.describe_color_3));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per title, so each tab jumps to its own page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // In MODE_EXACTLY the line is a fixed 15dp wide and 4dp high; the 2dp corner
                // radius is half the height, so both ends are fully rounded.
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 15));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.5f));
                indicator.setColors(Color.parseColor("#FFFFFFFF"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // bind keeps the indicator and pager in step, so swiping the pager also moves the
        // indicator.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    private void initVp() {
        fragments = new ArrayList<>();
        matchFragment = new HomeNewMatchFragment();
        // The child page reports scrolling with a show flag, and only the say-hello button follows
        // it; the null check matters because initVp runs before initDragView creates that view.
        matchFragment.setListener(new OnRecyScrollListener() {
            @Override
            public void onScroll(boolean show) {
                if(mLayoutDragSayhi != null){
                    mLayoutDragSayhi.setVisibility(show?View.VISIBLE:View.GONE);
                }
            }
        });
        fragments.add(matchFragment);
        // getChildFragmentManager nests the page fragment under this fragment rather than under
        // the activity.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching pages re-runs the visibility rules, and any page other than 0 hides
                // both buttons.
                setFloatImg();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void initView() {
        // getView() is only non-null once the layout returned by initContentView has been
        // inflated.
        mRootView = getView().findViewById(R.id.re_home_layout);
        mIvFilter = getView().findViewById(R.id.iv_filter);
        rlTitle = getView().findViewById(R.id.rl_title);
        mMagicIndicator = getView().findViewById(R.id.magic_indicator);
        mViewPager = getView().findViewById(R.id.viewpager);
        mIvFilter.setOnClickListener(view ->
                startActivity(new Intent(mContext, SearchFriendActivity.class)));
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_home;
    }

    private void initDragView() {
        // Inflating with a null parent means the root layout params from these XML files are not
        // applied; FloatDragView.addFloatDragView places the views inside mRootView.
        View sayhiView = LayoutInflater.from(mContext).inflate(R.layout.include_drag_sayhi, null);
        View matchView = LayoutInflater.from(mContext).inflate(R.layout.include_drag_match, null);
        mLayoutDragSayhi = FloatDragView.addFloatDragView(getActivity(), mRootView, sayhiView, ScreenUtil.dip2px(35),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sayHello();
                    }
                });
        mLayoutDragMatch = FloatDragView.addFloatDragView(getActivity(), mRootView, matchView, ScreenUtil.dip2px(100),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The match request is VIP-only; non-VIP users get the recharge prompt
                        // instead.
                        if (SpConstant.isVip()) {
                            fastMatch();
                        } else {
                            showChargeDialog();
                        }
                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setFloatImg();
        } else {
            // Each view is null-checked because onHiddenChanged can arrive before initDragView has
            // created the views.
            if (mLayoutDragMatch != null) {
                mLayoutDragMatch.setVisibility(View.GONE);
            }
            if (mLayoutDragSayhi != null) {
                mLayoutDragSayhi.setVisibility(View.GONE);
            }
        }
    }

    public void setFloatImg() {
        // Returns early before initView has set the pager.
        if (mViewPager == null) return;
        // Worked cases: on page 0 as a non-reporter, only the match button shows; on page 0 as a
        // reporter, only the say-hello button shows; on any other page, both are gone.
        if (mViewPager.getCurrentItem() == 0  && !SpConstant.isReporter()) {
            mLayoutDragMatch.setVisibility(View.VISIBLE);
        } else {
            mLayoutDragMatch.setVisibility(View.GONE);
        }
        if (mViewPager.getCurrentItem() == 0  && SpConstant.isReporter()) {
            mLayoutDragSayhi.setVisibility(View.VISIBLE);
        } else {
            mLayoutDragSayhi.setVisibility(View.GONE);
        }
    }

    /**
     * 随便聊聊
     */
    private void sayHello() {
        // Sends only the current user's id; BaseSubscriber is given a progress text, and the
        // response body is not used here.
        Map<String, Object> params = new HashMap<>();
        params.put("cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance().create(HomeService.class).sayHello(params)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<String>(mContext, true, true, "撩客中……") {
                    @Override
                    public void onResult(String statusBean) {

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responeThrowable) {

                    }
                });
    }

    /**
     * 快速配对
     */
    private void fastMatch() {
        // Same request shape as sayHello, with cust_id as the only parameter.
        Map<String, Object> params = new HashMap<>();
        params.put("cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance().create(HomeService.class).fastMatch(params)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<FastMatchEntity>(mContext, false, true) {
                    @Override
                    public void onResult(FastMatchEntity fastMatchEntity) {
                        // A null result or an empty id means there is nobody to call, so it
                        // returns without starting a chat.
                        if (fastMatchEntity == null || TextUtils.isEmpty(fastMatchEntity.getId()))
                            return;
                        // Only the exact string "1" counts as a reporter; calling equals on the
                        // literal also treats a null field as false.
                        boolean isReporter = "1".equals(fastMatchEntity.getIsReporter());
                        // Opens the video chat between the current user and the matched id
                        // returned by the server.
                        JMessageUtils.initVideoChat(mContext, SpConstant.getUserId(), fastMatchEntity.getId(), false, isReporter);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responeThrowable) {

                    }
                });

    }

    private void showChargeDialog() {
        RechargeDialog dialog = new RechargeDialog(mContext);
        dialog.showDailog(new RechargeDialog.OnDialogLisener() {
            @Override
            public void onClick(boolean onclick) {
                // The purchase screen opens only when the dialog reports a positive click;
                // otherwise nothing happens.
                if (onclick) {
                    startActivity(new Intent(mContext, RechargeVipActivity.class));
                }
            }
        });
    }

}
