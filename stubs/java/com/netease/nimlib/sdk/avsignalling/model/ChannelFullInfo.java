// Stand-in for the NetEase IM SDK (com.netease.nimlib): a signalling channel with its members.
package com.netease.nimlib.sdk.avsignalling.model;

import com.netease.nimlib.sdk.avsignalling.constant.ChannelStatus;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;

import java.util.ArrayList;

public class ChannelFullInfo extends ChannelBaseInfo {
    private final ArrayList<MemberInfo> members;

    public ChannelFullInfo(String channelId, String channelName, ChannelType type, String creatorAccountId,
                           String channelExt, long createTimestamp, ChannelStatus channelStatus,
                           ArrayList<MemberInfo> members) {
        super(channelId, channelName, type, creatorAccountId, channelExt, createTimestamp, channelStatus);
        this.members = members;
    }

    public ArrayList<MemberInfo> getMembers() {
        return members;
    }
}
