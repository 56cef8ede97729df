// Stand-in for the NetEase IM SDK (com.netease.nimlib): builds new outgoing messages.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.impl.Nim;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return Nim.newMessage(sessionId, sessionType, MsgTypeEnum.text, text, null, System.currentTimeMillis());
    }

    /** @param content text shown where the attachment cannot be (e.g. in the recent list) */
    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content,
                                                MsgAttachment attachment) {
        return Nim.newMessage(sessionId, sessionType, MsgTypeEnum.custom, content, attachment,
                System.currentTimeMillis());
    }

    /** A message with no content that only marks a session and a time, e.g. as a query anchor. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return Nim.newMessage(sessionId, sessionType, MsgTypeEnum.undef, null, null, time);
    }
}
