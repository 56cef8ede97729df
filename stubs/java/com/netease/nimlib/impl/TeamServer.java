// Stand-in for the NetEase IM server API (team/create, team/add, team/kick, team/leave, team/remove,
// team/update) as the app's backend calls it: it keeps the IM stand-in's teams in step with the backend's
// groups. The backend stand-in (stubs/server TeamApi) calls it; the app never does.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

public final class TeamServer {

    private TeamServer() {
    }

    /** A new advanced team with this id, its owner the only member. */
    public static void create(String tid, String name, String icon, String owner) {
        Store s = Store.INSTANCE;
        synchronized (s) {
            TeamImpl team = new TeamImpl(tid, name, icon, owner, TeamTypeEnum.Advanced);
            team.members.put(owner, new TeamMemberImpl(tid, owner, TeamMemberType.Owner, System.currentTimeMillis()));
            s.teams.put(tid, team);
        }
    }

    public static void update(String tid, String name, String icon) {
        Store s = Store.INSTANCE;
        synchronized (s) {
            TeamImpl team = s.teams.get(tid);
            if (team != null) {
                team.name = name;
                team.icon = icon;
            }
        }
    }

    public static void addMember(String tid, String account) {
        Store s = Store.INSTANCE;
        synchronized (s) {
            TeamImpl team = s.teams.get(tid);
            if (team != null && !team.hasMember(account)) {
                team.members.put(account, new TeamMemberImpl(tid, account, TeamMemberType.Normal, System.currentTimeMillis()));
            }
        }
    }

    /** Kick or leave: the account is no longer among the team's members. */
    public static void removeMember(String tid, String account) {
        Store s = Store.INSTANCE;
        synchronized (s) {
            TeamImpl team = s.teams.get(tid);
            if (team != null) {
                team.members.remove(account);
            }
        }
    }

    /** Dismiss: the team is gone. */
    public static void dismiss(String tid) {
        Store s = Store.INSTANCE;
        synchronized (s) {
            s.teams.remove(tid);
        }
    }
}
