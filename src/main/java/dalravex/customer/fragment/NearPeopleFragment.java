/*
 * Lists nearby people around the user's stored location, with pull-to-refresh and pull-up paging
 * from an XRefreshView and a header row of recommended accounts. getData builds each request from
 * the page number, the coordinates and, when set, a filter whose fields other than sex apply only
 * to VIP users. Results collect in dataList, which a refresh clears and a load-more extends;
 * getHeadFocus loads the header list separately. pageNo is shared by the refresh listener,
 * lazyLoad and setFilterData, and getData's error path uses it to undo a failed load-more.
 */
package dalravex.customer.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.activity.UserNewDetailsActivity;
import dalravex.customer.adapter.NearPeopleAdapter;
import dalravex.customer.adapter.RecommendFocusAdapter;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.FilterData;
import dalravex.customer.entity.NearPeopleEntity;
import dalravex.customer.entity.RecommendFocusEntity;
import dalravex.customer.fragment.base.LazyLoadFragment;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.SocietyService;
import dalravex.customer.widgets.xrefreshview.CommonXRefreshFooter;
import dalravex.customer.widgets.xrefreshview.CustomGifHeader;

public class NearPeopleFragment extends LazyLoadFragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.xrv)
    XRefreshView xrv;
    NearPeopleAdapter nearPeopleAdapter;
    /**
     * One-based page; set to 1 on refresh, lazyLoad and a new filter, and incremented on each
     * load-more.
     */
    int pageNo = 1;
    /**
     * Holds every page fetched since the last refresh; the adapter is handed this same list on
     * each reply.
     */
    private ArrayList<NearPeopleEntity> dataList = new ArrayList<>();
    /**
     * When this is null or not initialized, no filter keys are sent.
     */
    private FilterData filterData;
    private TextView mHeadTvRefreshOther;
    private RecyclerView mHeadRecycleView;

    private void getData(boolean isRrefresh, int page) {
        Map map = new HashMap();
        // Page and coordinates go as strings, while filter values keep their own types.
        map.put("page", page + "");
        map.put("lng", SpConstant.getUserLng() + "");
        map.put("lat", SpConstant.getUserLat() + "");
        if (filterData != null && filterData.isInit()) {
            // Sex applies whenever it is above 0; the remaining filters are sent only for VIP
            // users.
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
                // A star sign of "不限" is treated like no choice and left out.
                if (!TextUtils.isEmpty(filterData.getStar()) && !"不限".equals(filterData.getStar())) {
                    map.put("reporter_star", filterData.getStar());
                }
                // Zero counts as a real choice here, unlike in the age checks, so only negative
                // values are left out.
                if (filterData.getIsDating() >= 0) {
                    map.put("reporter_islove", filterData.getIsDating());
                }
            }
        }
        RetrofitClient.getInstance().create(SocietyService.class).getCustAround(map)
                .compose(DefaultTransformer.<List<NearPeopleEntity>>create())
                .subscribe(new BaseSubscriber<List<NearPeopleEntity>>(mContext, false, false) {
                    @Override
                    public void onResult(List<NearPeopleEntity> list) {
                        // Both indicators are stopped, whichever gesture started the request.
                        xrv.stopRefresh();
                        xrv.stopLoadMore();
                        if (list != null) {
                            // A refresh starts dataList over; a load-more appends to it.
                            if (isRrefresh) {
                                dataList.clear();
                            }
                            dataList.addAll(list);
                            nearPeopleAdapter.setNewData(dataList);
                            // Fewer than 10 results ends paging; for example, 10 keeps pull-up
                            // loading on and 6 turns it off.
                            if (list.size() < 10) {
                                xrv.setPullLoadEnable(false);
                            } else {
                                xrv.setPullLoadEnable(true);
                            }
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        // Undoes a failed load-more only if pageNo still holds the page that was
                        // requested: if page 3 fails with pageNo at 3, it drops to 2, but if a
                        // refresh has set it to 1 meanwhile, it stays at 1.
                        if (!isRrefresh && pageNo == page) {
                            pageNo--;
                        }
                        xrv.stopLoadMore();
                        xrv.stopRefresh();
                    }
                });

    }

    @Override
    public int initContentView() {
        return R.layout.fragment_near_people;
    }

    @Override
    protected void initContent() {
        nearPeopleAdapter = new NearPeopleAdapter(null);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(nearPeopleAdapter);
        xrv.setMoveForHorizontal(true);
        xrv.setPullRefreshEnable(true);
        xrv.setPullLoadEnable(true);
        xrv.setCustomHeaderView(new CustomGifHeader(getActivity()));
        xrv.setCustomFooterView(new CommonXRefreshFooter(getActivity()));
        xrv.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Pull-down restarts at page 1 and replaces the list.
                pageNo = 1;
                getData(true, pageNo);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Pull-up asks for the next page and appends the results.
                pageNo++;
                getData(false, pageNo);
            }

        });
        initHeadView();
    }

    private void initHeadView() {
        // Inflated against the list for its layout params but not attached; the adapter adds it as
        // a header.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.head_near_people, recyclerview, false);
        mHeadTvRefreshOther = (TextView) headView.findViewById(R.id.tv_refresh_other);
        mHeadRecycleView = (RecyclerView) headView.findViewById(R.id.hot_society_list);
        mHeadRecycleView.setHasFixedSize(true);
        mHeadRecycleView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Adds the header only once, so building the view again does not stack a second copy.
        if (nearPeopleAdapter.getHeaderViewsCount() == 0) {
            nearPeopleAdapter.addHeaderView(headView);
        }
        // The refresh text reloads only the recommended accounts, not the main list.
        mHeadTvRefreshOther.setOnClickListener(v -> {
            getHeadFocus();
        });
        getHeadFocus();
    }

    @Override
    protected void lazyLoad() {
        // Each lazy load drops any filter and starts again from page 1.
        filterData = null;
        pageNo = 1;
        getData(true, pageNo);
    }

    public void setFilterData(FilterData filterData) {
        this.filterData = filterData;
        pageNo = 1;
        // Items are cleared at once, and the adapter is told straight away.
        dataList.clear();
        if (nearPeopleAdapter != null) {
            nearPeopleAdapter.notifyDataSetChanged();
        }
        // The reply then refills dataList from page 1 under the new filter.
        getData(true, pageNo);
    }

    /**
     * 获取推荐关注数据
     */
    private void getHeadFocus() {
        Map<String, Object> params = new HashMap<>();
        params.put("cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance().create(SocietyService.class).getRecommendFocus(params)
                .compose(DefaultTransformer.<List<RecommendFocusEntity>>create())
                .subscribe(new BaseSubscriber<List<RecommendFocusEntity>>(getActivity(), false, false) {
                    @Override
                    public void onResult(final List<RecommendFocusEntity> recommendFocusEntityList) {
                        // Each reply builds a new adapter that replaces the previous one, so the
                        // header shows only the latest results.
                        RecommendFocusAdapter recommendAdapter = new RecommendFocusAdapter(recommendFocusEntityList);
                        mHeadRecycleView.setAdapter(recommendAdapter);
                        recommendAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onItemClick(View view, int i) {
                                // The index is checked against the list before use, and the tapped
                                // account's id opens its detail page.
                                if (recommendFocusEntityList != null && i < recommendFocusEntityList.size()) {
                                    RecommendFocusEntity recommendFocusEntity = recommendFocusEntityList.get(i);
                                    UserNewDetailsActivity.start(mContext, recommendFocusEntity.getCustId());
                                }
                            }
                        });
                    }

                    // A failure leaves the header showing its previous results.
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                    }
                });
    }

}
