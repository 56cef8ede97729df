// Stand-in for the NetEase IM SDK (com.netease.nimlib): chat rooms and their members, kept in memory.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import java.util.List;

public interface ChatRoomService {
    /**
     * The logged-in account enters the room; a room nobody has entered yet is opened with that
     * account as its creator, later accounts come in as guests.
     */
    InvocationFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data);

    void exitChatRoom(String roomId);

    /** Fails with 404 for a room that was never opened. */
    InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId);

    /**
     * Members of the given kind that entered before time (0 = now), latest first, at most limit.
     * Fails with 404 for a room that was never opened.
     */
    InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time,
                                                            int limit);

    /** Sends a message built by ChatRoomMessageBuilder to the room; fails with 404 for a room the account is not in. */
    InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend);
}
