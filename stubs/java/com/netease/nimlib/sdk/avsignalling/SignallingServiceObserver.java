// Stand-in for the NetEase IM SDK (com.netease.nimlib): signalling event observers.
package com.netease.nimlib.sdk.avsignalling;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;

import java.util.ArrayList;

public interface SignallingServiceObserver {
    /** Events for the logged-in account as they happen. */
    void observeOnlineNotification(Observer<ChannelCommonEvent> observer, boolean register);

    /** Events kept for the account while it was not logged in, handed over at its login. */
    void observeOfflineNotification(Observer<ArrayList<ChannelCommonEvent>> observer, boolean register);
}
