// Stand-in for the NetEase IM SDK (com.netease.nimlib): a message in a chat room.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

final class ChatRoomMessageImpl extends IMMessageImpl implements ChatRoomMessage {
    ChatRoomMessageImpl(String roomId, MsgTypeEnum msgType, String content, MsgAttachment attachment) {
        super(Store.newId(), roomId, SessionTypeEnum.ChatRoom, msgType, content, attachment, System.currentTimeMillis());
    }

    static ChatRoomMessage create(String roomId, MsgTypeEnum msgType, String content, MsgAttachment attachment) {
        return new ChatRoomMessageImpl(roomId, msgType, content, attachment);
    }
}
