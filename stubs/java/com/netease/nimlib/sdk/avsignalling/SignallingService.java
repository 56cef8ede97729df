// Stand-in for the NetEase IM SDK (com.netease.nimlib): signalling channels and invites between accounts, kept in
// memory. Events go to the account they concern: at once when it is the logged-in one, else (if
// the call allowed it) when that account next logs in, through the offline observer.
package com.netease.nimlib.sdk.avsignalling;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.avsignalling.builder.CallParamBuilder;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;

public interface SignallingService {
    /** Open channel of that name; fails with 10404 when there is none. */
    InvocationFuture<ChannelBaseInfo> queryChannelInfo(String channelName);

    /** Opens a channel (10405 if one of that name is open), joins it and invites the account. */
    InvocationFuture<ChannelFullInfo> call(CallParamBuilder param);

    /** Accepts the inviter's invite and joins the channel with the given uid. */
    InvocationFuture<ChannelFullInfo> acceptInviteAndJoin(InviteParamBuilder param, long selfUid);

    InvocationFuture<Void> rejectInvite(InviteParamBuilder param);

    InvocationFuture<Void> cancelInvite(InviteParamBuilder param);

    InvocationFuture<Void> leave(String channelId, boolean offlineEnabled, String customInfo);

    InvocationFuture<Void> close(String channelId, boolean offlineEnabled, String customInfo);
}
