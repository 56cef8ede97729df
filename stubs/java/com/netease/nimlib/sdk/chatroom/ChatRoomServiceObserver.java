// Stand-in for the NetEase IM SDK (com.netease.nimlib): events of the chat rooms the account is in.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

public interface ChatRoomServiceObserver {
    /**
     * Messages of the rooms the account is in: other members' messages and the room's notifications
     * (a member came in: a notification message with a ChatRoomRoomMemberInAttachment; the queue
     * changed or a member left: one with a ChatRoomQueueChangeAttachment, whose targets hold the
     * member who left). The account's own sent messages are not echoed.
     */
    void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register);
}
