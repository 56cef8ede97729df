/*
 * Builds a four-page channel screen: a ViewPager of child fragments under a tab strip of scaling
 * titles with a sliding line indicator, plus rank, publish and filter icons. initContent runs
 * initView, initVp and initMagicIndicator in that order, since each step uses views or the adapter
 * set up by the one before. CHANNELS, the fragments list and the position check in onPageSelected
 * all share one page index and must stay aligned. On the last page the publish icon gives way to a
 * filter icon whose dialog passes filter data to the nearby-people page.
 */
package dalravex.customer.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
import dalravex.customer.activity.HomeRankActivity;
import dalravex.customer.activity.SocietyUploadActivity;
import dalravex.customer.chat.adapter.ViewPagerAdapter;
import dalravex.customer.entity.FilterData;
import dalravex.customer.utils.DisplayHelper;
import dalravex.customer.widgets.AdvancedFilterDialog;
import dalravex.customer.widgets.ScaleTransitionPagerTitleView;
import dalravex.customer.widgets.gif.PopwindowUtil;

public class SocietyNewFragment extends BaseFragment {

    /**
     * Found in initView and then used by initVp and initMagicIndicator, so it is null until
     * initView has run.
     */
    ViewPager mViewPager;
    MagicIndicator mMagicIndicator;
    private ImageView imgRank, imgPublish, imgFilter;
    private AdvancedFilterDialog dialog;
    private NearPeopleFragment nearFragment;
    private ShortVideoFragment mShortViewFragment;
    private SocietyItemFragment allFragment;
    /**
     * Page order is the order of adds in initVp: ShortVideoFragment, SocietyItemFragment,
     * DynamicFragment, then NearPeopleFragment at index 3.
     */
    private ArrayList<Fragment> fragments;
    private DynamicFragment favFragment;
    /**
     * Tab titles, matched index for index with the fragments list; changing one without the other
     * puts titles over the wrong pages.
     */
    private static final String[] CHANNELS = new String[]{"视频", "推荐", "动态", "附近人"};
    private List<String> mDataList = Arrays.asList(CHANNELS);

    /**
     * Filter state handed to the dialog each time it is opened.
     */
    private FilterData mData = new FilterData();


    @Override
    protected void initContent() {
        super.initContent();
        initView();
        // The pager must have its adapter before initMagicIndicator selects a page, because
        // ViewPager ignores setCurrentItem while it has no adapter.
        initVp();
        initMagicIndicator();
    }


    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows the title list, giving 4; a null list gives no tabs
                // instead of throwing.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(24);
                simplePagerTitleView.setPadding(DisplayHelper.dpToPx(5), 0, DisplayHelper.dpToPx(5), 0);
                simplePagerTitleView.setNormalColor(getContext().getResources().getColor(R.color.bottom_unselect_color));
                simplePagerTitleView.setSelectedColor(getContext().getResources().getColor(R.color.describe_color_3));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per tab, so tapping a title jumps the pager to that
                        // same page and the bound indicator follows.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 15dp width set below instead of the
                // title's width; a 2dp radius on a 4dp-high line fully rounds its ends.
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
        mMagicIndicator.setNavigator(commonNavigator);
        // ViewPagerHelper.bind forwards the pager's scroll and selection events to the indicator
        // so the strip tracks swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        // Opens on the second channel; the page-change listener from initVp is already registered,
        // so onPageSelected(1) runs and shows the publish icon.
        mViewPager.setCurrentItem(1);
        // With four pages, a limit of 4 keeps every page's fragment alive once created, so
        // switching channels does not rebuild them.
        mViewPager.setOffscreenPageLimit(4);
    }

    private void initVp() {
        fragments = new ArrayList<Fragment>();
        allFragment = SocietyItemFragment.getInstance(1);
        nearFragment = new NearPeopleFragment();
        favFragment = DynamicFragment.getInstance(2);
        mShortViewFragment = new ShortVideoFragment();
        fragments.add(mShortViewFragment);
        fragments.add(allFragment);
        fragments.add(favFragment);
        fragments.add(nearFragment);
        // getChildFragmentManager ties the page fragments to this fragment's lifecycle rather than
        // the activity's.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(viewPagerAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only index 3, the nearby-people page, gets the filter icon, since the dialog's
                // result goes to nearFragment; every other page shows the publish icon.
                if (position == 3) {
                    imgPublish.setVisibility(View.GONE);
                    imgFilter.setVisibility(View.VISIBLE);
                } else {
                    imgFilter.setVisibility(View.GONE);
                    imgPublish.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }


    @Override
    public int initContentView() {
        return R.layout.fragment_new_society;
    }

    private void initView() {
        View view = getView();
        mViewPager = view.findViewById(R.id.vp);
        mMagicIndicator = view.findViewById(R.id.magic_indicator);
        imgRank = view.findViewById(R.id.img_rank);
        imgPublish = view.findViewById(R.id.img_publish);
        imgFilter = view.findViewById(R.id.img_filter);
        imgRank.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), HomeRankActivity.class));
        });
        imgPublish.setOnClickListener(v -> {

            // The publish icon opens a popup menu; the mode of the chosen item is passed under
            // key_mode_key to SocietyUploadActivity, started with request code 0.
            PopwindowUtil.getPushPopWindow(getContext(), v, new PopwindowUtil.OnItemCilckListener() {
                @Override
                public void onClick(int mode, View view) {
                    Intent intent = new Intent(getContext(), SocietyUploadActivity.class);
                    intent.putExtra("key_mode_key", mode);
                    startActivityForResult(intent, 0);
                }
            });

        });
        imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is built on the first tap and reused afterwards, but its VIP state,
                // data and listener are set again before every show.
                if (dialog == null)
                    dialog = new AdvancedFilterDialog(mContext);
                dialog.setVip();
                dialog.setData(mData);
                dialog.setSelectListener(new AdvancedFilterDialog.OnSelectListener() {
                    @Override
                    public void OnSelect(FilterData data) {
                        // The selected FilterData goes straight to the nearby-people page.
                        nearFragment.setFilterData(data);
                    }
                });
                dialog.show();
            }

        });

    }
}
