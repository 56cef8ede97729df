// Stand-in for the NetEase IM SDK (com.netease.nimlib): the in-memory "server" and client state
// every service shares: who is logged in, users, messages, teams, chat rooms, signalling channels
// and calls. It lives as long as the process; nothing is written to disk or sent anywhere.
package com.netease.nimlib.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Store {
    static final Store INSTANCE = new Store();

    Context context;
    SDKOptions options;
    boolean notificationOn = true;
    StatusBarNotificationConfig notificationConfig;

    String account;
    StatusCode status = StatusCode.UNLOGIN;

    final Map<String, UserInfoImpl> users = new LinkedHashMap<>();
    final List<MessageRecord> messages = new ArrayList<>();
    /** account|sessionType|sessionId -> time up to which that session was read */
    final Map<String, Long> readTimes = new HashMap<>();
    String chattingKey;
    /** account -> time up to which the messages sent to it were delivered (at its logins) */
    final Map<String, Long> deliveredTimes = new HashMap<>();
    MsgAttachmentParser attachmentParser;
    private long lastMessageTime;

    final Map<String, TeamImpl> teams = new LinkedHashMap<>();
    long nextTeamId = 1000001;

    final Map<String, RoomRecord> rooms = new LinkedHashMap<>();

    final Map<String, ChannelRecord> channels = new LinkedHashMap<>();
    /** account -> signalling events kept until it logs in */
    final Map<String, List<ChannelCommonEvent>> offlineSignals = new HashMap<>();

    final Map<Long, String[]> avChats = new HashMap<>();
    long nextChatId = 1;

    final Observers<StatusCode> onlineStatus = new Observers<>();
    final Observers<LoginSyncStatus> loginSync = new Observers<>();
    final Observers<List<IMMessage>> receiveMessage = new Observers<>();
    final Observers<IMMessage> msgStatus = new Observers<>();
    final Observers<List<RecentContact>> recentContact = new Observers<>();
    final Observers<ChannelCommonEvent> signalOnline = new Observers<>();
    final Observers<ArrayList<ChannelCommonEvent>> signalOffline = new Observers<>();

    private Store() {
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    boolean loggedIn() {
        return status == StatusCode.LOGINED && account != null;
    }

    /**
     * Logs the account in. Observers hear LOGINED at once; the login sync (BEGIN_SYNC,
     * SYNC_COMPLETED), the messages sent to the account while it was away and the signalling events
     * kept for it come one main-loop turn later, after the login callback, where callers register
     * their sync observer.
     */
    int login(LoginInfo info) {
        if (info == null || isEmpty(info.getAccount()) || isEmpty(info.getToken())) {
            return ResponseCode.RES_EUIDPASS;
        }
        account = info.getAccount();
        status = StatusCode.LOGINED;
        chattingKey = null;
        if (!users.containsKey(account)) {
            users.put(account, new UserInfoImpl(account));
        }
        onlineStatus.fire(StatusCode.LOGINED);
        final String who = account;
        post(() -> {
            loginSync.fire(LoginSyncStatus.BEGIN_SYNC);
            loginSync.fire(LoginSyncStatus.SYNC_COMPLETED);
            MsgServiceImpl.receiveOffline(this, who);
            List<ChannelCommonEvent> kept = offlineSignals.remove(who);
            if (kept != null && !kept.isEmpty()) {
                signalOffline.fire(SignallingServiceImpl.current(this, kept));
            }
        });
        return ResponseCode.RES_SUCCESS;
    }

    void logout() {
        account = null;
        chattingKey = null;
        status = StatusCode.UNLOGIN;
        onlineStatus.fire(StatusCode.UNLOGIN);
    }

    /** A time for a new message: now, but always later than the message before. */
    long nextMessageTime() {
        lastMessageTime = Math.max(System.currentTimeMillis(), lastMessageTime + 1);
        return lastMessageTime;
    }

    /** Now, never before the last message's time. */
    long now() {
        return Math.max(System.currentTimeMillis(), lastMessageTime);
    }

    /** Delivers a signalling event to its account now, or keeps it for that account's login. */
    void signal(String to, ChannelCommonEvent event, boolean offlineEnabled) {
        if (to == null) {
            return;
        }
        if (loggedIn() && to.equals(account)) {
            signalOnline.fire(event);
        } else if (offlineEnabled) {
            List<ChannelCommonEvent> kept = offlineSignals.get(to);
            if (kept == null) {
                kept = new ArrayList<>();
                offlineSignals.put(to, kept);
            }
            kept.add(event);
        }
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
