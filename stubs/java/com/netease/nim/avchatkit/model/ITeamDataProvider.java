// Stand-in for the NetEase AVChatKit (com.netease.nim.avchatkit): where team call screens get member names.
package com.netease.nim.avchatkit.model;

public interface ITeamDataProvider {
    String getDisplayNameWithoutMe(String teamId, String account);

    String getTeamMemberDisplayName(String teamId, String account);
}
