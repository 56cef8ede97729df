/*
 * Nearby-user list page with the same paging and filter rules as HomeMatchFragment, plus its own
 * banner header. initContent builds the header from item_banner_match, sets up the banner, a
 * vertical LinearLayoutManager and a custom GIF pull header. It registers the refresh listener and
 * then requests banner set 2 and page 1. getData differs from the match page only in
 * reporter_star, which passes any non-empty constellation through as it is.
 */
package dalravex.customer.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.adapter.HomeMatchAdapter;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.BannerEntity;
import dalravex.customer.entity.UserEntity;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.HomeService;
import dalravex.customer.utils.BannerImageLoader;
import dalravex.customer.widgets.bannner.Banner;
import dalravex.customer.widgets.xrefreshview.CustomGifHeader;

public class HomeNearFragment extends HomeItemFragment {

    @BindView(R.id.xrv)
    XRefreshView mRefreshView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private int mCurrentPage = 1;//当前页面
    private HomeMatchAdapter mAdapter;
    private View mHeader;
    private Banner mBanner;
    private List<BannerEntity> mBanners = new ArrayList<>();
    private List<UserEntity> mUsers = new ArrayList<>();
    private boolean mIsAdvanceFilter;

    @Override
    public int initContentView() {
        return R.layout.fragment_home_near;
    }

    @Override
    public void OnVipSelect(int gender, String city, String province, int minAge, int maxAge,
                            int isDating, String constellation) {
        // Filter changes restart paging at page 1 and switch on the advanced fields.
        mCurrentPage = 1;
        mIsAdvanceFilter = true;
        getData();
    }

    @Override
    public void OnGenderSelect(int gender) {
        // A gender-only choice switches the advanced fields off again, so older city and age
        // values are not sent.
        mCurrentPage = 1;
        mIsAdvanceFilter = false;
        getData();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The banner is set in initContent, so this null check covers hide/show events that arrive
        // earlier.
        if (mBanner != null) {
            if (hidden) {
                mBanner.stopAutoPlay();
            } else {
                mBanner.start();
            }
        }
    }

    @Override
    protected void initContent() {
        super.initContent();
        // Only the view with id header is kept from the inflated layout, and the banner is looked
        // up inside it.
        mHeader = LayoutInflater.from(mContext).inflate(R.layout.item_banner_match, null).findViewById(R.id.header);
        mBanner = mHeader.findViewById(R.id.banner);
        mBanner.setImageLoader(new BannerImageLoader());
        // The banner advances every 3000 ms, which is 3 seconds per slide.
        mBanner.setDelayTime(3000);
        mBanner.setIndicatorGravity(6);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        // Replaces the default pull-down header with the GIF header.
        mRefreshView.setCustomHeaderView(new CustomGifHeader(getContext()));
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Pull-down refresh restarts at page one, while load more asks for the next
                // page.
                mCurrentPage = 1;
                getData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Example: after a refresh at page 1, two load-more events request page 2 and then
                // page 3.
                mCurrentPage++;
                getData();
            }

        });
        // Both requests run once during setup, with mCurrentPage still at its initial 1.
        getBanner();
        getData();
    }

    private void getBanner() {
        Map<String, Object> map = new HashMap<>();
        map.put("slide_id", 2);
        RetrofitClient.getInstance().create(HomeService.class).getBanner(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<List<BannerEntity>>(mContext, false, false) {
                    @Override
                    public void onResult(List<BannerEntity> bannerEntities) {
                        // The list is cleared before refilling, so a null or empty response
                        // empties the banner.
                        mBanners.clear();
                        if(bannerEntities != null && bannerEntities.size() >0){
                            mBanners.addAll(bannerEntities);
                        }
                        mBanner.setImages(mBanners);
                        mBanner.start();
                        // the list adapter is not set up in this fragment
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responeThrowable) {

                    }
                });
    }

    public void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", mCurrentPage);
        map.put("lng", SpConstant.getUserLng());
        map.put("lat", SpConstant.getUserLat());
        // A negative mGender falls back to SpConstant.isFemale(): 1 for a female user, 2
        // otherwise.
        if (mGender >= 0) {
            map.put("cust_sex", mGender);
        } else {
            map.put("cust_sex", SpConstant.isFemale() ? 1 : 2);
        }

        if (mIsAdvanceFilter) {
            // The city is added only when it is non-empty, while both age bounds are always sent
            // in advanced mode.
            if (!TextUtils.isEmpty(mCity)) {
                map.put("cust_city", mCity);
            }
            map.put("cust_min_age", mMinAge);
            map.put("cust_max_age", mMaxAge);
            // Here only an empty constellation becomes an empty string; every other value,
            // including "不限", is sent as it is.
            map.put("reporter_star", TextUtils.isEmpty(mConstellation) ? "" : mConstellation);
            // reporter_islove is left out until a dating value of 0 or more has been stored.
            if (mIsDating >= 0) {
                map.put("reporter_islove", mIsDating);
            }
        }
    }
}
