// Stand-in for the NetEase IM SDK (com.netease.nimlib): which chat room members to fetch.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberQueryType {
    /** fixed members (creator, admins, normal members), online or not */
    NORMAL,
    /** fixed members that are in the room */
    ONLINE_NORMAL,
    /** guests in the room */
    GUEST
}
