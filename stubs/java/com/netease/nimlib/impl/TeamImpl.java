// Stand-in for the NetEase IM SDK (com.netease.nimlib): a team in the store; isMyTeam() is read live.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.LinkedHashMap;
import java.util.Map;

final class TeamImpl implements Team {
    private final String id;
    String name;
    String icon;
    private final String creator;
    private final TeamTypeEnum type;
    final Map<String, TeamMemberImpl> members = new LinkedHashMap<>();

    TeamImpl(String id, String name, String icon, String creator, TeamTypeEnum type) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.creator = creator;
        this.type = type;
    }

    boolean hasMember(String account) {
        TeamMemberImpl member = members.get(account);
        return member != null && member.isInTeam();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    @Override
    public String getCreator() {
        return creator;
    }

    @Override
    public TeamTypeEnum getType() {
        return type;
    }

    @Override
    public int getMemberCount() {
        int count = 0;
        for (TeamMemberImpl member : members.values()) {
            if (member.isInTeam()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public boolean isMyTeam() {
        // Worked out on each call from the logged-in account and the member map, unlike the SDK,
        // where the team carries a flag synced from the server.
        Store s = Store.INSTANCE;
        return s.loggedIn() && hasMember(s.account);
    }
}
