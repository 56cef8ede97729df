// Stand-in for the NetEase IM SDK (com.netease.nimlib): the facade the sdk classes call into. It owns the one
// in-memory store (Store) that all services share, and maps service interfaces to their
// implementations.
package com.netease.nimlib.impl;

import android.content.Context;

import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avsignalling.SignallingService;
import com.netease.nimlib.sdk.avsignalling.SignallingServiceObserver;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.HashMap;
import java.util.Map;

public final class Nim {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    static {
        AuthServiceImpl auth = new AuthServiceImpl();
        SERVICES.put(AuthService.class, auth);
        SERVICES.put(AuthServiceObserver.class, auth);
        MsgServiceImpl msg = new MsgServiceImpl();
        SERVICES.put(MsgService.class, msg);
        SERVICES.put(MsgServiceObserve.class, msg);
        SignallingServiceImpl signalling = new SignallingServiceImpl();
        SERVICES.put(SignallingService.class, signalling);
        SERVICES.put(SignallingServiceObserver.class, signalling);
        SERVICES.put(TeamService.class, new TeamServiceImpl());
        SERVICES.put(UserService.class, new UserServiceImpl());
        ChatRoomServiceImpl chatRoom = new ChatRoomServiceImpl();
        SERVICES.put(ChatRoomService.class, chatRoom);
        SERVICES.put(ChatRoomServiceObserver.class, chatRoom);
        SERVICES.put(MixPushService.class, new MixPushServiceImpl());
    }

    private Nim() {
    }

    public static void init(Context context, LoginInfo info, SDKOptions options) {
        Store s = Store.INSTANCE;
        s.context = context;
        s.options = options;
        if (options != null && options.statusBarNotificationConfig != null) {
            s.notificationConfig = options.statusBarNotificationConfig;
        }
        if (info != null) {
            // Any non-empty account and token log in here, since Store.login checks nothing else,
            // unlike the NetEase SDK, whose server verifies the token.
            s.login(info);
        }
    }

    public static <T> T getService(Class<T> clazz) {
        Object service = SERVICES.get(clazz);
        if (service == null) {
            throw new IllegalArgumentException("no such service in the NIM stand-in: " + clazz.getName());
        }
        return clazz.cast(service);
    }

    public static StatusCode getStatus() {
        return Store.INSTANCE.status;
    }

    public static void toggleNotification(boolean on) {
        Store.INSTANCE.notificationOn = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        Store.INSTANCE.notificationConfig = config;
    }

    public static IMMessage newMessage(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType,
                                       String content, MsgAttachment attachment, long time) {
        return new IMMessageImpl(Store.newId(), sessionId, sessionType, msgType, content, attachment, time);
    }

    /** Runs the task on the main looper, where the SDK delivers callbacks and events. */
    public static void post(Runnable task) {
        Store.post(task);
    }

    /** The logged-in account, null when nobody is logged in. */
    public static String account() {
        return Store.INSTANCE.status == StatusCode.LOGINED ? Store.INSTANCE.account : null;
    }

    /** Records a call from the logged-in account and returns its id. */
    public static long newAVChat(String callee, AVChatType type) {
        Store s = Store.INSTANCE;
        long id = s.nextChatId++;
        s.avChats.put(id, new String[]{s.account, callee});
        return id;
    }

    /** The other party of the call for the logged-in account, null when the call is unknown. */
    public static String avChatPeer(long chatId) {
        Store s = Store.INSTANCE;
        String[] pair = s.avChats.get(chatId);
        if (pair == null || s.account == null) {
            return null;
        }
        if (s.account.equals(pair[0])) {
            return pair[1];
        }
        return s.account.equals(pair[1]) ? pair[0] : null;
    }

    /** A text message for a chat room, not sent yet. */
    public static ChatRoomMessage newChatRoomTextMessage(String roomId, String text) {
        return ChatRoomMessageImpl.create(roomId, MsgTypeEnum.text, text, null);
    }
}
