/*
 * Paged user-list page that uses the filter state from HomeItemFragment. Refresh and both filter
 * callbacks reset mCurrentPage to 1 before calling getData, while load more increments it. getData
 * builds the query map from the page number, the stored location and cust_sex. It adds the city,
 * age and star fields only while mIsAdvanceFilter is true. Banner playback pauses when the
 * fragment is hidden and resumes when it is shown, and getBanner fills the banner from slide set
 * 3.
 */
package dalravex.customer.fragment;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import dalravex.customer.widgets.bannner.Banner;

public class HomeMatchFragment extends HomeItemFragment {
    @BindView(R.id.xrv)
    XRefreshView mRefreshView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private int mCurrentPage = 1;
    private HomeMatchAdapter mAdapter;
    private View mHeader;
    private Banner mBanner;
    private List<BannerEntity> mBanners = new ArrayList<>();
    private List<UserEntity> mUsers = new ArrayList<>();
    /**
     * Set to true by OnVipSelect and false by OnGenderSelect; it decides whether getData adds the
     * advanced fields.
     */
    private boolean mIsAdvanceFilter;

    @Override
    public int initContentView() {
        return R.layout.fragment_home_match;
    }

    @Override
    public void OnVipSelect(int gender, String city, String province, int minAge, int maxAge,
                            int isDating, String constellation) {
        // A new filter starts again from page 1 so results from the old filter are not continued.
        mCurrentPage = 1;
        mIsAdvanceFilter = true;
        getData();
    }

    @Override
    public void OnGenderSelect(int gender) {
        mCurrentPage = 1;
        mIsAdvanceFilter = false;
        getData();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The banner is only paused or restarted when it has been created.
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
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                mCurrentPage = 1;
                getData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Load more advances mCurrentPage to the next page; only refresh and filters
                // reset it.
                mCurrentPage++;
                getData();
            }

        });
    }

    private void getBanner() {
        Map<String, Object> map = new HashMap<>();
        // Requests banner set 3, while HomeNearFragment asks for set 2.
        map.put("slide_id", 3);
        RetrofitClient.getInstance().create(HomeService.class).getBanner(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<List<BannerEntity>>(mContext, false, false) {
                    @Override
                    public void onResult(List<BannerEntity> bannerEntities) {
                        // The same list instance is cleared and refilled, so a null or empty
                        // response leaves the banner with no images instead of old ones.
                        mBanners.clear();
                        if(bannerEntities != null && bannerEntities.size() >0){
                            mBanners.addAll(bannerEntities);
                        }
                        mBanner.setImages(mBanners);
                        mBanner.start();
                        mAdapter.notifyDataSetChanged();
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
        // Example: mGender 1 sends cust_sex 1; with mGender still -1, a female user sends 1 and
        // any other user sends 2.
        if (mGender >= 0) {
            map.put("cust_sex", mGender);
        } else {
            map.put("cust_sex", SpConstant.isFemale() ? 1 : 2);
        }
        if (mIsAdvanceFilter) {
            if (!TextUtils.isEmpty(mCity)) {
                map.put("cust_city", mCity);
            }
            map.put("cust_min_age", mMinAge);
            map.put("cust_max_age", mMaxAge);
            // An empty value or the literal "不限" option both become an empty string; any other
            // value is sent unchanged.
            map.put("reporter_star", TextUtils.isEmpty(mConstellation) || "不限".equals(mConstellation) ? "" : mConstellation);
            // The dating flag is only included once it has been set to 0 or more.
            if (mIsDating >= 0) {
                map.put("reporter_islove", mIsDating);
            }
        }
    }
}
