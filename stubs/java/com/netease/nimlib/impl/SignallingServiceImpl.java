// Stand-in for the NetEase IM SDK (com.netease.nimlib): signalling channels, invites and their
// events between accounts.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.avsignalling.SignallingService;
import com.netease.nimlib.sdk.avsignalling.SignallingServiceObserver;
import com.netease.nimlib.sdk.avsignalling.builder.CallParamBuilder;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelStatus;
import com.netease.nimlib.sdk.avsignalling.constant.InviteAckStatus;
import com.netease.nimlib.sdk.avsignalling.event.CanceledInviteEvent;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCloseEvent;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.avsignalling.event.InviteAckEvent;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.netease.nimlib.sdk.avsignalling.event.UserJoinEvent;
import com.netease.nimlib.sdk.avsignalling.event.UserLeaveEvent;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;
import com.netease.nimlib.sdk.avsignalling.model.MemberInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

final class SignallingServiceImpl implements SignallingService, SignallingServiceObserver {
    /** No open channel (or no pending invite) matches. */
    static final int CODE_CHANNEL_NOT_EXISTS = 10404;
    /** An open channel already has that name. */
    static final int CODE_CHANNEL_EXISTS = 10405;

    private final Store s = Store.INSTANCE;
    private final Random random = new Random();

    @Override
    public InvocationFuture<ChannelBaseInfo> queryChannelInfo(String channelName) {
        ChannelRecord channel = openByName(channelName);
        return channel == null ? ResultFuture.<ChannelBaseInfo>failed(CODE_CHANNEL_NOT_EXISTS)
                : ResultFuture.success(channel.baseInfo());
    }

    @Override
    public InvocationFuture<ChannelFullInfo> call(CallParamBuilder param) {
        if (!s.loggedIn()) {
            return ResultFuture.failed(ResponseCode.RES_ETIMEOUT);
        }
        if (Store.isEmpty(param.getAccountId()) || Store.isEmpty(param.getRequestId())) {
            return ResultFuture.failed(ResponseCode.RES_EPARAM);
        }
        if (param.getChannelName() != null && openByName(param.getChannelName()) != null) {
            return ResultFuture.failed(CODE_CHANNEL_EXISTS);
        }
        ChannelRecord channel = new ChannelRecord(Store.newId(), param.getChannelName(), param.getChannelType(),
                s.account);
        s.channels.put(channel.id, channel);
        channel.members.put(s.account, new MemberInfo(s.account, newUid(), System.currentTimeMillis()));
        String to = param.getAccountId();
        channel.invites.put(param.getRequestId(),
                new ChannelRecord.Invite(param.getRequestId(), s.account, to, param.isOfflineEnabled()));
        // The invite reaches the callee at once only when the callee is the account logged in on
        // this same process; otherwise, with offline delivery on, it is kept until that account
        // logs in here, and without it, it is dropped. The NetEase SDK instead delivers it to the
        // callee's own devices through its server.
        s.signal(to, new InvitedEvent(channel.baseInfo(), s.account, param.getCustomInfo(), param.getRequestId(), to),
                param.isOfflineEnabled());
        return ResultFuture.success(channel.fullInfo());
    }

    @Override
    public InvocationFuture<ChannelFullInfo> acceptInviteAndJoin(InviteParamBuilder param, long selfUid) {
        if (!s.loggedIn()) {
            return ResultFuture.failed(ResponseCode.RES_ETIMEOUT);
        }
        ChannelRecord channel = open(param.getChannelId());
        ChannelRecord.Invite invite = channel == null ? null
                : channel.pendingInvite(param.getRequestId(), param.getAccountId(), s.account);
        if (invite == null) {
            return ResultFuture.failed(CODE_CHANNEL_NOT_EXISTS);
        }
        invite.answered = true;
        MemberInfo me = new MemberInfo(s.account, selfUid, System.currentTimeMillis());
        channel.members.put(s.account, me);
        ChannelBaseInfo info = channel.baseInfo();
        // The answer reaches an offline inviter when either the invite or the answer allows it.
        s.signal(invite.from, new InviteAckEvent(info, s.account, param.getCustomInfo(), invite.requestId, invite.from,
                InviteAckStatus.ACCEPT), param.isOfflineEnabled() || invite.offlineEnabled);
        for (String member : channel.members.keySet()) {
            if (!member.equals(s.account)) {
                s.signal(member, new UserJoinEvent(info, s.account, param.getCustomInfo(), me), false);
            }
        }
        return ResultFuture.success(channel.fullInfo());
    }

