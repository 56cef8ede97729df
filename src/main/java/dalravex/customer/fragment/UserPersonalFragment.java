/*
 * Lists a user's posts on their profile, one page at a time. initContent reads the user id and
 * builds the adapter with a load-more callback. lazyLoad fetches the first page with a loading
 * dialog, and each later page is requested when the adapter asks for more. mCurrentPage is bumped
 * before a load-more request and rolled back if that request fails. dealwithDataList replaces the
 * list on page 1 or appends to it, and closes load-more once a page comes back empty.
 */
package dalravex.customer.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.adapter.TopicMainAdapter;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.base.entity.MultiItemEntity;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.TopicForumData;
import dalravex.customer.fragment.base.ScrollAbleFragment;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.SocietyService;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.JMessageUtils;

/**
 * 查看个人信息界面的  动态
 */

public class UserPersonalFragment extends ScrollAbleFragment {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    /**
     * True when the shown user is the logged-in one; passed to the adapter.
     */
    private boolean mIsMine;
    private TopicMainAdapter mAdapter;
    private String mCustId;

    /**
     * Page being requested; it is incremented before a load-more request and decremented again if
     * that request fails.
     */
    private int mCurrentPage = 1;

    public static UserPersonalFragment getInstance(String custId) {
        UserPersonalFragment fragment = new UserPersonalFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", custId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initContent() {

        if (getArguments() != null) {
            mCustId = getArguments().getString("id", "");
        }
        mIsMine = SpConstant.getUserId().equals(mCustId);
        // Without a user id no adapter is created, and lazyLoad then skips loading because
        // mAdapter stays null.
        if(TextUtils.isEmpty(mCustId)){
            return;
        }

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mCurrentPage = 1;
        mAdapter = new TopicMainAdapter(null);
        mAdapter.setUseSelfForum(mIsMine);
        mAdapter.setShowDymicList(true);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advancing the page before the request means onError must undo it: if page 2
                // fails the counter returns to 1, and the next load-more asks for page 2 again.
                mCurrentPage++;
                getData(false);
            }
        });

        mAdapter.openLoadMore(true);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void lazyLoad() {
        // Null when initContent returned early for a missing id.
        if (mAdapter == null) {
            return;
        }
        // Only the initial load shows the loading dialog; load-more passes false.
        getData(true);
    }

    private void getData(boolean showDialog) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", mCurrentPage);
        map.put("cust_id", mCustId);
        map.put("login_cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance().create(SocietyService.class)
                .getUserForumList(map)
                .compose(DefaultTransformer.<List<TopicForumData>>create())
                .subscribe(new BaseSubscriber<List<TopicForumData>>(mContext, showDialog, true, getString(R.string.loading)) {
                    @Override
                    public void onResult(List<TopicForumData> response) {
                        dealwithDataList(response);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable throwable) {
                        // A failed first page leaves the adapter untouched; a failed later page
                        // also ends the pending load-more with no items.
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                            mAdapter.notifyDataChangedAfterLoadMore(new ArrayList<MultiItemEntity>(), false);
                        }
                    }
                });
    }

    /**
     * Differs from dealWithDataList only in the case of one letter: this one applies a page to the
     * adapter, the other only converts it.
     */
    private void dealwithDataList(List<TopicForumData> response) {
        boolean hasData = false;
        if (response != null && response.size() > 0) {
            hasData = true;
        }
        List<MultiItemEntity> lists = dealWithDataList(response);

        // Page 1 replaces the content; if it is empty, the adapter gets an empty list and shows
        // the placeholder view.
        if (mCurrentPage == 1) {
            if (CommonUtils.isNotEmpty(lists)) {
                mAdapter.setNewData(lists);
            } else {
                mAdapter.setNewData(new ArrayList<MultiItemEntity>());
                mAdapter.setEmptyView(JMessageUtils.getListEmptyView("暂无动态", mRecyclerView, mContext));
            }

        } else {
            mAdapter.notifyDataChangedAfterLoadMore(lists, hasData);
        }

        // A null or empty page closes load-more; otherwise load-more stays open and the adapter
        // gets this page's item count.
        if (!hasData) {
            mAdapter.openLoadMore(false);
        } else {
            mAdapter.openLoadMore(response.size(), true);
        }
    }

    /**
     * Converts the posts to the adapter's item type; null input becomes an empty list, so callers
     * never receive null.
     */
    private List<MultiItemEntity> dealWithDataList(List<TopicForumData> list) {
        List<MultiItemEntity> entities = new ArrayList<>();
        if (list != null) {
            entities.addAll(list);
        }

        return entities;
    }


    @Override
    public int initContentView() {
        return R.layout.include_recyclerview_single;
    }

    @Override
    public View getScrollableView() {
        // The RecyclerView itself is the scrollable content handed to ScrollAbleFragment.
        return mRecyclerView;
    }
}
