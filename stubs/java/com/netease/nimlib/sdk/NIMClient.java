// Stand-in for the NetEase IM SDK (com.netease.nimlib): entry point. State lives in memory in this process
// (see com.netease.nimlib.impl.Nim); nothing talks to a NetEase server.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.impl.Nim;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {

    /**
     * Keeps the options; a non-null LoginInfo logs that account in at once, as the SDK's auto login does.
     */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        Nim.init(context, info, options);
    }

    public static <T> T getService(Class<T> clazz) {
        return Nim.getService(clazz);
    }

    public static StatusCode getStatus() {
        return Nim.getStatus();
    }

    public static void toggleNotification(boolean on) {
        Nim.toggleNotification(on);
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        Nim.updateStatusBarNotificationConfig(config);
    }
}
