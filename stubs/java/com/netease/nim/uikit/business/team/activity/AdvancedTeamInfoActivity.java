// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit), as the app's build of it has it: the team
// info screen for a team id and the app's group number. It shows the group from the app's backend
// (group/getGroupDetailData) with its members in the app's TeamUserMemberAdapter, and drives the app's
// AdvancedTeamPrensenter: pin, do-not-disturb, join policy (owner), ask to join, quit or dismiss (owner).
// From here open the app's group screens: all members, invite/remove members, group mute, edit info,
// report, my group nickname, and the team session for a member.
package com.netease.nim.uikit.business.team.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.selector.activity.CreateTeamActivity;
import com.netease.nim.uikit.business.team.activity.prensenter.AdvancedTeamPrensenter;
import com.netease.nim.uikit.business.team.adapter.TeamUserMemberAdapter;
import com.netease.nim.uikit.business.team.contract.AdvancedTeamContract;
import com.netease.nim.uikit.common.activity.UI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.activity.ReporterTeamActivity;
import dalravex.customer.activity.TeamMemberAddActivity;
import dalravex.customer.activity.TeamMemberListActivity;
import dalravex.customer.activity.TeamMsgBannedActivity;
import dalravex.customer.activity.UserNewDetailsActivity;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.TeamEntity;
import dalravex.customer.entity.TeamMemberEntity;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.TeamGroupService;

/**
 * Gets the group number from the intent or, when the intent has none, asks the presenter to look
 * it up; the setGroupNumber callback then stores the number, hands it back to the presenter and
 * loads the details, and onResume reloads only once a number is known. Each successful load
 * replaces team and, when the reply has a tid, teamId, and showTeam redraws everything from team's
 * auth; a failed load leaves the screen as it was. While team is null, the member and owner
 * sections and the quit button are hidden and the action button is disabled. Tapping a switch
 * flips it at once. The presenter's callbacks flip the top and do-not-disturb switches back on
 * failure and set the join-type switch to the confirmed value. The add and delete tiles are
 * placeholder members told apart by type; tapping either opens the add/remove screen, with mode
 * true for add.
 */
public class AdvancedTeamInfoActivity extends UI implements AdvancedTeamContract.View {
    private static final String EXTRA_ID = "EXTRA_ID";
    private static final String EXTRA_GROUP_NUMBER = "EXTRA_GROUP_NUMBER";

    private String teamId;
    private String groupNumber;
    private TeamEntity team;
    private AdvancedTeamPrensenter presenter;
    private TeamUserMemberAdapter memberAdapter;
    private TextView nameText;
    private TextView infoText;
    private TextView nicknameText;
    private Switch topSwitch;
    private Switch noDisturbSwitch;
    private Switch joinTypeSwitch;
    private LinearLayout memberViews;
    private LinearLayout ownerViews;
    private Button actionButton;
    private Button quitButton;

