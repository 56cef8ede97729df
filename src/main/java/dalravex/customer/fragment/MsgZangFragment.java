/*
 * Shows the current user's like notices as a paged vertical list and opens TopicCommentActivity
 * for a tapped row. Paging works as for gift notices: lazyLoad fetches page 1 with a dialog,
 * reaching the end advances mCurrentPage and fetches quietly, and dealwithDataList replaces or
 * appends the items and then opens or closes load-more. A tap reads the row's entity from the
 * adapter and starts the activity in one of two modes, chosen by the entity's topic flag.
 */
package dalravex.customer.fragment;

import android.content.Intent;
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
import dalravex.customer.activity.TopicCommentActivity;
import dalravex.customer.adapter.MsgZangAdpter;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.ForumZangData;
import dalravex.customer.fragment.base.ScrollAbleFragment;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.TipMsgService;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.JMessageUtils;

/**
 * 会话：点赞
 */

public class MsgZangFragment extends ScrollAbleFragment {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private MsgZangAdpter mAdapter;
    /**
     * One-based page sent as "page"; incremented before a load-more request and decremented if
     * that request fails.
     */
    private int mCurrentPage = 1;

    /**
     * Attaches an empty argument Bundle; the fragment reads nothing from it.
     */
    public static MsgZangFragment getInstance() {
        MsgZangFragment zanFragment = new MsgZangFragment();
        Bundle args = new Bundle();
        zanFragment.setArguments(args);
        return zanFragment;
    }

    @Override
    protected void initContent() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new MsgZangAdpter(null);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advance first so getData asks for the next page; passing false keeps the loading
                // dialog hidden.
                mCurrentPage++;
                getData(false);
            }
        });
        mAdapter.openLoadMore(true);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int i) {
                // When getDataPosition gives null, the tap does nothing.
                ForumZangData topicData = mAdapter.getDataPosition(i);
                if (topicData != null) {
                    boolean isTopic = "1".equals(topicData.getIsTopic());
                    String topicId = topicData.getId();
                    // A missing id, or the literal text "null", shows the topic_delete_tip toast
                    // and opens nothing.
                    if ("null".equals(topicId) || topicId == null) {
                        ToastUtil.shortToast(mContext, R.string.topic_delete_tip);
                        return;
                    }
                    // When getIsTopic() is "1" the activity gets the id plus an empty name; any
                    // other value, null included, sends the id with mode 3 instead.
                    if (isTopic) {
                        Intent intent = new Intent(mContext, TopicCommentActivity.class);
                        intent.putExtra("id", topicId);
                        intent.putExtra("name", "");
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, TopicCommentActivity.class);
                        intent.putExtra("id", topicId);
                        intent.putExtra("mode", 3);
                        mContext.startActivity(intent);
                    }
                }
            }
        });


    }

    @Override
    protected void lazyLoad() {
        getData(true);
    }

    private void getData(final boolean bshowLoading) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", mCurrentPage);
        params.put("cust_id", SpConstant.getUserId());

        RetrofitClient.getInstance().create(TipMsgService.class).getSupportNoticeDetail(params)
                .compose(DefaultTransformer.<List<ForumZangData>>create())
                .subscribe(new BaseSubscriber<List<ForumZangData>>(mContext, bshowLoading, true, getString(R.string.loading)) {
                    @Override
                    public void onResult(List<ForumZangData> entity) {
                        dealwithDataList(entity);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        // Only load-more failures roll back: the page returns to the last one
                        // loaded and the footer closes with no new items, while a failed first
                        // page leaves the list as it was.
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                            mAdapter.notifyDataChangedAfterLoadMore(new ArrayList<ForumZangData>(), false);
                        }
                    }

                });

    }

    private void dealwithDataList(List<ForumZangData> entity) {
        // At least 10 items means more may follow; for example, 10 rows keeps load-more open and 4
        // rows closes it.
        boolean hasMore = entity != null && entity.size() >= 10;
        if (mCurrentPage == 1) {
            // Page 1 replaces the list; an empty reply shows the empty-state view instead.
            if (CommonUtils.isNotEmpty(entity)) {
                mAdapter.setNewData(entity);
            } else {
                mAdapter.setNewData(new ArrayList<ForumZangData>());
                mAdapter.setEmptyView(JMessageUtils.getListEmptyView("暂无人给你点赞", mRecyclerView, mContext));
            }
        } else {
            // Later pages are appended to what is already shown.
            mAdapter.notifyDataChangedAfterLoadMore(entity, hasMore);
        }

        if (!hasMore) {
            mAdapter.openLoadMore(false);
        } else {
            // Reopens load-more with page size 10, the same threshold as hasMore.
            mAdapter.openLoadMore(10, true);
        }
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
