// Stand-in for the NetEase IM SDK (com.netease.nimlib): notification that members entered a chat room.
package com.netease.nimlib.sdk.chatroom.model;

import java.util.ArrayList;

public class ChatRoomRoomMemberInAttachment extends ChatRoomNotificationAttachment {

    public ChatRoomRoomMemberInAttachment(ArrayList<String> targets, ArrayList<String> targetNicks) {
        super(targets, targetNicks);
    }
}
