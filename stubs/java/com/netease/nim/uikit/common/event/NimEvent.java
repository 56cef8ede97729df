// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit): an EventBus event between the session screen's
// parts; code says what happened (e.g. 8 gift, 12 a message for a chat list, 15 emotion panel, 16 @ user).
package com.netease.nim.uikit.common.event;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class NimEvent {
    private final int code;
    private String targetId;
    private IMMessage message;

    public NimEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public IMMessage getMessage() {
        return message;
    }

    public void setMessage(IMMessage message) {
        this.message = message;
    }
}
