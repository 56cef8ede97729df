/*
 * Shows a two-column grid of recommended users under a banner header, inside a pull-to-refresh
 * view. Filter changes arrive through OnGenderSelect, OnVipSelect or search. Each of these resets
 * the page to 1, records whether an advanced filter is active and calls getData. initContent
 * builds the banner header and the grid, then requests the banner images and the user data. The
 * banner's auto-play follows the fragment's visibility.
 */
package dalravex.customer.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.adapter.HomeRecommendAdapter;
import dalravex.customer.entity.BannerEntity;
import dalravex.customer.entity.SearchEntity;
import dalravex.customer.entity.UserEntity;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.HomeService;
import dalravex.customer.utils.BannerImageLoader;
import dalravex.customer.widgets.bannner.Banner;
import dalravex.customer.widgets.xrefreshview.CustomGifHeader;

public class HomeRecommendFragment extends HomeItemFragment {
    @BindView(R.id.xrv)
    XRefreshView mRefreshView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private View mHeader;
    private Banner mBanner;
    /**
     * Page counter starting at 1; every filter change and every pull-down refresh puts it back to
     * 1.
     */
    public int mCurrentPage = 1;
    private List<BannerEntity> mBanners = new ArrayList<>();
    private List<UserEntity> mUsers = new ArrayList<>();
    private HomeRecommendAdapter mAdapter;
    private int count = 0;
    /**
     * True after OnVipSelect or after a search made with isAdvanceFilter set; OnGenderSelect
     * clears it.
     */
    private boolean mIsAdvanceFilter;

    @Override
    public void OnGenderSelect(int gender) {
        mCurrentPage = 1;
        mIsAdvanceFilter = false;
        getData();
    }

    @Override
    public void OnVipSelect(int vip, String province, String city, int minAge, int maxAge, int isDating, String constellation) {
        mCurrentPage = 1;
        mIsAdvanceFilter = true;
        getData();
    }

    /**
     * The null check covers any call made before initContent has created the banner.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mBanner != null){
            if (hidden){
                mBanner.stopAutoPlay();
            }else {
                mBanner.start();
            }
        }
    }

    /**
     * Copies the search criteria into the filter fields held by the parent class. With a null
     * searchEntity the earlier criteria stay, and only the filter flag and the page are reset.
     */
    public void search(boolean isAdvanceFilter,SearchEntity searchEntity) {
        mCurrentPage = 1;
        mIsAdvanceFilter = isAdvanceFilter;
        if (searchEntity != null){
            this.mGender = searchEntity.getGender();
            this.mProvince = searchEntity.getProvince();
            this.mCity = searchEntity.getCity();
            this.mMinAge = searchEntity.getMinAge();
            this.mMaxAge = searchEntity.getMaxAge();
            this.mIsDating = searchEntity.getIsDating();
            this.mConstellation = searchEntity.getConstellation();
        }
        getData();
    }

    @Override
    protected void initContent() {
        super.initContent();
        // Only the child with id header is kept from the inflated layout. The banner inside it is
        // set up here, and the whole header is handed to the adapter below.
        mHeader = LayoutInflater.from(mContext).inflate(R.layout.item_banner_recommend, null)
                                .findViewById(R.id.header);
        mBanner = mHeader.findViewById(R.id.banner);
        mBanner.setImageLoader(new BannerImageLoader());
        mBanner.setDelayTime(3000);
        mBanner.setIndicatorGravity(6);
        // Two columns per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapter = new HomeRecommendAdapter(mContext, mUsers);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshView.setPinnedTime(100);
        mRefreshView.setMoveForHorizontal(true);
        mRefreshView.setSilenceLoadMore(true);
        mRefreshView.setPreLoadCount(2);
        mRefreshView.setCustomHeaderView(new CustomGifHeader(getContext()));
        mAdapter.setHeaderView(mHeader, mRecyclerView);
        // Refresh restarts from page 1, while load more keeps the current page.
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                mCurrentPage = 1;
                getData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                getData();
            }
        });
        // The banner and the user list are requested independently; neither waits for the other.
        getBanner();
        getData();
    }

    private void getBanner() {
        Map<String, Object> map = new HashMap<>();
        // Asks the banner service for the slides with slide_id 1.
        map.put("slide_id",1);
        RetrofitClient.getInstance().create(HomeService.class)
                      .getBanner(map)
                      .compose(DefaultTransformer.create())
                      .subscribe(new BaseSubscriber<List<BannerEntity>>(mContext, false, false) {
                          @Override
                          public void onResult(List<BannerEntity> bannerEntities) {
                                // The list is cleared first, so a null or empty response leaves
                                // the banner with no images rather than the old ones.
                                mBanners.clear();
                              if (bannerEntities != null && bannerEntities.size() > 0) {
                                  mBanners.addAll(bannerEntities);
                              }
                              mBanner.setImages(mBanners);
                              mBanner.start();
                              // The banner lives in the adapter's header, so the adapter is told
                              // to redraw.
                              mAdapter.notifyDataSetChanged();
                          }

                          // Errors are ignored, so the banner keeps its previous images.
                          @Override
                          public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {

                          }
                      });
    }

    public void getData() {
    }


    @Override
    public int initContentView() {
        return R.layout.fragment_home_recommend;
    }
}
