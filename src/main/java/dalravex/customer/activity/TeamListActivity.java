/*
 * Lists the groups the user created followed by those they joined, fetched from the server on
 * every onResume so the list is current after returning from other screens. Tapping a row opens
 * its chat session only when the local chat kit knows the group and the user is still a member.
 * The title bar also links to group creation and group search.
 */
package dalravex.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.selector.activity.CreateTeamActivity;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.adapter.TeamListAdpter;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.TeamEntity;
import dalravex.customer.entity.TeamResponse;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.TeamGroupService;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.JMessageUtils;

public class TeamListActivity extends BaseActivity {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private TeamListAdpter mAdapter;
    private int mCurrentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_list);
        StatusBarUtil.setTranslucent(this, 0);
        ButterKnife.bind(this);
        // A user who may create groups gets the create entry in the title bar.
        initTitle(true, false, "", "群聊", SpConstant.isCanCreateTeam(), "创建");
        // The listener is attached whatever isCanCreateTeam returned. Whether the button shows
        // depends only on the flag passed to initTitle.
        findViewById(R.id.jmui_commit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, CreateTeamActivity.class));
            }
        });
        // The right-hand icon is reused as the add button and opens group search.
        ImageView rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightIcon.setImageResource(R.mipmap.img_add_chat);
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, SearchTeamActivity.class));
            }
        });
        initRecyView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so returning from creating
        // or searching for a group reloads the list with the loading indicator.
        getData(true);
    }

    private void initRecyView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new TeamListAdpter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mAdapter.getNumberId(position);
                // The server list supplies the group's chat id, which is checked against the chat
                // kit's local team cache before a session is opened.
                String id = mAdapter.getTId(position);
                Team team = NimUIKit.getTeamProvider().getTeamById(id);
                if ((team != null) && (team.isMyTeam())) {
                    NimUIKit.startTeamSession(mContext, id);
                } else {
                    // A group missing from the cache, or one the user is no longer a member of,
                    // shows the invalid-group toast instead.
                    ToastHelper.showToast(mContext, R.string.team_invalid_tip);
                }
            }
        });
    }

    private void getData(boolean showLoading) {
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance().create(TeamGroupService.class).getTeamList(map).compose((DefaultTransformer.create())).
                subscribe(new BaseSubscriber<TeamResponse>(this.mContext, showLoading, true) {
                    @Override
                    public void onResult(TeamResponse response) {
                        if (response != null) {
                            List<TeamEntity> createTeamList = response.getCreateTeamList();
                            List<TeamEntity> joinTeamList = response.getJoinTeamList();
                            // Each section is tagged before merging, so the index and size on a
                            // row describe its place within its own section, not within the
                            // combined list.
                            dealWithData(createTeamList, true);
                            dealWithData(joinTeamList, false);
                            if (createTeamList == null) {
                                createTeamList = new ArrayList<TeamEntity>();
                            }
                            // Joined groups are appended onto the created-groups list taken from
                            // the response itself, so created groups always come first. If only
                            // joined groups came back, they fill a new list.
                            if (joinTeamList != null) {
                                createTeamList.addAll(joinTeamList);
                            }
                            // An empty result clears the rows and shows the empty-list view, and a
                            // non-empty one removes any earlier empty view.
                            if (CommonUtils.isNotEmpty(createTeamList)) {
                                TeamListActivity.this.mAdapter.setNewData(createTeamList);
                                TeamListActivity.this.mAdapter.setEmptyView(null);
                            } else {
                                TeamListActivity.this.mAdapter.setNewData(new ArrayList<TeamEntity>());
                                TeamListActivity.this.mAdapter.setEmptyView(JMessageUtils.getListEmptyView("暂无群聊列表", mRecyclerView, TeamListActivity.this.mContext));
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                    }
                });
    }

    /**
     * Marks every entity in one section with its type, the section size and its position. Example:
     * a created list of 3 gets indices 0, 1 and 2, each with size 3 and TYPE_CREATE. A null list
     * is skipped.
     */
    private void dealWithData(List<TeamEntity> list, boolean isCreated) {
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                list.get(i).setType(isCreated ? TeamListAdpter.TYPE_CREATE : TeamListAdpter.TYPE_JOIN);
                list.get(i).setSize(size);
                list.get(i).setIndex(i);
            }
        }
    }
}
