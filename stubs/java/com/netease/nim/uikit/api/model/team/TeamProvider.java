// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit): where the kit gets teams and their members.
package com.netease.nim.uikit.api.model.team;

import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

public interface TeamProvider {
    /** Null for an unknown team. */
    Team getTeamById(String teamId);

    /** Null when the account is not a known member. */
    TeamMember getTeamMember(String teamId, String account);
}
