/*
 * Shows a paged grid of user cards loaded from the home service, with the endpoint picked by mKey
 * and the filters taken from a FilterData. initContent sets up the grid, adapter, load-more and
 * item clicks. lazyLoad sends the first request, and each load-more raises mCurrentPage and calls
 * getData again with the filter last stored in data. The subscriber callbacks either replace or
 * append adapter items, open or close load-more, and swap in an empty view when page 1 returns a
 * non-success code. Scroll-idle changes and request completion are passed to optional listeners
 * set from outside.
 */
package dalravex.customer.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.activity.UserNewDetailsActivity;
import dalravex.customer.adapter.HomeRecyMainAdapter;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.FilterData;
import dalravex.customer.entity.UserDetailsNewData;
import dalravex.customer.fragment.base.ScrollAbleFragment;
import dalravex.customer.http.BaseResponse;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.HomeService;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.JMessageUtils;
import dalravex.customer.utils.Logger;
import dalravex.customer.widgets.decoration.SpacesItemDecoration;
import dalravex.customer.widgets.xrefreshview.OnFragmentListener;
import dalravex.customer.widgets.xrefreshview.OnRecyScrollListener;

public class StaggeredFragment extends ScrollAbleFragment {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.liner_parent)
    ViewGroup mEmptyView;

    private int mType;
    private String mKey;

    private HomeRecyMainAdapter mAdapter;

    private OnFragmentListener listener;
    private OnRecyScrollListener mScrollLisener;

    private int positon;
    /**
     * Page number sent as "page". It starts at 1; page 1 replaces the list and later pages are
     * appended.
     */
    private int mCurrentPage = 1;

    /**
     * Holds the filter from the last getData call, so load-more and lazyLoad request further pages
     * with the same filter.
     */
    private FilterData data;

    public void setScrollLisener(OnRecyScrollListener mScrollLisener) {
        this.mScrollLisener = mScrollLisener;
    }

    public void setListener(OnFragmentListener listener) {
        this.listener = listener;
    }

    public void setKey(String mKey) {
        this.mKey = mKey;
    }

    public void setPositon(int positon) {
        this.positon = positon;
    }

    public void setCurrentPage(int mCurrentPage) {
        this.mCurrentPage = mCurrentPage;
    }

    /**
     * Stores the mode in the arguments so it survives fragment recreation. initContent reads it
     * back and falls back to 2 when the key is absent.
     */
    public static StaggeredFragment getInstance(int mode) {
        StaggeredFragment mFragment = new StaggeredFragment();
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        mFragment.setArguments(args);
        return mFragment;
    }

    @Override
    protected void initContent() {
        super.initContent();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The mode sets the column count here and is also written into each loaded item as its
            // item type in onResult, so the columns and the card type stay matched.
            mType = bundle.getInt("mode", 2);
        }

        // This cast requires the RecyclerView's parent to give it margin-capable layout params.
        ViewGroup.MarginLayoutParams linearParams = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
        int dp10 = ScreenUtil.dip2px(10.0f);
        linearParams.setMargins(dp10, 0, dp10, 0);
        mRecyclerView.setLayoutParams(linearParams);

        // mode 1: single column, mode 3: three columns, otherwise two columns
        int spanCount;
        if (mType == 1) {
            spanCount = 1;
        } else if (mType == 3) {
            spanCount = 3;
        } else {
            spanCount = 2;
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, spanCount);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new HomeRecyMainAdapter(null);
        mAdapter.setFragment(getWeckContext());
        mRecyclerView.setAdapter(mAdapter);
        // Item spacing is half the side margin; for example, where dip2px turns 10dp into 30px,
        // the spacing is 15px.
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(dp10 / 2);
        mRecyclerView.addItemDecoration(spacesItemDecoration);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request. onError lowers it again, so a failed page
                // is requested again on the next attempt.
                mCurrentPage++;
                getData(false, data);
            }
        });
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only UserDetailsNewData items open the details screen, and a null or any other
                // object is ignored.
                Object obj = mAdapter.getDataPostion(position);
                if (obj != null && obj instanceof UserDetailsNewData) {
                    UserNewDetailsActivity.start(mContext, ((UserDetailsNewData) obj).getId());
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Logger.t("-----------onScrollStateChanged-----------");
                if (mScrollLisener != null) {
                    // Sends true only when the new state is 0 (idle) and false while the list is
                    // dragging or settling.
                    mScrollLisener.onScroll(newState == 0);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    @Override
    protected void lazyLoad() {
        // On the first load data is still null, so no filter fields are sent and only the page
        // goes out.
        getData(true, data);
    }


    public void getData(boolean loading, final FilterData filterData) {
        // Saved before the request is built, so the load-more listener reuses the same filter for
        // later pages.
        data = filterData;

        Map<String, Object> map = new HashMap<>();
        map.put("page", mCurrentPage);
        // Filters apply only when isInit is true. Sex is sent for every user, and the rest only
        // when SpConstant.isVip is true. Numeric fields of zero or less and empty strings are left
        // out. The dating flag is still sent when it is 0 and is left out only when negative. The
        // star value is also skipped when it equals one fixed label.
        if (filterData != null && filterData.isInit()) {
            if (filterData.getSex() > 0) {
                map.put("cust_sex", filterData.getSex());
            }

            if (SpConstant.isVip()) {
                if (!TextUtils.isEmpty(filterData.getCity())) {
                    map.put("cust_city", filterData.getCity());
                }
                if (filterData.getMinAge() > 0) {
                    map.put("cust_min_age", filterData.getMinAge());
                }
                if (filterData.getMaxAge() > 0) {
                    map.put("cust_max_age", filterData.getMaxAge());
                }
                if (!TextUtils.isEmpty(filterData.getStar()) && !"不限".equals(filterData.getStar())) {
                    map.put("reporter_star", filterData.getStar());
                }
                if (filterData.getIsDating() >= 0) {
                    map.put("reporter_islove", filterData.getIsDating());
                }
            }

        }

        // Two onResult overloads: the list one handles the returned items, and the BaseResponse
        // one reacts to non-success codes and notifies the listener.
        BaseSubscriber<List<UserDetailsNewData>> baseSubscriber = new BaseSubscriber<List<UserDetailsNewData>>(getActivity(), loading, true) {
            @Override
            public void onResult(List<UserDetailsNewData> userDetailsData) {
                if (userDetailsData == null) {
                    return;
                }
                for (UserDetailsNewData bean : userDetailsData) {
                    bean.setItemType(mType);
                }

                mEmptyView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                boolean hasMore;
                // Only a full page of exactly 20 keeps load-more open. For example, 20 items leave
                // it open, and 13 close it.
                hasMore = userDetailsData != null && userDetailsData.size() == 20;
                // An empty page 1 does not clear the adapter, so any items already shown stay in
                // place.
                if (mCurrentPage == 1) {
                    if (CommonUtils.isNotEmpty(userDetailsData)) {
                        mAdapter.setNewData(userDetailsData);
                    }
                } else {
                    if (CommonUtils.isNotEmpty(userDetailsData)) {
                        mAdapter.notifyDataChangedAfterLoadMore(userDetailsData, hasMore);
                    }
                }
                if (!hasMore) {
                    mAdapter.openLoadMore(false);
                } else {
                    mAdapter.openLoadMore(userDetailsData.size(), true);
                }
            }

            @Override
            public void onResult(BaseResponse<List<UserDetailsNewData>> response) {
                super.onResult(response);
                if (listener != null) {
                    listener.onReshonCompelte(true);
                }
                // Any code other than 1 closes load-more. A single fixed message skips the
                // empty-view handling but still closes load-more.
                if (response != null && response.getCode() != 1) {
                    if (!"数据加载完成".equals(response.getMsg())) {
                        Logger.t("ssss:>>>" + mCurrentPage);
                        // Only page 1 clears the items and shows an empty view built from the
                        // server message. On later pages the items already loaded stay in place.
                        if (mCurrentPage == 1) {
                            mAdapter.setNewData(new ArrayList<UserDetailsNewData>());
                            mEmptyView.removeAllViews();
                            mEmptyView.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                            View holder = JMessageUtils.getListEmptyView(response.getMsg(), mRecyclerView, mContext);
                            mEmptyView.addView(holder);
                        }
                    }
                    mAdapter.openLoadMore(false);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                if (listener != null) {
                    listener.onReshonCompelte(true);
                }
                // Undoes the load-more increment so a retry asks for the same page, and page 1 is
                // never lowered.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                // Ends the pending load-more with no items and no further pages.
                mAdapter.notifyDataChangedAfterLoadMore(new ArrayList<UserDetailsNewData>(), false);
            }
        };
        // The key picks the endpoint. One fixed label uses the recommend call, and another uses
        // the nearby call with the stored longitude and latitude. Any other key goes to the tag
        // call, with tag_name added only when the key is non-empty.
        if ("推荐".equals(mKey)) {
            RetrofitClient.getInstance().create(HomeService.class)
                    .getRecommendUser(map)
                    .compose(DefaultTransformer.create()).subscribe(baseSubscriber);
        } else if ("附近".equals(mKey)) {
            map.put("lng", SpConstant.getUserLng());
            map.put("lat", SpConstant.getUserLat());
            RetrofitClient.getInstance().create(HomeService.class)
                    .getNearUser(map)
                    .compose(DefaultTransformer.create()).subscribe(baseSubscriber);
        } else {
            if (!TextUtils.isEmpty(mKey)) {
                map.put("tag_name", mKey);
            }
            RetrofitClient.getInstance().create(HomeService.class)
                    .getIndexCtagData(map)
                    .compose(DefaultTransformer.create()).subscribe(baseSubscriber);
        }
    }

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown so that the drawable callbacks and child views of the old
        // view hierarchy are released.
        View view = getView();
        unbindDrawables(view);
    }

    /**
     * Walks the tree depth-first, clearing each background's callback and then removing the
     * children of each ViewGroup. AdapterView subclasses are neither walked nor emptied, since
     * AdapterView rejects removeAllViews.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    @Override
    public int initContentView() {
        // This layout has to contain views with the ids recyclerview and liner_parent, because the
        // binding class looks both up as required views.
        return R.layout.include_recyclerview_single;
    }
}
