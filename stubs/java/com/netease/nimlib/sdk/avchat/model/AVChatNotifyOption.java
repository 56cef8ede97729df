// Stand-in for the NetEase IM SDK (com.netease.nimlib): options of the call notification.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatNotifyOption {
    /** extra text handed to the callee with the call */
    public String extendMessage;
    public boolean forceKeepCalling = true;
}
