// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit), as the app's build of it has it: the plain team
// info screen for a team id and the app's group number. It shows the team from the IM SDK stand-in; a
// member can open the team session, anyone else can ask to join (through AdvancedTeamPrensenter).
package com.netease.nim.uikit.business.team.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.team.activity.prensenter.AdvancedTeamPrensenter;
import com.netease.nim.uikit.business.team.contract.AdvancedTeamContract;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.team.model.Team;

public class AdvancedTeamInfoActivity extends UI implements AdvancedTeamContract.View {
    private static final String EXTRA_ID = "EXTRA_ID";
    private static final String EXTRA_GROUP_NUMBER = "EXTRA_GROUP_NUMBER";

    private String teamId;
    private String groupNumber;
    private AdvancedTeamPrensenter presenter;
    private TextView groupNumberText;
    private Button actionButton;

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

        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(gap, gap, gap, gap);

        Team team = NimUIKit.getTeamProvider() == null ? null : NimUIKit.getTeamProvider().getTeamById(teamId);
        TextView nameText = new TextView(this);
        nameText.setId(R.id.team_info_name);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        nameText.setText(team != null && !TextUtils.isEmpty(team.getName()) ? team.getName() : teamId);
        root.addView(nameText);

        TextView membersText = new TextView(this);
        membersText.setText(team != null ? "成员 " + team.getMemberCount() + " 人" : "");
        root.addView(membersText);

        groupNumberText = new TextView(this);
        root.addView(groupNumberText);

        final boolean member = team != null && team.isMyTeam();
        actionButton = new Button(this);
        actionButton.setId(R.id.team_info_action);
        actionButton.setText(member ? "进入群聊" : "申请加入");
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (member) {
                    NimUIKit.startTeamSession(AdvancedTeamInfoActivity.this, teamId);
                } else {
                    presenter.applyInGroup();
                }
            }
        });
        root.addView(actionButton);
        setContentView(root);

        if (TextUtils.isEmpty(groupNumber)) {
            // The presenter needs the group number before it can ask to join.
            actionButton.setEnabled(member);
            presenter.getGroupNumberByTid(teamId);
        } else {
            setGroupNumber(groupNumber);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setGroupNumber(String number) {
        groupNumber = number;
        presenter.setGroupNumber(number);
        groupNumberText.setText(TextUtils.isEmpty(number) ? "" : "群号 " + number);
        actionButton.setEnabled(true);
    }

    @Override
    public void applyGroup(boolean success) {
        // The presenter toasts the server's message; an accepted request waits for the owner.
        if (success) {
            actionButton.setEnabled(false);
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
    }

    @Override
    public void setJoinType(boolean isAllowAll) {
    }

    @Override
    public void setNotifiyMsg(boolean success) {
    }
}
