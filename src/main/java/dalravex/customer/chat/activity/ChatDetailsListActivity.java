/*
 * Screen listing paged records for one target user, whose id comes from the targetId intent extra,
 * in a RecyclerView wrapped by an XRefreshView. A pull-down resets to page 1, and load-more
 * advances the page. Each request sends page, bei_cust_id and the signed-in user's cust_id to
 * ChatService.getDetailChatVlist, and both success and error stop the refresh and load-more
 * indicators. onResume also reloads page 1, and on first launch it runs right after onCreate.
 */
package dalravex.customer.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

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

public class ChatDetailsListActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.xrv)
    XRefreshView mRefreshView;
    private UserListAdapter mAdapter;
    /**
     * Pages start at 1. The counter advances before the load-more request and is rolled back
     * if that request fails.
     */
    private int mCurrentPage = 1;
    /**
     * getStringExtra returns null when the extra is absent, so this can become null after
     * onCreate.
     */
    private String mUserId = "";

    RelativeLayout titleBar;
    ImageButton return_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_video_details);

        StatusBarUtil.setTranslucent(this,0);
        titleBar = findViewById(R.id.rl_titleBar);
        // The back button is looked up inside the title bar layout, not across the whole window.
        return_btn = titleBar.findViewById(R.id.return_btn);
        // Binding fills the @BindView fields, so it must come before initRecyView, which uses
        // them.
        ButterKnife.bind(this);

        Intent in = getIntent();
        if (in != null) {
            mUserId = in.getStringExtra("targetId");
        }
        // Must follow setContentView, because initTitle looks up the title bar views by id.
        initTitle(true, false, "", "视频语音", false, "");
        initRecyView();
        getData(true);
    }

    private void initRecyView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new UserListAdapter(mContext, 8);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshView.setPinnedTime(100);
        mRefreshView.setMoveForHorizontal(true);
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setCustomHeaderView(new CustomGifHeader(mContext));
        mAdapter.setCustomLoadMoreView(new CommonXRefreshFooter(mContext));
        mRefreshView.setEmptyView(JMessageUtils.getChatEmptyView(mContext, "暂无通话记录"));
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // A pull-down always restarts from page 1 and requests it as a refresh.
                mCurrentPage = 1;
                getData(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                mCurrentPage++;
                getData(false);
            }
        });
    }

    /**
     * isRefresh is passed to the adapter's upData and also decides whether a failure rolls the
     * page counter back.
     */
    private void getData(final boolean isRefresh) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", mCurrentPage);
        params.put("bei_cust_id", mUserId);
        params.put("cust_id", SpConstant.getUserId());
        Observable<BaseResponse<List<Object>>> observable = RetrofitClient.getInstance().create(ChatService.class).getDetailChatVlist(params);
        if (observable == null) return;
        observable.compose(DefaultTransformer.<List<Object>>create())
                .subscribe(new BaseSubscriber<List<Object>>(mContext) {
                    @Override
                    public void onResult(List<Object> cBean) {
                        // Both indicators stop before the null check, so a null result still ends
                        // loading but leaves the list unchanged.
                        mRefreshView.stopRefresh();
                        mRefreshView.stopLoadMore();
                        if (cBean == null) {
                            return;
                        }
                        mAdapter.upData(isRefresh, cBean);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable ex) {
                        if (!isRefresh) {
                            // Example: a load-more from page 2 requests page 3; if it fails, the
                            // counter returns to 2, so the next load-more asks for page 3 again.
                            mCurrentPage--;
                        }
                        mRefreshView.stopRefresh();
                        mRefreshView.stopLoadMore();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen restarts from page 1, discarding any later page position.
        mCurrentPage = 1;
        getData(true);
    }


}
