// Stand-in for the NetEase IM SDK (com.netease.nimlib): role of a team member.
package com.netease.nimlib.sdk.team.constant;

public enum TeamMemberType {
    Normal,
    Owner,
    Manager
}
