// Stand-in for the NetEase IM SDK (com.netease.nimlib): sending, history, recent contacts, unread
// counts, the message observers and the status bar notification of received messages.
package com.netease.nimlib.impl;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Messages, read times and unread counts are kept in an in-process store, and each send or query
 * is answered locally rather than by the IM server.
 */
final class MsgServiceImpl implements MsgService, MsgServiceObserve {
    private static final String NOTIFY_CONTENT = "com.netease.nim.EXTRA.NOTIFY_CONTENT";
    private static final String CHANNEL = "nim_message";
    private final Store s = Store.INSTANCE;

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        IMMessageImpl m = (IMMessageImpl) message;
        int code = ResponseCode.RES_SUCCESS;
        if (!s.loggedIn()) {
            code = ResponseCode.RES_ETIMEOUT;
        } else if (Store.isEmpty(m.getSessionId())
                || (m.getSessionType() != SessionTypeEnum.P2P && m.getSessionType() != SessionTypeEnum.Team)) {
            code = ResponseCode.RES_EPARAM;
        } else if (m.getSessionType() == SessionTypeEnum.Team) {
            // As the IM server answers a team message: 803 when the team is gone (dismissed), 802 (no right)
            // when the sender is not in it (removed, quit); nobody receives it.
            TeamImpl team = s.teams.get(m.getSessionId());
            if (team == null) {
                code = ResponseCode.RES_TEAM_ENOTEXIST;
            } else if (!team.hasMember(s.account)) {
                code = ResponseCode.RES_TEAM_ENACCESS;
            }
        }
        if (code != ResponseCode.RES_SUCCESS) {
            // the sender's own message, marked failed in its chat
            m.fromAccount = s.account;
            m.setStatus(MsgStatusEnum.fail);
            s.msgStatus.fire(m);
            return ResultFuture.failed(code);
        }
        MessageRecord record = resend ? find(m.getUuid()) : null;
        if (record == null) {
            m.fromAccount = s.account;
            m.fromNick = s.users.get(s.account).getName();
            m.direct = MsgDirectionEnum.Out;
            m.time = s.nextMessageTime();
            m.setStatus(MsgStatusEnum.sending);
            record = new MessageRecord(m);
            s.messages.add(record);
        }
        m.setStatus(MsgStatusEnum.success);
        s.msgStatus.fire(m);
        String contactId = record.contactFor(s.account);
        s.recentContact.fire(Collections.singletonList(contact(s.account, contactId, record.sessionType)));
        // A P2P message to one's own account also arrives.
        if (record.sessionType == SessionTypeEnum.P2P && record.sessionId.equals(s.account)) {
            s.receiveMessage.fire(Collections.<IMMessage>singletonList(record.toMessage(s.account)));
        }
        return ResultFuture.success(null);
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        s.attachmentParser = parser;
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                               int limit, boolean asc) {
        if (!s.loggedIn()) {
            return ResultFuture.failed(ResponseCode.RES_ETIMEOUT);
        }
        boolean old = direction == QueryDirectionEnum.QUERY_OLD;
        long anchorTime = anchor.getTime() == 0 && old ? Long.MAX_VALUE : anchor.getTime();
        List<MessageRecord> picked = new ArrayList<>();
        // Walk away from the anchor: backwards for older messages, forwards for newer ones.
        for (int i = 0; i < s.messages.size() && picked.size() < limit; i++) {
            MessageRecord r = s.messages.get(old ? s.messages.size() - 1 - i : i);
            if (!r.inSession(s.account, anchor.getSessionId(), anchor.getSessionType())
                    || r.uuid.equals(anchor.getUuid())) {
                continue;
            }
            if (old ? r.time < anchorTime : r.time > anchorTime) {
                picked.add(r);
            }
        }
        // picked runs from the anchor outwards: descending for QUERY_OLD, ascending for QUERY_NEW.
        if (old == asc) {
            Collections.reverse(picked);
        }
        List<IMMessage> result = new ArrayList<>();
        for (MessageRecord r : picked) {
            result.add(r.toMessage(s.account));
        }
        return ResultFuture.success(result);
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        if (!s.loggedIn()) {
            return ResultFuture.failed(ResponseCode.RES_ETIMEOUT);
        }
        List<RecentContact> result = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (int i = s.messages.size() - 1; i >= 0; i--) {
            MessageRecord r = s.messages.get(i);
            String contactId = r.contactFor(s.account);
            if (r.involves(s.account) && seen.add(r.sessionType + "|" + contactId)) {
                result.add(contact(s.account, contactId, r.sessionType));
            }
        }
        return ResultFuture.success(result);
    }

    @Override
    public void setChattingAccount(String sessionId, SessionTypeEnum sessionType) {
        if (sessionId == null || !s.loggedIn()) {
            s.chattingKey = null;
            return;
        }
        // Any non-null id, including the SDK's special value for all sessions, becomes an ordinary
        // session key here. In the SDK, that value turns off message notifications for every
        // session.
        s.chattingKey = key(s.account, sessionType, sessionId);
        s.readTimes.put(s.chattingKey, s.now());
    }

    @Override
    public void clearUnreadCount(String sessionId, SessionTypeEnum sessionType) {
        if (s.loggedIn()) {
            s.readTimes.put(key(s.account, sessionType, sessionId), s.now());
        }
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        s.receiveMessage.register(observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        s.msgStatus.register(observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        s.recentContact.register(observer, register);
    }

    /** At login: the messages that others sent the account while it was away arrive. */
    static void receiveOffline(Store s, String who) {
        Long since = s.deliveredTimes.put(who, s.now());
        List<IMMessage> received = new ArrayList<>();
        for (MessageRecord r : s.messages) {
            if (!r.from.equals(who) && r.involves(who) && (since == null || r.time > since)) {
                received.add(r.toMessage(who));
            }
        }
        if (!received.isEmpty()) {
            s.receiveMessage.fire(received);
            notify(s, who, received);
        }
    }

    /**
     * The status bar notification of received messages outside the open session, as the
     * StatusBarNotificationConfig asks: a tap opens its entrance with the last message of each session.
     */
    private static void notify(Store s, String who, List<IMMessage> received) {
        StatusBarNotificationConfig config = s.notificationConfig;
        Map<String, IMMessage> last = new LinkedHashMap<>();
        IMMessage newest = null;
        for (IMMessage m : received) {
            String k = key(who, m.getSessionType(), m.getSessionId());
            if (!k.equals(s.chattingKey)) {
                last.put(k, m);
                newest = m;
            }
        }
        if (!s.notificationOn || config == null || config.notificationEntrance == null || newest == null) {
            return;
        }
        Intent intent = new Intent(s.context, config.notificationEntrance)
                .putExtra(NOTIFY_CONTENT, new ArrayList<>(last.values()));
        NotificationManager manager = (NotificationManager) s.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL, "消息提醒", NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(CHANNEL, 0, new NotificationCompat.Builder(s.context, CHANNEL)
                .setSmallIcon(config.notificationSmallIconId)
                .setContentTitle(newest.getFromNick())
                .setContentText(newest.getContent())
                .setContentIntent(PendingIntent.getActivity(s.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true)
                .build());
    }

    private MessageRecord find(String uuid) {
        for (MessageRecord r : s.messages) {
            if (r.uuid.equals(uuid)) {
                return r;
            }
        }
        return null;
    }

    private static String key(String viewer, SessionTypeEnum type, String contactId) {
        return viewer + "|" + type + "|" + contactId;
    }

    /** The viewer's conversation: its last message and how many received messages are unread. */
    private RecentContact contact(String viewer, String contactId, SessionTypeEnum type) {
        String k = key(viewer, type, contactId);
        if (k.equals(s.chattingKey)) {
            s.readTimes.put(k, s.now());
        }
        Long readTime = s.readTimes.get(k);
        MessageRecord last = null;
        int unread = 0;
        for (MessageRecord r : s.messages) {
            if (r.inSession(viewer, contactId, type)) {
                last = r;
                if (!r.from.equals(viewer) && (readTime == null || r.time > readTime)) {
                    unread++;
                }
            }
        }
        return new RecentContactImpl(contactId, last.toMessage(viewer), unread);
    }
}
