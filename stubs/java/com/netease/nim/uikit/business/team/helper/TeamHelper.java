// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit): names of team members.
package com.netease.nim.uikit.business.team.helper;

import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.team.model.TeamMember;

public class TeamHelper {

    /** "我" for the logged-in account, otherwise as getDisplayNameWithoutMe. */
    public static String getTeamMemberDisplayName(String teamId, String account) {
        if (account != null && account.equals(NimUIKit.getAccount())) {
            return "我";
        }
        return getDisplayNameWithoutMe(teamId, account);
    }

    /** The member's nickname in the team, else the user's display name (also for oneself). */
    public static String getDisplayNameWithoutMe(String teamId, String account) {
        TeamMember member = NimUIKit.getTeamProvider() == null ? null
                : NimUIKit.getTeamProvider().getTeamMember(teamId, account);
        if (member != null && !TextUtils.isEmpty(member.getTeamNick())) {
            return member.getTeamNick();
        }
        return UserInfoHelper.getUserDisplayName(account);
    }
}
