// Stand-in for the NetEase IM SDK (com.netease.nimlib): a group (team).
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

public interface Team {
    String getId();

    String getName();

    String getIcon();

    String getCreator();

    TeamTypeEnum getType();

    int getMemberCount();

    /** Whether the logged-in account is a member now. */
    boolean isMyTeam();
}
