/*
 * Shows an auto-playing banner above a horizontal tag strip and a view pager of list pages, and
 * keeps the selected tag, the pager page and the scroll container in step. initContent sets up the
 * banner and pull-to-refresh, then requests the banner images and builds one page per title from a
 * string array resource. A tag click moves the pager, and a page change updates mCurrentPosition,
 * the tag highlight and the scrollable container. Pull-to-refresh and the filter dialog both
 * reload only the current page from page 1 with the filter kept in mData. Each page reports back
 * through onReshonCompelte, which stops the refresh spinner.
 */
package dalravex.customer.fragment;

import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.adapter.TagLayoutAdpter;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.chat.adapter.ViewPagerFragmentAdapter;
import dalravex.customer.chat.view.ScrollControlViewPager;
import dalravex.customer.entity.BannerEntity;
import dalravex.customer.entity.FilterData;
import dalravex.customer.entity.TagData;
import dalravex.customer.fragment.base.LazyLoadFragment;
import dalravex.customer.fragment.base.ScrollAbleFragment;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.HomeService;
import dalravex.customer.utils.BannerImageLoader;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.Logger;
import dalravex.customer.widgets.AdvancedFilterDialog;
import dalravex.customer.widgets.bannner.Banner;
import dalravex.customer.widgets.viewpager.ScrollableLayout;
import dalravex.customer.widgets.xrefreshview.OnFragmentListener;
import dalravex.customer.widgets.xrefreshview.OnRecyScrollListener;

/**
 * Every page it creates gets this fragment as its OnFragmentListener, which is how a page's
 * finished load can end the refresh indicator here.
 */
