/*
 * Shows the user's call history as a paged, pull-to-refresh list. onCreate builds the list and its
 * refresh widget, then loads page 1. Pulling down resets mCurrentPage to 1 and reloads, while
 * pulling up advances it and fetches the next page. getData sends the page and the stored user id
 * to the chat service, and both the result and error callbacks stop the refresh widget's
 * indicators. mCurrentPage is shared by the refresh listener and the response callbacks.
 */
package dalravex.customer.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.jaeger.library.StatusBarUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

import dalravex.customer.R;
import dalravex.customer.adapter.UserListAdapter;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.http.BaseResponse;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.ChatService;
import dalravex.customer.utils.JMessageUtils;
import dalravex.customer.widgets.xrefreshview.CommonXRefreshFooter;
import dalravex.customer.widgets.xrefreshview.CustomGifHeader;

public class ChatHistoryVideoListActivity extends BaseActivity{
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.xrv)
    XRefreshView mRefreshView;

    /**
     * 1-based page number sent with each request; the listener changes it before calling getData,
     * not after the response arrives.
     */
    private int mCurrentPage = 1;
    private UserListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_xrefresh_common);
        StatusBarUtil.setTranslucent(this,0);
        ButterKnife.bind(this);
        initTitle(true,false,"","视频语音",false,"");
        initRecyView();
        getData(true);
    }

    private void initRecyView() {
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The same adapter also draws the load-more footer set below.
        mAdapter = new UserListAdapter(mContext,7);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshView.setPinnedTime(100);
        mRefreshView.setMoveForHorizontal(true);
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setCustomHeaderView(new CustomGifHeader(mContext));
        mAdapter.setCustomLoadMoreView(new CommonXRefreshFooter(mContext));
        // Shown in place of the list when it has no items.
        mRefreshView.setEmptyView(JMessageUtils.getChatEmptyView(mContext,"暂无通话记录"));
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // A refresh always restarts from page 1. For example, after pages 1 to 3 have
                // loaded, a pull-down sends page 1 again with isRefresh true.
                mCurrentPage = 1;
                getData(true);
            }

            @Override
            public void onLoadMore(boolean isPullUp) {
                // Advanced before the request, so two pull-ups after a refresh ask for pages 2 and
                // 3.
                mCurrentPage++;
                getData(false);
            }
        });
    }

    private void getData(final boolean isRefresh) {
        Map<String, Object> map = new HashMap<>();
        // The page goes out as a string, e.g. "2" for the second page.
        map.put("page", mCurrentPage + "");
        map.put("cust_id", SpConstant.getUserId());
        ChatService service = RetrofitClient.getInstance().create(ChatService.class);
        Observable<BaseResponse<List<Object>>> observable = service.getOutChatVlist(map);
        if (observable == null) return;
        observable.compose(DefaultTransformer.<List<Object>>create())
                .subscribe(new BaseSubscriber<List<Object>>(mContext) {
                    @Override
                    public void onResult(List<Object> data) {
                        mRefreshView.stopRefresh();
                        mRefreshView.stopLoadMore();
                        // A null result leaves the list untouched, but the indicators above are
                        // already stopped.
                        if (data == null) return;
                        // isRefresh tells the adapter whether this response is a reload from page
                        // 1 or a further page.
                        mAdapter.upData(isRefresh, data);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        // On error the list stays as it was. The indicators are stopped, and a
                        // failed load-more steps the page back so the same page is asked again.
                        if (!isRefresh && mCurrentPage > 1) mCurrentPage--;
                        mRefreshView.stopRefresh();
                        mRefreshView.stopLoadMore();
                    }
                });
    }
}
