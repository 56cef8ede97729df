// Stand-in for the NetEase IM SDK (com.netease.nimlib): a team member in the store.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

final class TeamMemberImpl implements TeamMember {
    private final String tid;
    private final String account;
    private final TeamMemberType type;
    private final long joinTime;
    String teamNick;

    TeamMemberImpl(String tid, String account, TeamMemberType type, long joinTime) {
        this.tid = tid;
        this.account = account;
        this.type = type;
        this.joinTime = joinTime;
    }

    @Override
    public String getTid() {
        return tid;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public TeamMemberType getType() {
        return type;
    }

    @Override
    public String getTeamNick() {
        return teamNick;
    }

    @Override
    public boolean isInTeam() {
        // a member who leaves or is removed is taken out of the team's members
        return true;
    }

    @Override
    public long getJoinTime() {
        return joinTime;
    }
}
