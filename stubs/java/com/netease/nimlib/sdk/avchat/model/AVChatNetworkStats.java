// Stand-in for the NetEase IM SDK (com.netease.nimlib): network statistics of a call member.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatNetworkStats {
    public int rtt;
    public int audioLostRate;
    public int videoLostRate;
}
