/*
 * Shows a paged, single-column list of user cards from the match endpoint, with optional filters,
 * and opens a user's details when a card is tapped. initContent sets up the RecyclerView and
 * adapter. lazyLoad triggers the first getData, and the adapter's load-more callback bumps
 * mCurrentPage before calling getData again with the last filter. getData stores the filter,
 * builds the request params and picks the request by mKey; one subscriber either replaces the list
 * on page 1 or appends, and tells the host listener when each request ends. The scroll idle state
 * is forwarded to mScrollLisener.
 */
package dalravex.customer.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.activity.UserNewDetailsActivity;
import dalravex.customer.adapter.HomeMatchAdapter;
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

public class MatchFragment extends ScrollAbleFragment {

    @BindView(R.id.liner_parent)
    ViewGroup mEmptyView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private HomeMatchAdapter mAdapter;
    /**
     * Page number sent as "page", starting at 1. Page 1 replaces the list, higher pages append,
     * and a failed load-more rolls it back by one.
     */
    private int mCurrentPage = 1;
    /**
     * Item type stamped on every loaded item. It comes from the "mode" argument, is 2 if that key
     * is absent, and stays 0 if there are no arguments at all.
     */
    private int mType;
    /**
     * Last filter passed to getData, reused by load-more and lazyLoad so later pages keep the same
     * criteria; null means the default sex-only query.
     */
    private FilterData data;
    /**
     * Selects which request getData sends; with any value other than the two literals compared
     * there, getData sends nothing.
     */
    private String mKey;

    public void setScrollLisener(OnRecyScrollListener mScrollLisener) {
        this.mScrollLisener = mScrollLisener;
    }

    private OnRecyScrollListener mScrollLisener;
    private OnFragmentListener listener;

    public void setListener(OnFragmentListener listener) {
        this.listener = listener;
    }

    public void setKey(String mKey) {
        this.mKey = mKey;
    }

    public void setPositon(int positon) {
        this.positon = positon;
    }

    /**
     * Only changes the page number getData will send; set it to 1 before calling getData so the
     * results replace the list instead of being appended.
     */
    public void setCurrentPage(int mCurrentPage) {
        this.mCurrentPage = mCurrentPage;
    }

