/*
 * Shows the current user's friend list as a paged RecyclerView. The first page loads lazily when
 * the tab becomes visible, and further pages are fetched as the adapter requests them.
 * mCurrentPage is shared between the load-more listener, which advances it, and getData, which
 * sends it and uses it to choose between replacing and appending rows. Tapping a friend passes
 * that friend's id back to the hosting FriendTeamActivity.
 */
package dalravex.customer.fragment.music;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.activity.music.FriendTeamActivity;
import dalravex.customer.adapter.FreindListAdpter;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.UserDetailsNewData;
import dalravex.customer.fragment.base.LazyLoadFragment;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.AccountService;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.JMessageUtils;

public class FriendFragment extends LazyLoadFragment {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.liner_parent)
    LinearLayout mLinerEmptyView;

    /**
     * Page number sent to the server; lazyLoad resets it to 1 and each load-more request adds 1
     * before fetching.
     */
    private int mCurrentPage = 1;
    private FreindListAdpter mAdapter;

    @Override
    protected void initContent() {
        super.initContent();
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        mAdapter = new FreindListAdpter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rows whose data is null are ignored; otherwise the id goes to the activity with
                // false, the same flag TeamListFragment sets to true for groups.
                UserDetailsNewData accountData = mAdapter.getDataPostion(position);
                if (accountData != null) {
                    ((FriendTeamActivity) getActivity()).setResultBack(accountData.getId(), false);
                }

            }
        });
        mAdapter.setHeader(getString(R.string.nim_frenid_tip));
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mCurrentPage += 1;
                getData(false);
            }
        });

    }

    /**
     * Requests page mCurrentPage for the stored user id; showloading decides whether the
     * subscriber shows a loading indicator.
     */
    private void getData(boolean showloading) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("page", mCurrentPage);
        paramMap.put("cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance().create(AccountService.class)
                .getEachUserListData(paramMap)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<List<UserDetailsNewData>>(mContext, showloading, true) {
                    @Override
                    public void onResult(List<UserDetailsNewData> userList) {
                        boolean hasNext = false;
                        // A page counts as full only at exactly 20 entries: 20 rows leave
                        // load-more on, while 13 rows or none turn it off.
                        if (CommonUtils.isNotEmpty(userList) && userList.size() == 20) {
                            hasNext = true;
                        }

                        // Page 1 replaces the whole list and shows an empty placeholder when
                        // nothing came back; later pages are appended through the adapter together
                        // with hasNext.
                        if (mCurrentPage == 1) {
                            if (CommonUtils.isNotEmpty(userList)) {
                                mAdapter.setNewData(userList);
                                mAdapter.setEmptyView(null);

                            } else {
                                mAdapter.setNewData(new ArrayList<>());
                                mAdapter.setEmptyView(JMessageUtils.getListEmptyView("暂无好友列表", mRecyclerView, mContext));
                            }
                        } else {
                            mAdapter.notifyDataChangedAfterLoadMore(userList, hasNext);
                        }

                        // Load-more is closed on the last page so the listener stops asking for
                        // page numbers beyond it.
                        if (!hasNext) {
                            mAdapter.openLoadMore(false);
                        } else {
                            mAdapter.openLoadMore(userList.size(), true);

                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable ex) {

                    }
                });
    }

    @Override
    public int initContentView() {
        return R.layout.include_recyclerview_single;
    }

    @Override
    protected void lazyLoad() {
        // Each lazy load starts again from page 1 with the loading indicator on, while load-more
        // requests fetch without it.
        mCurrentPage = 1;
        getData(true);

    }
}
