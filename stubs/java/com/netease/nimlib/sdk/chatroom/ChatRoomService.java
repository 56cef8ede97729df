// Stand-in for the NetEase IM SDK (com.netease.nimlib): chat rooms and their members, kept in memory.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.util.Entry;

import java.util.List;

public interface ChatRoomService {
    /**
     * The logged-in account enters the room; a room nobody has entered yet is opened with that
     * account as its creator, later accounts come in as guests.
     */
    InvocationFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data);

    /**
     * The account leaves the room: its transient queue entries are dropped, and the room's members hear of it by a
     * ChatRoomQueueChangeAttachment whose targets hold the account.
     */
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

    /** The room's queue in the order its keys were first put; fails with 404 for a room the account is not in. */
    InvocationFuture<List<Entry<String, String>>> fetchQueue(String roomId);

    /**
     * Puts key's value into the queue (a new key at its end); a transient entry is dropped when the account that
     * put it leaves the room. The room's members hear of each change by a ChatRoomQueueChangeAttachment.
     */
    InvocationFuture<Void> updateQueueEx(String roomId, String key, String value, boolean isTransient);

    /** Takes key's entry out of the queue; fails with 404 when it is not there. */
    InvocationFuture<Entry<String, String>> pollQueue(String roomId, String key);
}