public class HomeNewMatchFragment extends LazyLoadFragment implements OnFragmentListener {
    @BindView(R.id.recy_tag)
    RecyclerView mRecyTag;
    @BindView(R.id.view_pager)
    ScrollControlViewPager mViewPager;
    @BindView(R.id.scroll_layout)
    ScrollableLayout mScorllabLayout;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.tv_filter_tip)
    TextView mTvFilter;
    /**
     * Pages in tag order: index i is tag i and pager item i, so mCurrentPosition indexes all
     * three.
     */
    private List<ScrollAbleFragment> fragments;
    /**
     * Index of the visible page. It starts at 0, so the first title opens first, and after setup
     * only onPageSelected changes it.
     */
    private int mCurrentPosition;
    private TagLayoutAdpter mAdapter;
    private int count = 0;
    /**
     * Handed to each page only while the pages are built, so setListener must run before
     * initContent for the pages to receive it.
     */
    private OnRecyScrollListener listener;
    /**
     * Current filter choice, shared by pull-to-refresh and the filter dialog. A dialog selection
     * replaces the whole object.
     */
    private FilterData mData;
    /**
     * Created on the first tap on the filter tip and reused on later taps.
     */
    private AdvancedFilterDialog dialog;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    public int mCurrentPage = 1;

    /**
     * Backing list given to the banner; each banner response clears and refills it in place.
     */
    private List<BannerEntity> mBanners = new ArrayList<>();


    public void setListener(OnRecyScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_home_recy;
    }


    @Override
    protected void lazyLoad() {


    }

    /**
     * Banner auto-play stops while the fragment is hidden and restarts when it is shown. The null
     * check covers calls made before the views are bound or after they are cleared.
     */
    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        if (mBanner != null) {
            if (isHidden) {
                mBanner.stopAutoPlay();
            } else {
                mBanner.start();
            }
        }
    }

    @Override
    protected void initContent() {
        super.initContent();
        mBanner.setImageLoader(new BannerImageLoader());
        mBanner.setDelayTime(3000);
        mBanner.setIndicatorGravity(6);
        // A refresh restarts the current page at page 1 with the current filter. It passes false,
        // while a filter change in onClickView passes true.
        mSwipeLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        ScrollAbleFragment fragment = fragments.get(mCurrentPosition);
                        if (fragment != null && fragment instanceof MatchFragment) {
                            MatchFragment matchFragment = ((MatchFragment) fragment);
                            matchFragment.setCurrentPage(1);
                            matchFragment.getData(false, mData);
                        }
                    }
                });
        mSwipeLayout.setColorSchemeResources(R.color.colorPrimary);
        // The page list and the filter must exist before getData builds the pages and before any
        // refresh reads mData.
        fragments = new ArrayList<>();
        mData = new FilterData();
        getBanner();
        getData();
    }

    /*获取轮播图数据*/
    private void getBanner() {
        Map<String, Object> map = new HashMap<>();
        map.put("slide_id", 3);
        RetrofitClient.getInstance().create(HomeService.class)
                .getBanner(map)
                .compose(DefaultTransformer.<List<BannerEntity>>create())
                .subscribe(new BaseSubscriber<List<BannerEntity>>(mContext, false, false) {
                    @Override
                    public void onResult(List<BannerEntity> bannerEntities) {
                        // A null or empty response still clears the old images and restarts the
                        // banner with an empty list.
                        mBanners.clear();
                        if (bannerEntities != null && bannerEntities.size() > 0) {
                            mBanners.addAll(bannerEntities);
                        }
                        mBanner.setImages(mBanners);
                        mBanner.start();
                    }

                    // Errors are ignored, so the banner keeps whatever images it already had.
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                    }

                });
    }


    /*获取Tag数据*/
    public void getData() {
        // The order of the home_tag_match array fixes the order of the tags, the pages and the
        // pager items.
        String[] titles = mContext.getResources().getStringArray(R.array.home_tag_match);
        initTagLayoutAdpter(titles);
    }

    private void initTagLayoutAdpter(String[] titles) {
        int length = titles.length;
        List<TagData> list = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            TagData data = new TagData();
            data.setPosition(i);
            MatchFragment fragment = null;

            String title = titles[i];
            Logger.t("title>>>>>>>>>>>>" + title);
            // Only the titles "推荐" and "附近" create a page, and both call
            // MatchFragment.getInstance(1). Each page then gets its title as key and its index as
            // position.
            if ("推荐".equals(title)) {
                fragment = MatchFragment.getInstance(1);
            } else if ("附近".equals(title)) {
                fragment = MatchFragment.getInstance(1);
            }

            fragment.setListener(this);
            fragment.setScrollLisener(listener);
            fragment.setKey(titles[i]);
            fragment.setPositon(i);
            fragments.add(fragment);
            data.setTitle(title);
            list.add(data);
        }

        LinearLayoutManager messageManager = new LinearLayoutManager(mContext);
        messageManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyTag.setLayoutManager(messageManager);
        mAdapter = new TagLayoutAdpter(list);
        mRecyTag.setAdapter(mAdapter);
        // A tag click highlights the tag and moves the pager. The pager's onPageSelected then
        // updates mCurrentPosition and the scroll container.
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mAdapter.setSeletedPosition(position);
                mViewPager.setCurrentItem(position);
            }
        });
        ViewPagerFragmentAdapter fragmentAdapter =
                new ViewPagerFragmentAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(fragmentAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                // The ScrollableLayout follows the visible page's list, so header scrolling tracks
                // the page the user is looking at.
                mScorllabLayout.getHelper().setCurrentScrollableContainer(fragments.get(mCurrentPosition));
                mAdapter.setSeletedPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // On a new adapter, setting the item that is already current fires no onPageSelected. The
        // container and the tag highlight are therefore set by hand here.
        mViewPager.setCurrentItem(mCurrentPosition);
        mScorllabLayout.getHelper().setCurrentScrollableContainer(fragments.get(mCurrentPosition));
        // The offscreen limit equals the page count, so every page stays created while the user
        // swipes between them.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mAdapter.setSeletedPosition(mCurrentPosition);
    }

    @OnClick({R.id.tv_filter_tip})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_filter_tip:
                if (dialog == null) {
                    dialog = new AdvancedFilterDialog(mContext);
                }
                dialog.setVip();
                dialog.setData(mData);
                dialog.setSelectListener(new AdvancedFilterDialog.OnSelectListener() {
                    @Override
                    public void OnSelect(FilterData data) {
                        // The new filter is stored so later pull-to-refreshes reuse it, and the
                        // current page reloads from page 1.
                        mData = data;
                        ScrollAbleFragment fragment = fragments.get(mCurrentPosition);
                        if (fragment != null && fragment instanceof MatchFragment) {
                            MatchFragment matchFragment = ((MatchFragment) fragment);
                            matchFragment.setCurrentPage(1);
                            matchFragment.getData(true, data);
                            // The tip shows the filter summary. When the summary equals "筛选", the
                            // text and icon use the white resources; otherwise they use the pink
                            // ones.
                            String str = data.getFilterStr();
                            boolean isOther = "筛选".equals(str);
                            mTvFilter.setText(str);
                            mTvFilter.setTextColor(ContextCompat.getColor(mContext, isOther ? R.color.white : R.color.c_ff00bc));
                            CommonUtils.setTextViewRightDrawables(mTvFilter, mContext,
                                    isOther ? R.drawable.icon_fiter_white : R.drawable.icon_filter_pink);
                        }

                    }
                });
                dialog.show();
                break;
            default:
                break;
        }

    }

    @Override
    public void onReshonCompelte(boolean complete) {
        // The spinner is hidden 800 ms after a page reports completion. new Handler() uses the
        // calling thread's Looper, and the null check covers views cleared before the delayed task
        // runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
            }
        }, 800);
    }
}
