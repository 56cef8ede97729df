// Stand-in for the NetEase IM SDK (com.netease.nimlib): a signalling channel in the store, with its members and invites.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.avsignalling.constant.ChannelStatus;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;
import com.netease.nimlib.sdk.avsignalling.model.MemberInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

final class ChannelRecord {
    final String id;
    final String name;
    final ChannelType type;
    final String creator;
    final long createTime = System.currentTimeMillis();
    ChannelStatus status = ChannelStatus.NORMAL;
    final Map<String, MemberInfo> members = new LinkedHashMap<>();
    final Map<String, Invite> invites = new LinkedHashMap<>();

    ChannelRecord(String id, String name, ChannelType type, String creator) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.creator = creator;
    }

    ChannelBaseInfo baseInfo() {
        // The info always carries a null extension, since the record keeps none, unlike the SDK,
        // where a channel keeps the extension given when it was created.
        return new ChannelBaseInfo(id, name, type, creator, null, createTime, status);
    }

    ChannelFullInfo fullInfo() {
        return new ChannelFullInfo(id, name, type, creator, null, createTime, status,
                new ArrayList<>(members.values()));
    }

    /** A pending invite between the two accounts under that request id, or null. */
    Invite pendingInvite(String requestId, String from, String to) {
        Invite invite = invites.get(requestId);
        if (invite == null || invite.answered || !invite.from.equals(from) || !invite.to.equals(to)) {
            return null;
        }
        return invite;
    }

    static final class Invite {
        final String requestId;
        final String from;
        final String to;
        final boolean offlineEnabled;
        boolean answered;

        Invite(String requestId, String from, String to, boolean offlineEnabled) {
            this.requestId = requestId;
            this.from = from;
            this.to = to;
            this.offlineEnabled = offlineEnabled;
        }
    }
}