    /**
     * Passes mode through the arguments bundle so it survives fragment re-creation; initContent
     * reads it into mType.
     */
    public static MatchFragment getInstance(int mode) {
        MatchFragment fragment = new MatchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mode", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    private int positon;

    @Override
    public int initContentView() {
        return R.layout.include_recyclerview_single;
    }

    @Override
    protected void initContent() {
        super.initContent();
        Bundle bundle = getArguments();
        if(bundle != null){
            mType = bundle.getInt("mode",2);
        }

        // The cast requires the parent layout to give the RecyclerView margin-capable params; the
        // list gets 10dp side margins.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
        int dp10 = ScreenUtil.dip2px(10);
        params.setMargins(dp10, 0, dp10, 0);
        mRecyclerView.setLayoutParams(params);

        // A grid with one span lays the items out as a single column.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 1);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Starts empty; rows arrive later through setNewData or notifyDataChangedAfterLoadMore in
        // getData.
        mAdapter = new HomeMatchAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(dp10);
        mRecyclerView.addItemDecoration(itemDecoration);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request so getData sends the next page; onError
                // steps it back if that request fails.
                mCurrentPage++;
                getData(false, data);
            }
        });

       mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
           @Override
           public void onItemClick(View view, int position) {
               // The position is resolved through the adapter, and only UserDetailsNewData rows
               // open the details screen; any other row is ignored.
               Object dataPostion = mAdapter.getDataPostion(position);
               if (dataPostion != null && dataPostion instanceof UserDetailsNewData) {
                   UserNewDetailsActivity.start(mContext, ((UserDetailsNewData)dataPostion).getId());
               }
           }
       });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Logger.t("-----------onScrollStateChanged-----------");
                if (mScrollLisener != null) {
                    // Reports true when scrolling has stopped, and false while dragging or
                    // settling.
                    mScrollLisener.onScroll(newState == RecyclerView.SCROLL_STATE_IDLE);
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Uses the stored filter, which is null on the first load, so the first request falls back
        // to the default sex parameter.
        getData(true, data);
    }

    /**
     * b is handed unchanged to BaseSubscriber; data replaces the stored filter even when it is
     * null.
     */
    public void getData(boolean b, FilterData data) {
        this.data = data;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("page", mCurrentPage);
        params.put("lng", SpConstant.getUserLng());
        params.put("lat", SpConstant.getUserLat());
        // A filter is applied only when present and initialised. Sex is sent for everyone when
        // positive. City, age bounds, star and dating status are sent only for VIP users, each
        // only when set: star is also skipped when it equals the fixed literal, and dating status
        // is sent for 0 and above.
        if (data != null && data.isInit()) {
            if (data.getSex() > 0)
                params.put("cust_sex", data.getSex());
            if (SpConstant.isVip()) {
            if (!TextUtils.isEmpty(data.getCity()))
                params.put("cust_city", data.getCity());
            if (data.getMinAge() > 0)
                params.put("cust_min_age", data.getMinAge());
            if (data.getMaxAge() > 0)
                params.put("cust_max_age", data.getMaxAge());
            if (!TextUtils.isEmpty(data.getStar()) && !"不限".equals(data.getStar()))
                params.put("reporter_star", data.getStar());
            if (data.getIsDating() >= 0)
                params.put("reporter_islove", data.getIsDating());
            }
        } else {
            // Without a usable filter, cust_sex is 1 when the current user is female and 2
            // otherwise.
            params.put("cust_sex", SpConstant.isFemale() ? 1 : 2);
        }
        BaseSubscriber<List<UserDetailsNewData>> subscriber = new BaseSubscriber<List<UserDetailsNewData>>(getActivity(), b, true) {
            @Override
            public void onResult(List<UserDetailsNewData> value) {
                // A null list stops here, so the empty view, the paging state and the listener are
                // left untouched.
                if (value == null) {
                    return;
                }
                for (UserDetailsNewData detailsNewData : value) {
                    detailsNewData.setItemType(mType);
                }
                mEmptyView.setVisibility(View.GONE);
                // Exactly 20 items counts as a full page, meaning more may follow. For example, 20
                // items keeps load-more open, while 13 items closes it.
                boolean isFull = value != null && value.size() == 20;
                // On page 1 an empty list skips setNewData, so rows already shown stay in place;
                // later pages always go through notifyDataChangedAfterLoadMore.
                if (mCurrentPage == 1){
                    if (CommonUtils.isNotEmpty(value)) {
                        mAdapter.setNewData(value);
                    }
                }else {
                    mAdapter.notifyDataChangedAfterLoadMore(value, isFull);
                }
                if (!isFull)
                    mAdapter.openLoadMore(false);
                else
                    mAdapter.openLoadMore(value.size(), true);
                if (listener != null)
                    listener.onReshonCompelte(true);
            }

            @Override
            public void onResult(BaseResponse<List<UserDetailsNewData>> response) {
                super.onResult(response);
                // Responses whose code is not 1 are handled here, after super.onResult. Unless the
                // message equals a fixed literal, the list is cleared and the empty view is
                // rebuilt from the server message; the listener is told the load finished either
                // way.
                if (response != null && response.getCode() != 1) {
                    if(!"暂无数据".equals(response.getMsg())) {
                        mAdapter.setNewData(new ArrayList<UserDetailsNewData>());
                        mEmptyView.setVisibility(View.VISIBLE);
                        mEmptyView.removeAllViews();
                        mEmptyView.addView(JMessageUtils.getListEmptyView(response.getMsg(), mEmptyView, mContext));
                    }
                    if (listener != null)
                        listener.onReshonCompelte(true);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                // Rolling the page back makes the next load-more ask for the same page again. For
                // example, a failure on page 3 returns to 2, and the retry increments to 3. The
                // empty append with false closes load-more; on page 1 nothing is undone.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    mAdapter.notifyDataChangedAfterLoadMore(new ArrayList<UserDetailsNewData>(), false);
                }
                if (listener != null)
                    listener.onReshonCompelte(true);
            }
        };

        // Both branches call getMatchUser with the same subscriber, and the second also adds
        // around=1. If mKey matches neither literal, no request is made and the listener is never
        // called.
        if ("推荐".equals(mKey)) {
            RetrofitClient.getInstance()
                    .create(HomeService.class)
                    .getMatchUser(params).compose(DefaultTransformer.create())
                    .subscribe(subscriber);
        } else if ("附近".equals(mKey)) {
            params.put("around", "1");
            RetrofitClient
                    .getInstance()
                    .create(HomeService.class)
                    .getMatchUser(params).compose(DefaultTransformer.create())
                    .subscribe(subscriber);
        }

    }

    @Override
    public View getScrollableView() {
        // Returns the list so the hosting scroll container can track it.
        return mRecyclerView;
    }
}
