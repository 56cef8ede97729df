// Stand-in for the NetEase IM SDK (com.netease.nimlib): builds chat room messages.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.impl.Nim;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

public final class ChatRoomMessageBuilder {
    private ChatRoomMessageBuilder() {
    }

    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        return Nim.newChatRoomTextMessage(roomId, text);
    }
}
