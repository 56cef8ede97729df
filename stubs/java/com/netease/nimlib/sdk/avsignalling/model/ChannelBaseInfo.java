// Stand-in for the NetEase IM SDK (com.netease.nimlib): a signalling channel as it was when the result or event was made.
package com.netease.nimlib.sdk.avsignalling.model;

import com.netease.nimlib.sdk.avsignalling.constant.ChannelStatus;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;

import java.io.Serializable;

public class ChannelBaseInfo implements Serializable {
    private final String channelId;
    private final String channelName;
    private final ChannelType type;
    private final String creatorAccountId;
    private final String channelExt;
    private final long createTimestamp;
    private final ChannelStatus channelStatus;

    public ChannelBaseInfo(String channelId, String channelName, ChannelType type, String creatorAccountId,
                           String channelExt, long createTimestamp, ChannelStatus channelStatus) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.type = type;
        this.creatorAccountId = creatorAccountId;
        this.channelExt = channelExt;
        this.createTimestamp = createTimestamp;
        this.channelStatus = channelStatus;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public ChannelType getType() {
        return type;
    }

    public String getCreatorAccountId() {
        return creatorAccountId;
    }

    public String getChannelExt() {
        return channelExt;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public ChannelStatus getChannelStatus() {
        return channelStatus;
    }
}
