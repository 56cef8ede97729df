// Stand-in for the NetEase IM SDK (com.netease.nimlib): parameters of an invite answer or cancel: the channel, the
// other account (the inviter when answering, the invitee when cancelling) and the invite's request id.
package com.netease.nimlib.sdk.avsignalling.builder;

import com.netease.nimlib.sdk.avsignalling.model.SignallingPushConfig;

public class InviteParamBuilder {
    private final String channelId;
    private final String accountId;
    private final String requestId;
    private String customInfo;
    private boolean offlineEnabled;
    private SignallingPushConfig pushConfig;

    public InviteParamBuilder(String channelId, String accountId, String requestId) {
        this.channelId = channelId;
        this.accountId = accountId;
        this.requestId = requestId;
    }

    public InviteParamBuilder customInfo(String customInfo) {
        this.customInfo = customInfo;
        return this;
    }

    public InviteParamBuilder offlineEnabled(boolean offlineEnabled) {
        this.offlineEnabled = offlineEnabled;
        return this;
    }

    public InviteParamBuilder pushConfig(SignallingPushConfig pushConfig) {
        this.pushConfig = pushConfig;
        return this;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public boolean isOfflineEnabled() {
        return offlineEnabled;
    }

    public SignallingPushConfig getPushConfig() {
        return pushConfig;
    }
}
