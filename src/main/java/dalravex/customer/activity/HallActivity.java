/*
 * Builds a hall screen: onCreate sets the layout, binds the views, makes the status bar
 * translucent, sets the title and places a HomeRecyViewFragment in the frame container. The class
 * also holds a two-column grid setup and a paged request for recommended users. In that path,
 * refresh, load-more and the request callbacks share mCurrentPage, resetting, advancing or rolling
 * it back, while the adapter and the empty view show each answer.
 */
package dalravex.customer.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.adapter.HallAdapter;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.entity.UserDetailsNewData;
import dalravex.customer.fragment.HomeRecyViewFragment;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.HomeService;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.JMessageUtils;
import dalravex.customer.widgets.SuperSwipeRefreshLayout;
import dalravex.customer.widgets.decoration.CenterItemDecoration;

public class HallActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.liner_parent)
    LinearLayout mEmptyView;
    @BindView(R.id.swipe_container)
    SuperSwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;
    private HallAdapter mAdapter;
    /**
     * Page sent with the next request, starting at 1: refresh sets it back to 1, load-more raises
     * it before fetching, and a failed load-more lowers it again.
     */
    private int mCurrentPage = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hall);
        ButterKnife.bind(this);
        // An alpha of 0 asks the library for a fully transparent status bar over the content.
        StatusBarUtil.setTranslucent(this, 0);
        initTitle(true, false,  "", "大厅", false, "");
        addRoomListFragment();

    }

    /**
     * Adds a new fragment to frame_layout rather than replacing one; the commit runs later on the
     * main thread, not at once.
     */
    private void addRoomListFragment(){
        HomeRecyViewFragment fragment=new HomeRecyViewFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.frame_layout,fragment).commit();
    }

       private void initView() {
        // Two columns; the decoration gets the spacing that ScreenUtil.dip2px(9) returns and the
        // same column count, 2, as the layout manager.
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        mRecyclerView.addItemDecoration(new CenterItemDecoration(ScreenUtil.dip2px(9), 2, false));
        mRecyclerView.setLayoutManager(manager);
        // The adapter starts with no items; the first onResult fills it through setNewData.
        mAdapter = new HallAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                getData();
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request, so getData asks for the next page;
                // onError lowers it again if the request fails.
                mCurrentPage++;
                getData();
            }
        });
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
            }
        });

    }


    private void getData() {
        Map<String, Object> map = new HashMap();
        // The page number is the only parameter put in the map.
        map.put("page", mCurrentPage);
        RetrofitClient.getInstance().create(HomeService.class).getRecommendUser(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<List<UserDetailsNewData>>(this, true, true) {
                    @Override
                    public void onResult(List<UserDetailsNewData> data) {
                        // Each answer first hides the empty view and stops the pull spinner, so a
                        // list that follows an empty answer is shown again.
                        mEmptyView.setVisibility(View.GONE);
                        mSwipeLayout.setRefreshing(false);

                        // A null list clears the adapter and shows the empty view holding a 暂无数据
                        // message view; it returns before any load-more state is touched.
                        if (data == null) {
                            mAdapter.setNewData(new ArrayList<>());
                            mEmptyView.setVisibility(View.VISIBLE);
                            mEmptyView.addView(JMessageUtils.getListEmptyView("暂无数据",mEmptyView,mContext));
                            return;
                        }

                        // A full page is 20 items, and exactly 20 means another page may exist: a
                        // page of 20 gives true, a page of 7 gives false.
                        boolean hasMore = data != null && data.size() == 20 ? true : false;
                        ArrayList<UserDetailsNewData> tmp = new ArrayList<>();
                        tmp.addAll(data);
                        // Page 1 replaces the list, but only when it has items, so an empty first
                        // page leaves the adapter's items as they were. Later pages are appended
                        // together with the hasMore flag.
                        if (mCurrentPage == 1) {
                            if (CommonUtils.isNotEmpty(data)) {
                                mAdapter.setNewData(data);
                            }
                        } else {
                            mAdapter.notifyDataChangedAfterLoadMore(data, hasMore);
                        }
                        // Load-more is closed after a short page and kept open with the page size
                        // otherwise; a second page of 20 keeps it open, while one of 7 closes it.
                        if (!hasMore) {
                            mAdapter.openLoadMore(false);
                        } else {
                            mAdapter.openLoadMore(data.size(), true);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        // The spinner is stopped on error. A failed load-more takes the page
                        // counter back and ends the load-more, leaving the list as it is.
                        mSwipeLayout.setRefreshing(false);
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                            mAdapter.notifyDataChangedAfterLoadMore(null, false);
                        }
                    }
                });
    }







}