    /** groupNumber may be null; it is then looked up by the team id. */
    public static void start(Context context, String tid, String groupNumber) {
        Intent intent = new Intent(context, AdvancedTeamInfoActivity.class);
        intent.putExtra(EXTRA_ID, tid);
        intent.putExtra(EXTRA_GROUP_NUMBER, groupNumber);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        teamId = getIntent().getStringExtra(EXTRA_ID);
        groupNumber = getIntent().getStringExtra(EXTRA_GROUP_NUMBER);
        presenter = new AdvancedTeamPrensenter(this);
        setContentView(buildContentView());
        if (TextUtils.isEmpty(groupNumber)) {
            // The presenter needs the group number before any request; the details follow it.
            presenter.getGroupNumberByTid(teamId);
        } else {
            presenter.setGroupNumber(groupNumber);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Again on return from the member, edit and nickname screens.
        if (!TextUtils.isEmpty(groupNumber)) {
            loadTeam();
        }
    }

    private View buildContentView() {
        int gap = dp(12);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(gap, gap, gap, gap);

        nameText = new TextView(this);
        nameText.setId(R.id.team_info_name);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        nameText.setText(teamId);
        root.addView(nameText);
        infoText = new TextView(this);
        root.addView(infoText);

        RecyclerView members = new RecyclerView(this);
        members.setId(R.id.team_info_members);
        members.setLayoutManager(new GridLayoutManager(this, 5));
        memberAdapter = new TeamUserMemberAdapter(new ArrayList<TeamMemberEntity>());
        members.setAdapter(memberAdapter);
        memberAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onMemberClick(memberAdapter.getData().get(position));
            }
        });
        root.addView(members);

        memberViews = new LinearLayout(this);
        memberViews.setOrientation(LinearLayout.VERTICAL);
        memberViews.addView(row(R.id.team_info_all_members, "全部成员", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdvancedTeamInfoActivity.this, TeamMemberListActivity.class);
                intent.putExtra("id", groupNumber);
                intent.putExtra("mode", isOwner());
                startActivity(intent);
            }
        }));
        nicknameText = row(R.id.team_info_nickname, "我的群昵称", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvancedTeamNicknameActivity.start(AdvancedTeamInfoActivity.this,
                        team == null ? "" : team.getMyNickName(), groupNumber, SpConstant.getUserId());
            }
        });
        memberViews.addView(nicknameText);
        topSwitch = switchRow(R.id.team_info_top, "置顶聊天", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.setGroupToTop();
            }
        });
        memberViews.addView(topSwitch);
        noDisturbSwitch = switchRow(R.id.team_info_nodisturb, "消息免打扰", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.setGroupNotifiyMsg();
            }
        });
        memberViews.addView(noDisturbSwitch);
        root.addView(memberViews);

        ownerViews = new LinearLayout(this);
        ownerViews.setOrientation(LinearLayout.VERTICAL);
        joinTypeSwitch = switchRow(R.id.team_info_join_type, "群成员可邀请好友", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch shows the wish until the presenter confirms it (setJoinType).
                presenter.setJoinTypeWay(joinTypeSwitch.isChecked());
            }
        });
        ownerViews.addView(joinTypeSwitch);
        ownerViews.addView(row(R.id.team_info_edit, "编辑群资料", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdvancedTeamInfoActivity.this, CreateTeamActivity.class);
                intent.putExtra("id", groupNumber);
                startActivity(intent);
            }
        }));
        ownerViews.addView(row(R.id.team_info_banned, "群内禁言", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdvancedTeamInfoActivity.this, TeamMsgBannedActivity.class);
                intent.putExtra("id", groupNumber);
                startActivity(intent);
            }
        }));
        root.addView(ownerViews);

        root.addView(row(R.id.team_info_report, "举报该群", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdvancedTeamInfoActivity.this, ReporterTeamActivity.class);
                intent.putExtra("id", groupNumber);
                startActivity(intent);
            }
        }));

        actionButton = new Button(this);
        actionButton.setId(R.id.team_info_action);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMember()) {
                    NimUIKit.startTeamSession(AdvancedTeamInfoActivity.this, teamId);
                } else {
                    presenter.applyInGroup();
                }
            }
        });
        root.addView(actionButton);
        quitButton = new Button(this);
        quitButton.setId(R.id.team_info_quit);
        quitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.removChatGroup(isOwner());
            }
        });
        root.addView(quitButton);
        showTeam();

        ScrollView scroll = new ScrollView(this);
        scroll.addView(root);
        return scroll;
    }

    private TextView row(int id, String text, View.OnClickListener listener) {
        TextView view = new TextView(this);
        view.setId(id);
        view.setText(text);
        view.setPadding(0, dp(10), 0, dp(10));
        view.setOnClickListener(listener);
        return view;
    }

    private Switch switchRow(int id, String text, View.OnClickListener listener) {
        Switch view = new Switch(this);
        view.setId(id);
        view.setText(text);
        view.setOnClickListener(listener);
        return view;
    }

    private void loadTeam() {
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", SpConstant.getUserId());
        map.put("group_number", groupNumber);
        RetrofitClient.getInstance().create(TeamGroupService.class).getGroupDetailData(map)
                .compose(DefaultTransformer.<TeamEntity>create())
                .subscribe(new BaseSubscriber<TeamEntity>(this, false, true) {
                    @Override
                    public void onResult(TeamEntity entity) {
                        if (entity != null && !isFinishing()) {
                            team = entity;
                            if (!TextUtils.isEmpty(entity.getTid())) {
                                teamId = entity.getTid();
                            }
                            showTeam();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                    }
                });
    }

    /** "9" is the owner, "0" a member, "-1" asked to join, anything else not in the group. */
    private boolean isOwner() {
        return team != null && "9".equals(team.getAuth());
    }

    private boolean isMember() {
        return team != null && ("9".equals(team.getAuth()) || "0".equals(team.getAuth()));
    }

    private void showTeam() {
        boolean member = isMember();
        boolean owner = isOwner();
        if (team != null) {
            nameText.setText(team.getName());
            infoText.setText("群号 " + team.getNumber() + " · 成员 " + team.getNums() + " 人"
                    + (TextUtils.isEmpty(team.getWords()) ? "" : "\n" + team.getWords()));
            nicknameText.setText("我的群昵称  " + (team.getMyNickName() == null ? "" : team.getMyNickName()));
            topSwitch.setChecked(team.getSetTop() == 1);
            noDisturbSwitch.setChecked("1".equals(team.getIsNodisturb()));
            joinTypeSwitch.setChecked("1".equals(team.getJoinType()));
        }
        List<TeamMemberEntity> list = new ArrayList<>();
        if (team != null && team.getMemberList() != null) {
            list.addAll(team.getMemberList());
        }
        // Members may invite when the group lets them (join type 1); the owner always, and removes.
        if (owner || (member && "1".equals(team.getJoinType()))) {
            list.add(tile(TeamUserMemberAdapter.TYPE_ADD));
        }
        if (owner) {
            list.add(tile(TeamUserMemberAdapter.TYPE_DELETE));
        }
        memberAdapter.setNewData(list);
        memberViews.setVisibility(member ? View.VISIBLE : View.GONE);
        ownerViews.setVisibility(owner ? View.VISIBLE : View.GONE);
        actionButton.setText(member ? "进入群聊" : team != null && "-1".equals(team.getAuth()) ? "已申请" : "申请加入");
        actionButton.setEnabled(team != null && (member || !"-1".equals(team.getAuth())));
        quitButton.setText(owner ? "解散群组" : "退出群组");
        quitButton.setVisibility(member ? View.VISIBLE : View.GONE);
    }

    private static TeamMemberEntity tile(int type) {
        TeamMemberEntity entity = new TeamMemberEntity();
        entity.setType(type);
        return entity;
    }

    private void onMemberClick(TeamMemberEntity entity) {
        if (entity.getType() == TeamUserMemberAdapter.TYPE_NORMAL) {
            UserNewDetailsActivity.start(this, entity.getId());
            return;
        }
        Intent intent = new Intent(this, TeamMemberAddActivity.class);
        intent.putExtra("mode", entity.getType() == TeamUserMemberAdapter.TYPE_ADD);
        intent.putExtra("id", groupNumber);
        intent.putExtra("name", team);
        startActivity(intent);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setGroupNumber(String number) {
        groupNumber = number;
        presenter.setGroupNumber(number);
        loadTeam();
    }

    @Override
    public void applyGroup(boolean success) {
        // The presenter toasts the server's message; a group open to all takes the user in at once.
        if (success) {
            loadTeam();
        }
    }

    @Override
    public void removeGroup(boolean success) {
        if (success) {
            finish();
        }
    }

    @Override
    public void setTopSuccess(boolean success) {
        if (!success) {
            topSwitch.setChecked(!topSwitch.isChecked());
        }
    }

    @Override
    public void setJoinType(boolean isAllowAll) {
        if (team != null) {
            team.setJoinType(isAllowAll ? "1" : "2");
        }
        joinTypeSwitch.setChecked(isAllowAll);
    }

    @Override
    public void setNotifiyMsg(boolean success) {
        if (!success) {
            noDisturbSwitch.setChecked(!noDisturbSwitch.isChecked());
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
