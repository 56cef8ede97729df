/*
 * Shows one tab of forum posts in a pull-to-refresh list, paging through the server's topic detail
 * request. Pull-down, automatic load-more and an EventBus refresh event all lead into getData.
 * getData sends the current page number, and only the newest response is applied. mCurrentPage is
 * shared state: the refresh paths reset it to 1, and a non-empty result advances it, so load-more
 * asks for the following page. The tab index from the arguments picks the sort order, whether
 * distance is shown, and whether the whole response is passed up to the parent listener.
 */
package dalravex.customer.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dalravex.customer.R;
import dalravex.customer.adapter.TopicCommonAdapter;
import dalravex.customer.callback.ChildFragmentLisener;
import dalravex.customer.constant.ChatConstants;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.MsgEvent;
import dalravex.customer.entity.TopicForumData;
import dalravex.customer.entity.TopticDetailsResponse;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.SocietyService;
import dalravex.customer.widgets.xrefreshview.CommonXRefreshFooter;

/**
 * 热门 最新 附近 帖子集合的Fragment
 */
public class TopicListFragment extends BaseFragment {
    @BindView(R.id.xrv)
    XRefreshView mRefreshView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.im_return_top)
    ImageView mImReturnTop;

    private TopicCommonAdapter mAdapter;
    /**
     * Tab index from the arguments: 0 requests the hot sort and any other value the time sort, 1
     * forwards each response to the parent listener, and 2 turns on distance display.
     */
    private int mPosition = 0;
    /**
     * Next page to request; it starts at 1 and is advanced only by a non-empty response.
     */
    private int mCurrentPage = 1;
    private List<TopicForumData> mDatas = new ArrayList<>();
    private String mTopicId = "";
    /**
     * Counter of issued requests; each getData call takes the next value, so only the latest
     * response is applied.
     */
    private int mRequestSeq = 0;
    /**
     * Parent callback for scroll offsets and, on tab 1, raw responses; it may be null, so every
     * use is guarded.
     */
    private ChildFragmentLisener fragmentLisener;

    /**
     * Packs the tab index and forum id into the arguments that initContent reads back, so the
     * values survive the fragment being recreated.
     */
    public static TopicListFragment getInstance(int position, String forumId) {
        TopicListFragment listFragment = new TopicListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("key_share_forumid", forumId);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    public void setFragmentLisener(ChildFragmentLisener fragmentLisener) {
        this.fragmentLisener = fragmentLisener;
    }

    @Override
    protected void initContent() {
        super.initContent();
        if (getArguments() != null) {
            // If the key is absent the tab index becomes 1; with no arguments at all the field
            // keeps 0 and the forum id stays empty.
            mPosition = getArguments().getInt("position", 1);
            mTopicId = getArguments().getString("key_share_forumid", "");
        }

        // The guard keeps the same subscriber from being registered twice, which EventBus rejects
        // with an exception, if the content is initialised again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new TopicCommonAdapter(mContext, mDatas);
        // 只有离我最近的那个才有距离想你和多少人想你的展示
        mAdapter.setShowDistance(mPosition == 2);
        mRecyclerView.setAdapter(mAdapter);

        mRefreshView.setPinnedTime(1000);
        mRefreshView.setMoveForHorizontal(true);
        mRefreshView.setAutoLoadMore(true);
        mRefreshView.setPullLoadEnable(true);
        mAdapter.setCustomLoadMoreView(new CommonXRefreshFooter(getContext()));
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Pull-down restarts paging, so the response replaces the list rather than
                // appending to it.
                mCurrentPage = 1;
                getData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Load-more reuses mCurrentPage, which the previous non-empty response already
                // moved to the next page.
                getData();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the vertical scroll delta is forwarded to the parent.
                if (fragmentLisener != null) {
                    fragmentLisener.onChildScorllLisener(dy);
                }


            }
        });

        mImReturnTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // First load, with mCurrentPage at 1.
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 获取列表数据的接口
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", mCurrentPage);
        // Only tab 0 sorts by heat; every other tab sorts by time.
        map.put("bysort", mPosition == 0 ? "hot" : "time");
        map.put("login_cust_id", SpConstant.getUserId());


        map.put("topic_id", mTopicId);
        // Pre-incrementing the counter and capturing it in a final local lets the callback compare
        // it with the field. If a refresh (seq 3) starts while a load-more (seq 2) is still
        // pending, the late seq-2 result fails the check and is discarded.
        final int requestSeq = ++mRequestSeq;
        RetrofitClient.getInstance().create(SocietyService.class)
                .getUserTopicDetail(map)
                .compose(DefaultTransformer.<TopticDetailsResponse>create())
                .subscribe(new BaseSubscriber<TopticDetailsResponse>(getActivity(), false, false) {
                    @Override
                    public void onResult(TopticDetailsResponse response) {
                        if (requestSeq != mRequestSeq) {
                            return;
                        }
                        List<TopicForumData> list = response.getmTopicDataList();
                        // Page 1 replaces the list, so a refresh clears what earlier pages loaded
                        // before adding the new items.
                        if (mCurrentPage == 1) {
                            mDatas.clear();
                        }
                        // A null or empty page adds nothing and leaves mCurrentPage unchanged, so
                        // the next load-more asks for the same page again; a page 1 with 10 items
                        // moves the counter to 2.
                        if (list != null && list.size() > 0) {
                            mDatas.addAll(list);
                            mCurrentPage++;
                        }
                        if (mPosition == 1 && fragmentLisener != null) {
                            fragmentLisener.onResponseLisener(response);
                        }
                        mAdapter.setTopicTitle(response.getTitle());
                        mAdapter.notifyDataSetChanged();
                        // Both indicators are stopped because the same callback serves refresh and
                        // load-more.
                        mRefreshView.stopRefresh();
                        mRefreshView.stopLoadMore();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable throwable) {
                        // A failure stops the spinners but keeps the list and the page counter as
                        // they were.
                        mRefreshView.stopRefresh();
                        mRefreshView.stopLoadMore();
                    }
                });
    }

    /**
     * Delivered on the main thread, so the reload may touch views directly; any other event code
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {
        if (event.getCode() == ChatConstants.EVENT_REFRESH_SOCIETY) {
            mCurrentPage = 1;
            getData();
        }
    }


    @Override
    public int initContentView() {
        return R.layout.fragment_society_item;
    }
}
