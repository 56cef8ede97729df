// Stand-in for the NetEase IM SDK (com.netease.nimlib): an invite to the logged-in account.
package com.netease.nimlib.sdk.avsignalling.event;

import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;

public class InvitedEvent extends ChannelCommonEvent {
    private final String requestId;
    private final String toAccountId;

    public InvitedEvent(ChannelBaseInfo channelBaseInfo, String fromAccountId, String customInfo,
                        String requestId, String toAccountId) {
        super(channelBaseInfo, fromAccountId, customInfo, SignallingEventType.INVITE);
        this.requestId = requestId;
        this.toAccountId = toAccountId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getToAccountId() {
        return toAccountId;
    }
}
