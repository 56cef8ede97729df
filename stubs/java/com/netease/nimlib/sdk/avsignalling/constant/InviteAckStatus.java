// Stand-in for the NetEase IM SDK (com.netease.nimlib): answer to an invite.
package com.netease.nimlib.sdk.avsignalling.constant;

public enum InviteAckStatus {
    REJECT(0),
    ACCEPT(1);

    private final int value;

    InviteAckStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
