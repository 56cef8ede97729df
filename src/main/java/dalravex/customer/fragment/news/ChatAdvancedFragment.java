/*
 * Fills a pull-to-refresh RecyclerView with pages of chat entries fetched for the current user,
 * and routes taps on the header rows to other screens. XRefreshView's refresh and load-more
 * callbacks set mCurrentPage and call getData. Its result either stops both indicators and hands
 * the page to the adapter or, on a failed load-more, steps the page back. The first page loads
 * lazily once the view exists and the tab is visible.
 */
package dalravex.customer.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.andview.refreshview.XRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.activity.ChatHistoryVideoListActivity;
import dalravex.customer.activity.MsgTipActivity;
import dalravex.customer.activity.SearchUserOrGroupActivity;
import dalravex.customer.activity.TeamListActivity;
import dalravex.customer.adapter.ChatAdvanceAdapter;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.ChatAdvanceEntity;
import dalravex.customer.fragment.base.LazyLoadFragment;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.AccountService;
import dalravex.customer.utils.JMessageUtils;
import dalravex.customer.widgets.xrefreshview.CommonXRefreshFooter;
import dalravex.customer.widgets.xrefreshview.CustomGifHeader;

/**
 * Pull-to-refresh, paged list with entries to user/group search, the group list, the call records
 * and the like and gift notices. Views are
 * bound here in onCreateView and released in onDestroyView.
 */
public class ChatAdvancedFragment extends LazyLoadFragment {


        @BindView(R.id.rl_search)
        RelativeLayout rlSearch;
        @BindView(R.id.rl_group)
        RelativeLayout rlGroup;
        /**
         * Set in onCreateView and used in onDestroyView to release the views bound here.
         */
        Unbinder unbinder;
        @BindView(R.id.recyclerview)
        RecyclerView mRecyclerView;
        @BindView(R.id.xrv)
        XRefreshView mRefreshView;

        private ChatAdvanceAdapter mAdapter;
        /**
         * Last page requested: 1 after a refresh, raised by each load-more and lowered again if
         * that load-more fails.
         */
        private int mCurrentPage = 1;

        @Override
        protected void initContent() {
            super.initContent();
            LinearLayoutManager llm = new LinearLayoutManager(mContext);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));


            mAdapter = new ChatAdvanceAdapter(mContext);
            mRecyclerView.setAdapter(mAdapter);

            mRefreshView.setPinnedTime(100);
            mRefreshView.setMoveForHorizontal(true);
            //启动下拉刷新功能
            mRefreshView.setPullRefreshEnable(true);
            //启动加载更多功能
            mRefreshView.setPullLoadEnable(true);
            //加载自定义的header和footer
            mRefreshView.setCustomHeaderView(new CustomGifHeader(mContext));
            // The footer is set on the adapter rather than on mRefreshView, so the load-more view
            // is part of the adapter.
            mAdapter.setCustomLoadMoreView(new CommonXRefreshFooter(mContext));
            mRefreshView.setEmptyView(JMessageUtils.getChatEmptyView(mContext));
            // Pull-down always restarts from page 1; load-more advances the page first and fetches
            // with autoRefresh false, so the adapter receives it as a further page.
            mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
                @Override
                public void onRefresh(boolean isPullDown) {
                    mCurrentPage = 1;
                    getData(true);
                }

                @Override
                public void onLoadMore(boolean isSilence) {
                    mCurrentPage = mCurrentPage + 1;
                    getData(false);
                }
            });
        }

        /**
         * @param autoRefresh true，刷新第一页，false，加载更多
         */
        private void getData(final boolean autoRefresh) {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("page", mCurrentPage);
            paramMap.put("cust_id", SpConstant.getUserId());

            RetrofitClient.getInstance().create(AccountService.class)
                    .getChatAdvanceList(paramMap)
                    .compose(DefaultTransformer.create())
                    .subscribe(new BaseSubscriber<List<ChatAdvanceEntity>>(mContext) {
                        @Override
                        public void onResult(List<ChatAdvanceEntity> chatAdvanceEntities) {
                            // Both indicators are stopped on every result, since the same callback
                            // serves refresh and load-more.
                            mRefreshView.stopRefresh();
                            mRefreshView.stopLoadMore();
                            // autoRefresh tells the adapter whether this is the first page or a
                            // further one.
                            mAdapter.upData(autoRefresh, chatAdvanceEntities);
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable ex) {
                            // Only a failed load-more is undone. For example, a failed request for
                            // page 3 drops mCurrentPage to 2, so the next load-more asks for page
                            // 3 again.
                            if (!autoRefresh && mCurrentPage > 1) {
                                mCurrentPage = mCurrentPage - 1;
                            }
                            mRefreshView.stopRefresh();
                            mRefreshView.stopLoadMore();
                        }
                    });

        }

        @Override
        public int initContentView() {
            return R.layout.fragment_chat_advanced;
        }

        @Override
        protected void lazyLoad() {
            // Uses the refresh path, so the first lazy load is handed to the adapter as a first
            // page.
            getData(true);

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Binds this fragment's annotated views and click handler to the view the base class
            // built, keeping the Unbinder for onDestroyView.
            View view = super.onCreateView(inflater, container, savedInstanceState);
            unbinder = ButterKnife.bind(this, view);
            return view;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Clears the bindings and click listeners so the fragment holds no views after they
            // are destroyed.
            unbinder.unbind();
        }

        @OnClick({R.id.rl_search, R.id.rl_group, R.id.rl_call_history, R.id.rl_zang, R.id.rl_gift})
        public void onClick(View view) {

            // Each header row opens its own screen; the like and gift rows open the same
            // MsgTipActivity with different types.
            switch (view.getId()) {
                case R.id.rl_search:
                    startActivity(new Intent(mContext, SearchUserOrGroupActivity.class));

                    break;
                case R.id.rl_group:
                    startActivity(new Intent(mContext, TeamListActivity.class));

                    break;
                case R.id.rl_call_history:
                    startActivity(new Intent(mContext, ChatHistoryVideoListActivity.class));
                    break;
                case R.id.rl_zang:
                    MsgTipActivity.start(mContext, MsgTipActivity.TYPE_ZANG);
                    break;
                case R.id.rl_gift:
                    MsgTipActivity.start(mContext, MsgTipActivity.TYPE_GIFT);
                    break;
            }
        }
    }
