/*
 * Lists topics in a pull-to-refresh RecyclerView. onCreate sets up the list and then calls
 * getData. getData requests the topic list through SocietyService and, on success, caches the
 * response and rebuilds the adapter's data through dealwithListData. Pulling down calls getData
 * again, and load-more is disabled. A click reported by the adapter flips isShowMore and rebuilds
 * the list from the cached response without a new request.
 */
package dalravex.customer.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.adapter.TopicListAdapter;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.entity.TopticData;
import dalravex.customer.entity.TopticResponse;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.SocietyService;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.JMessageUtils;
import dalravex.customer.widgets.xrefreshview.CommonXRefreshFooter;
import dalravex.customer.widgets.xrefreshview.CustomGifHeader;

public class TopicListActivity extends BaseActivity {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyview;
    @BindView(R.id.xrv)
    XRefreshView mRefreshView;
    private TopicListAdapter mAdapter;
    /**
     * Expand flag passed to CommonUtils.deaListData; it is kept across refreshes.
     */
    private boolean isShowMore;
    /**
     * Last response received; the adapter's click handler reuses it instead of refetching.
     */
    private TopticResponse dataResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_list);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this, 0);
        initTitle(true, false, "", "话题", false, "");
        initRecyView();
        getData();
    }

    private void initRecyView() {
        // Starts with no data until the first response arrives.
        mAdapter = new TopicListAdapter(mContext, null);
        mRecyview.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyview.setHasFixedSize(true);
        mRecyview.setAdapter(mAdapter);
        mRefreshView.setPinnedTime(100);
        mRefreshView.setMoveForHorizontal(true);
        mRefreshView.setPullRefreshEnable(true);
        // Only pull-down refresh is active; onLoadMore is left empty.
        mRefreshView.setPullLoadEnable(false);
        mRefreshView.setCustomHeaderView(new CustomGifHeader(this));
        mAdapter.setCustomLoadMoreView(new CommonXRefreshFooter(this));
        mRefreshView.setEmptyView(JMessageUtils.getListEmptyView(mContext));
        mRefreshView.setAutoLoadMore(false);

        mAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowMore = !isShowMore;
                // If no response has arrived yet, the flag still flips but the list stays
                // unchanged.
                dealwithListData(dataResponse, isShowMore);
            }
        });
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                getData();
            }
            @Override
            public void onLoadMore(boolean isSilence) {
            }
        });
    }
    public void getData() {
        // The request is sent with no parameters.
        Map<String, Object> objectMap = new HashMap<>();

        RetrofitClient.getInstance()
                .create(SocietyService.class)
                .getTopicList(objectMap)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<TopticResponse>(mContext, true, true) {
                    @Override
                    public void onResult(TopticResponse listResult) {
                        dataResponse = listResult;
                        // A null result keeps the current list, but the indicators below are still
                        // stopped.
                        if (dataResponse != null) {
                            dealwithListData(dataResponse, isShowMore);
                        }
                        mRefreshView.stopRefresh();
                        mRefreshView.stopLoadMore();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        mRefreshView.stopRefresh();
                        mRefreshView.stopLoadMore();
                    }
                });

    }

    private void dealwithListData(TopticResponse response, boolean isMore) {
        if (response != null) {
            // Builds a fresh list each time: first the result of CommonUtils.deaListData for
            // getDataList with the isMore flag, then dealDataSizeData for getUserTopic; setData
            // replaces the adapter's contents with it.
            List<TopticData> mData = new ArrayList<>();
            mData.addAll(CommonUtils.deaListData(response.getDataList(), isMore));
            mData.addAll(CommonUtils.dealDataSizeData(response.getUserTopic()));
            mAdapter.setData(mData);
        }
    }
}
