// Stand-in for the NetEase IM SDK (com.netease.nimlib): a sent message as the store keeps it. The attachment is kept
// as JSON text (the sent form for receivers, the local form for the sender) and is parsed again by
// the registered MsgAttachmentParser whenever the message is read back.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.HashMap;
import java.util.Map;

final class MessageRecord {
    final String uuid;
    final String from;
    final String fromNick;
    final String sessionId;
    final SessionTypeEnum sessionType;
    final MsgTypeEnum msgType;
    final String content;
    final String attachSent;
    final String attachLocal;
    final long time;
    final Map<String, Object> remoteExtension;

    MessageRecord(IMMessageImpl m) {
        uuid = m.getUuid();
        from = m.fromAccount;
        fromNick = m.fromNick;
        sessionId = m.getSessionId();
        sessionType = m.getSessionType();
        msgType = m.getMsgType();
        content = m.getContent();
        MsgAttachment attachment = m.getAttachment();
        attachSent = attachment == null ? null : attachment.toJson(true);
        attachLocal = attachment == null ? null : attachment.toJson(false);
        time = m.time;
        remoteExtension = m.getRemoteExtension() == null ? null : new HashMap<>(m.getRemoteExtension());
    }

    /** P2P: the other account as seen by the viewer; Team: the team id. */
    String contactFor(String viewer) {
        if (sessionType == SessionTypeEnum.P2P && !from.equals(viewer)) {
            return from;
        }
        return sessionId;
    }

    /** Whether the viewer sees this message in the session (sessionId, type). */
    boolean inSession(String viewer, String id, SessionTypeEnum type) {
        return sessionType == type && id != null && id.equals(contactFor(viewer)) && involves(viewer);
    }

    boolean involves(String viewer) {
        if (from.equals(viewer)) {
            return true;
        }
        if (sessionType == SessionTypeEnum.P2P) {
            return sessionId.equals(viewer);
        }
        TeamImpl team = Store.INSTANCE.teams.get(sessionId);
        return team != null && team.hasMember(viewer);
    }

    /** A fresh message object for the viewer. */
    IMMessageImpl toMessage(String viewer) {
        boolean mine = from.equals(viewer);
        MsgAttachment attachment = null;
        String attach = mine ? attachLocal : attachSent;
        if (attach != null && Store.INSTANCE.attachmentParser != null) {
            attachment = Store.INSTANCE.attachmentParser.parse(attach);
        }
        IMMessageImpl m = new IMMessageImpl(uuid, contactFor(viewer), sessionType, msgType, content, attachment, time);
        m.fromAccount = from;
        m.fromNick = fromNick;
        m.direct = mine ? MsgDirectionEnum.Out : MsgDirectionEnum.In;
        m.setStatus(MsgStatusEnum.success);
        m.setRemoteExtension(remoteExtension == null ? null : new HashMap<>(remoteExtension));
        return m;
    }
}
