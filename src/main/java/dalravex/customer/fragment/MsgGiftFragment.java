/*
 * Shows the current user's gift notices as a paged vertical list. initContent builds the list and
 * its adapter, lazyLoad fetches page 1 with a loading dialog, and each scroll to the end advances
 * mCurrentPage and fetches the next page without the dialog. Each reply goes through
 * dealwithDataList, which replaces the list on page 1 or appends to it otherwise, then opens or
 * closes load-more based on how many items came back.
 */
package dalravex.customer.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.adapter.MsgGiftAdpter;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.base.entity.MultiItemEntity;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.ForumGiftData;
import dalravex.customer.entity.TopicForumData;
import dalravex.customer.fragment.base.ScrollAbleFragment;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.TipMsgService;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.JMessageUtils;

/**
 * 会话：礼物
 */

public class MsgGiftFragment extends ScrollAbleFragment {

    private String mCustId;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private MsgGiftAdpter mAdapter;
    /**
     * One-based page number sent to the server; it moves forward before each load-more request and
     * back one step when that request fails.
     */
    private int mCurrentPage = 1;

    /**
     * Attaches an empty argument Bundle, so getArguments() is non-null in initContent.
     */
    public static MsgGiftFragment getInstance() {
        MsgGiftFragment giftFragment = new MsgGiftFragment();
        Bundle args = new Bundle();
        giftFragment.setArguments(args);
        return giftFragment;
    }

    @Override
    protected void initContent() {
        if (getArguments() != null) {
            mCustId = getArguments().getString("id", "");
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new MsgGiftAdpter(null);
        // Fires when the user reaches the end while load-more is open; the page advances first so
        // getData requests the next one, with the loading dialog hidden.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mCurrentPage++;
                getData(false);
            }
        });
        mAdapter.openLoadMore(true);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void lazyLoad() {
        getData(true);
    }

    private void getData(final boolean bshowLoading) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", mCurrentPage);
        params.put("cust_id", SpConstant.getUserId());

        // The cust_id sent is the signed-in user's id from SpConstant, and the page is whatever
        // mCurrentPage holds at call time.
        RetrofitClient.getInstance().create(TipMsgService.class).getPresentNoticeDetail(params)
                .compose(DefaultTransformer.<List<ForumGiftData>>create())
                .subscribe(new BaseSubscriber<List<ForumGiftData>>(mContext, bshowLoading, true, getString(R.string.loading)) {
                    @Override
                    public void onResult(List<ForumGiftData> entity) {
                        dealwithDataList(entity);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        // A failure on page 1 leaves the list and the load-more state as they
                        // were.
                        if (mCurrentPage > 1) {
                            // Step back to the last loaded page and close load-more, so the
                            // failed request is not sent again and again.
                            mCurrentPage--;
                            mAdapter.notifyDataChangedAfterLoadMore(new ArrayList<ForumGiftData>(), false);
                        }
                    }

                });

    }

    private void dealwithDataList(List<ForumGiftData> entity) {
        // Ten or more items means another page may exist: 10 items gives true, while 7 items or a
        // null list gives false.
        boolean hasMore = entity != null && entity.size() >= 10;
        if (mCurrentPage == 1) {
            // On page 1 the reply replaces whatever was shown; an empty reply clears the list and
            // shows the empty-state view.
            if (CommonUtils.isNotEmpty(entity)) {
                mAdapter.setNewData(entity);
            } else {
                mAdapter.setNewData(new ArrayList<ForumGiftData>());
                mAdapter.setEmptyView(JMessageUtils.getListEmptyView("暂无礼物消息", mRecyclerView, mContext));
            }
        } else {
            // Later pages are appended, and the adapter is told whether to keep its load-more
            // footer.
            mAdapter.notifyDataChangedAfterLoadMore(entity, hasMore);
        }

        if (!hasMore) {
            mAdapter.openLoadMore(false);
        } else {
            // Keeps load-more open with a page size of 10, matching the threshold used for
            // hasMore.
            mAdapter.openLoadMore(10, true);
        }
    }

    private List<MultiItemEntity> dealWithDataList(List<TopicForumData> topicDataList) {
        List<MultiItemEntity> list = new ArrayList<>();
        if (topicDataList != null) {
            list.addAll(topicDataList);
        }
        return list;
    }

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    @Override
    public int initContentView() {
        return R.layout.include_recyclerview_single;
    }

}