    @Override
    public InvocationFuture<Void> rejectInvite(InviteParamBuilder param) {
        if (!s.loggedIn()) {
            return ResultFuture.failed(ResponseCode.RES_ETIMEOUT);
        }
        ChannelRecord channel = open(param.getChannelId());
        ChannelRecord.Invite invite = channel == null ? null
                : channel.pendingInvite(param.getRequestId(), param.getAccountId(), s.account);
        if (invite == null) {
            return ResultFuture.failed(CODE_CHANNEL_NOT_EXISTS);
        }
        invite.answered = true;
        s.signal(invite.from, new InviteAckEvent(channel.baseInfo(), s.account, param.getCustomInfo(),
                invite.requestId, invite.from, InviteAckStatus.REJECT),
                param.isOfflineEnabled() || invite.offlineEnabled);
        return ResultFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> cancelInvite(InviteParamBuilder param) {
        if (!s.loggedIn()) {
            return ResultFuture.failed(ResponseCode.RES_ETIMEOUT);
        }
        ChannelRecord channel = open(param.getChannelId());
        ChannelRecord.Invite invite = channel == null ? null
                : channel.pendingInvite(param.getRequestId(), s.account, param.getAccountId());
        if (invite == null) {
            return ResultFuture.failed(CODE_CHANNEL_NOT_EXISTS);
        }
        invite.answered = true;
        s.signal(invite.to, new CanceledInviteEvent(channel.baseInfo(), s.account, param.getCustomInfo(),
                invite.requestId, invite.to), param.isOfflineEnabled());
        return ResultFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> leave(String channelId, boolean offlineEnabled, String customInfo) {
        ChannelRecord channel = open(channelId);
        MemberInfo me = channel == null || s.account == null ? null : channel.members.remove(s.account);
        if (me == null) {
            return ResultFuture.failed(CODE_CHANNEL_NOT_EXISTS);
        }
        ChannelBaseInfo info = channel.baseInfo();
        for (String member : channel.members.keySet()) {
            s.signal(member, new UserLeaveEvent(info, s.account, customInfo, me), offlineEnabled);
        }
        return ResultFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> close(String channelId, boolean offlineEnabled, String customInfo) {
        ChannelRecord channel = open(channelId);
        if (channel == null) {
            return ResultFuture.failed(CODE_CHANNEL_NOT_EXISTS);
        }
        channel.status = ChannelStatus.INVALID;
        ChannelBaseInfo info = channel.baseInfo();
        for (String member : channel.members.keySet()) {
            if (!member.equals(s.account)) {
                s.signal(member, new ChannelCloseEvent(info, s.account, customInfo), offlineEnabled);
            }
        }
        channel.members.clear();
        return ResultFuture.success(null);
    }

    @Override
    public void observeOnlineNotification(Observer<ChannelCommonEvent> observer, boolean register) {
        s.signalOnline.register(observer, register);
    }

    @Override
    public void observeOfflineNotification(Observer<ArrayList<ChannelCommonEvent>> observer, boolean register) {
        s.signalOffline.register(observer, register);
    }

    /**
     * Kept events as handed over at login: invites show their channel as it is now (INVALID once
     * it was closed).
     */
    static ArrayList<ChannelCommonEvent> current(Store s, List<ChannelCommonEvent> kept) {
        ArrayList<ChannelCommonEvent> result = new ArrayList<>();
        for (ChannelCommonEvent event : kept) {
            ChannelRecord channel = s.channels.get(event.getChannelBaseInfo().getChannelId());
            if (event instanceof InvitedEvent && channel != null) {
                InvitedEvent invited = (InvitedEvent) event;
                event = new InvitedEvent(channel.baseInfo(), invited.getFromAccountId(), invited.getCustomInfo(),
                        invited.getRequestId(), invited.getToAccountId());
            }
            result.add(event);
        }
        return result;
    }

    private ChannelRecord open(String channelId) {
        ChannelRecord channel = channelId == null ? null : s.channels.get(channelId);
        return channel != null && channel.status == ChannelStatus.NORMAL ? channel : null;
    }

    private ChannelRecord openByName(String name) {
        for (ChannelRecord channel : s.channels.values()) {
            if (channel.status == ChannelStatus.NORMAL && channel.name != null && channel.name.equals(name)) {
                return channel;
            }
        }
        return null;
    }

    private long newUid() {
        return 1 + (random.nextLong() & 0xffffffffL);
    }
}
