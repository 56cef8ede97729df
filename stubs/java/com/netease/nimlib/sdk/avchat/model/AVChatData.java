// Stand-in for the NetEase IM SDK (com.netease.nimlib): data of a call.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;

public interface AVChatData {
    /** the other party */
    String getAccount();

    long getChatId();

    AVChatType getChatType();

    long getTimeTag();

    String getExtra();

    String getPushSound();
}
