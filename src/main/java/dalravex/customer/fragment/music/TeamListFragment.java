/*
 * Loads the groups the current user created and joined in a single request when the tab first
 * becomes visible. Each group is tagged with its origin and position, and all are shown as one
 * list with created groups first. Tapping a row returns that group's tId to the hosting
 * FriendTeamActivity, or shows a toast if the adapter has no tId for it.
 */
package dalravex.customer.fragment.music;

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
import dalravex.customer.activity.music.FriendTeamActivity;
import dalravex.customer.adapter.TeamListAdpter;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.TeamEntity;
import dalravex.customer.entity.TeamResponse;
import dalravex.customer.fragment.base.LazyLoadFragment;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.TeamGroupService;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.JMessageUtils;

public class TeamListFragment extends LazyLoadFragment {
    private int mCurrentPage = 1;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private TeamListAdpter mAdapter;

    @Override
    protected void initContent() {
        initRecyView();
    }

    private void initRecyView() {
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        mAdapter = new TeamListAdpter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mAdapter.getNumberId(position);
                // A non-empty tId is sent back with true marking it as a group; a null or empty
                // tId only produces the error toast.
                String tId = mAdapter.getTId(position);
                if (!TextUtils.isEmpty(tId)) {
                    ((FriendTeamActivity) getActivity()).setResultBack(tId, true);
                } else {
                    ToastUtil.shortToast(getContext(), "获取参数异常");
                }
            }
        });

    }

    private void getData(boolean showLoading) {

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("cust_id", SpConstant.getUserId());

        RetrofitClient.getInstance().create(TeamGroupService.class)
                .getTeamList(paramMap)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<TeamResponse>(mContext, showLoading, true) {
                    @Override
                    public void onResult(TeamResponse teamResponse) {
                        if (teamResponse != null) {
                            // Both lists are tagged before being merged so each item keeps its
                            // index within its own list.
                            List<TeamEntity> createTeamList = teamResponse.getCreateTeamList();
                            List<TeamEntity> joinTeamList = teamResponse.getJoinTeamList();
                            dealWithData(createTeamList, true);
                            dealWithData(joinTeamList, false);
                            // The created list becomes the merged list, so joined groups are
                            // appended to it in place; a null created list is replaced by an empty
                            // one first.
                            if (createTeamList == null) {
                                createTeamList = new ArrayList<>();
                            }
                            if (joinTeamList != null) {
                                createTeamList.addAll(joinTeamList);
                            }
                            // Example: 2 created and 3 joined groups give 5 rows; with none
                            // created and a null joined list, the adapter gets an empty list and
                            // the placeholder.
                            if (CommonUtils.isNotEmpty(createTeamList)) {
                                mAdapter.setNewData(createTeamList);

                            } else {
                                mAdapter.setNewData(new ArrayList<>());
                                mAdapter.setEmptyView(JMessageUtils.getListEmptyView("暂无群聊列表", mRecyclerView, mContext));
                            }


                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable ex) {

                    }
                });
    }

    /**
     * Stamps every item with its list's type, that list's size and its own index. For example, a
     * joined list of 3 gets size 3 and indexes 0, 1 and 2. Null lists are skipped.
     */
    private void dealWithData(List<TeamEntity> joinTeamList, boolean isCreate) {
        if (joinTeamList != null) {
            int size = joinTeamList.size();
            for (int i = 0; i < size; i++) {
                joinTeamList.get(i).setType(isCreate ? TeamListAdpter.TYPE_CREATE : TeamListAdpter.TYPE_JOIN);
                joinTeamList.get(i).setSize(size);
                joinTeamList.get(i).setIndex(i);
            }
        }
    }

    @Override
    public int initContentView() {
        return R.layout.include_recyclerview_single;
    }

    @Override
    protected void lazyLoad() {
        // Fetches with the loading indicator shown; the request carries only the user id, so the
        // full list comes back in one response.
        getData(true);

    }
}
