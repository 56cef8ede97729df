// Stand-in for the NetEase IM SDK (com.netease.nimlib): whether a channel is open.
package com.netease.nimlib.sdk.avsignalling.constant;

public enum ChannelStatus {
    NORMAL(0),
    INVALID(1);

    private final int value;

    ChannelStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
