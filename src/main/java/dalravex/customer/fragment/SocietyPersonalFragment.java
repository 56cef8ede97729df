/*
 * Shows one user's forum posts as a paged list with pull-to-refresh and adapter-driven load-more.
 * The customer id arrives through getInstance's arguments, and comparing it with the logged-in
 * user's id decides whether the title bar and a camera publish button appear. Every fetch sends
 * the current page number; dealwithDataList replaces the list on page 1 or appends later pages,
 * treating a full page of 20 items as the sign that more may follow.
 */
package dalravex.customer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.activity.SocietyUploadActivity;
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
import dalravex.customer.widgets.gif.PopwindowUtil;
import dalravex.customer.widgets.xrefreshview.CustomGifHeader;

public class SocietyPersonalFragment extends ScrollAbleFragment {
    @BindView(R.id.xrv)
    XRefreshView mRefreshView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.return_btn)
    ImageView mRetrurnBtn;
    @BindView(R.id.jmui_title_left)
    TextView mTvTitlte;
    @BindView(R.id.iv_right)
    ImageView mRightBtn;
    @BindView(R.id.menu_title_bar)
    ViewGroup mTitleLayout;
     
    private TopicMainAdapter mAdapter;
    /**
     * 1-based page number; pull-to-refresh resets it to 1 and the adapter's load-more listener
     * increments it before fetching.
     */
    private int mCurrentPage = 1;
    private String mCustId;
    //判断是不是自己的论坛 右上角显示发布按钮控制
    private boolean mIsMine;

    /**
     * Stores custId under the "id" argument key, which initContent reads back.
     */
    public static SocietyPersonalFragment getInstance(String custId) {
        SocietyPersonalFragment fragment = new SocietyPersonalFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", custId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int initContentView() {
        return R.layout.include_xrefresh_common;
    }

    @Override
    protected void initContent() {

        if (getArguments() != null) {
            // A missing id becomes an empty string rather than null.
            mCustId = getArguments().getString("id", "");
        }
        mIsMine = SpConstant.getUserId().equals(mCustId);
        //个人论坛再显示标题栏
        if (TextUtils.isEmpty(mCustId)) {
            // With an empty id nothing below runs, so mAdapter stays null and lazyLoad returns
            // without fetching.
            return;
        }
        if (mIsMine) {
            initTitle(true, false, "", getString(R.string.society_personal_tip), false, "");
        } else {
            mTitleLayout.setVisibility(View.GONE);
        }

        if (mIsMine) {
            mRightBtn.setImageResource(R.drawable.icon_camara_white);
            // Only the owner gets the camera button; it opens the publish popup and passes the
            // chosen mode to SocietyUploadActivity under key_mode_key.
            mRightBtn.setOnClickListener(view -> {
                PopwindowUtil.getPushPopWindow(mContext, view, (mode, v) -> {
                    Intent intent = new Intent(mContext, SocietyUploadActivity.class);
                    intent.putExtra("key_mode_key", mode);
                    startActivityForResult(intent, 0);
                });
            });
        }


        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data; setUseSelfForum tells it whether the list is the
        // viewer's own.
        mAdapter = new TopicMainAdapter(null);
        mAdapter.setUseSelfForum(mIsMine);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more moves to the next page before fetching, so dealwithDataList sees
                // mCurrentPage above 1 and appends instead of replacing.
                mCurrentPage++;
                getData(false);
            }
        });
        mAdapter.openLoadMore(true);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshView.setPinnedTime(1000);
        mRefreshView.setMoveForHorizontal(true);
        mRefreshView.setAutoLoadMore(false);
        // XRefreshView's own pull-up loading is off; paging goes through the adapter's load-more
        // instead.
        mRefreshView.setPullLoadEnable(false);
        mRefreshView.setCustomHeaderView(new CustomGifHeader(mContext));
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                mCurrentPage = 1;
                getData(false);

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                getData(false);
            }
        });

        // The first fetch passes isLoadingAnanimation as true, unlike refresh and load-more, which
        // pass false.
        getData(true);
    }

    @Override
    protected void lazyLoad() {
        if (mAdapter == null) {
            return;
        }
        getData(true);
    }

    /**
     * Sends page, the viewed cust_id and login_cust_id; results go to dealwithDataList, while an
     * error only stops the refresh animation.
     */
    private void getData(boolean isLoadingAnanimation) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", mCurrentPage);
        map.put("cust_id", mCustId);
        map.put("login_cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance().create(SocietyService.class)
                .getUserForumList(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<List<TopicForumData>>(mContext, isLoadingAnanimation, true, getString(R.string.loading)) {
                    @Override
                    public void onResult(List<TopicForumData> response) {
                        dealwithDataList(response);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable ex) {
                        mRefreshView.stopRefresh();
                    }
                });
    }

    private void dealwithDataList(List<TopicForumData> list) {
        boolean hasMore = false;
        // Example: 20 items on page 1 replace the list and keep load-more open; a later page of 7
        // is appended with hasMore false, which closes load-more. A null list also counts as no
        // more.
        if (list != null && list.size() == 20) {
            hasMore = true;
        } else {
            hasMore = false;
        }
        List<MultiItemEntity> dataList = dealWithDataList(list);
        if (mCurrentPage == 1) {
            if (CommonUtils.isNotEmpty(dataList)) {
                mAdapter.setNewData(dataList);
            } else {
                // An empty first page still clears the old items by setting an empty list.
                mAdapter.setNewData(new ArrayList<>());
            }
        } else {
            mAdapter.notifyDataChangedAfterLoadMore(dataList, hasMore);
        }
        if (!hasMore) {
            mAdapter.openLoadMore(false);
        } else {
            // hasMore is true only when list held 20 items, so list is non-null here.
            mAdapter.openLoadMore(list.size(), true);
        }
        mRefreshView.stopRefresh();

    }

    /**
     * Copies the posts into a MultiItemEntity list for the adapter; a null input gives an empty
     * list.
     */
    private List<MultiItemEntity> dealWithDataList(List<TopicForumData> list) {
        List<MultiItemEntity> dataList = new ArrayList<>();
        if (list != null) {
            dataList.addAll(list);
        }
        return dataList;
    }


    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }
}
