// Stand-in for the NetEase IM SDK (com.netease.nimlib): teams and members.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves team calls from the shared in-memory Store, not from a server. createTeam makes the
 * caller owner, takes its id from a local counter and adds every listed account as a member at
 * once. The queries read the same maps that TeamServer changes, and queryTeamList keeps only teams
 * that isMyTeam accepts.
 */
final class TeamServiceImpl implements TeamService {
    private final Store s = Store.INSTANCE;

    @Override
    public InvocationFuture<CreateTeamResult> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type,
                                                         String postscript, List<String> members) {
        if (!s.loggedIn()) {
            return ResultFuture.failed(ResponseCode.RES_ETIMEOUT);
        }
        String id = String.valueOf(s.nextTeamId++);
        Serializable name = fields == null ? null : fields.get(TeamFieldEnum.Name);
        Serializable icon = fields == null ? null : fields.get(TeamFieldEnum.ICON);
        TeamImpl team = new TeamImpl(id, name == null ? null : name.toString(), icon == null ? null : icon.toString(),
                s.account, type);
        long now = System.currentTimeMillis();
        team.members.put(s.account, new TeamMemberImpl(id, s.account, TeamMemberType.Owner, now));
        ArrayList<String> failed = new ArrayList<>();
        if (members != null) {
            for (String account : members) {
                if (Store.isEmpty(account)) {
                    failed.add(account);
                } else if (!team.members.containsKey(account)) {
                    team.members.put(account, new TeamMemberImpl(id, account, TeamMemberType.Normal, now));
                }
            }
        }
        s.teams.put(id, team);
        return ResultFuture.success(new CreateTeamResult(team, failed));
    }

    @Override
    public InvocationFuture<Team> queryTeam(String teamId) {
        Team team = s.teams.get(teamId);
        return team == null ? ResultFuture.<Team>failed(ResponseCode.RES_ENONEXIST) : ResultFuture.success(team);
    }

    @Override
    public Team queryTeamBlock(String teamId) {
        return s.teams.get(teamId);
    }

    @Override
    public InvocationFuture<List<Team>> queryTeamList() {
        return ResultFuture.success(queryTeamListBlock());
    }

    @Override
    public List<Team> queryTeamListBlock() {
        List<Team> result = new ArrayList<>();
        for (TeamImpl team : s.teams.values()) {
            if (team.isMyTeam()) {
                result.add(team);
            }
        }
        return result;
    }

    @Override
    public InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
        TeamImpl team = s.teams.get(teamId);
        if (team == null) {
            return ResultFuture.failed(ResponseCode.RES_ENONEXIST);
        }
        List<TeamMember> result = new ArrayList<>();
        for (TeamMemberImpl member : team.members.values()) {
            if (member.isInTeam()) {
                result.add(member);
            }
        }
        return ResultFuture.success(result);
    }

    @Override
    public TeamMember queryTeamMemberBlock(String teamId, String account) {
        TeamImpl team = s.teams.get(teamId);
        return team == null ? null : team.members.get(account);
    }
}
