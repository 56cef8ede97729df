// Stand-in for the NetEase AVChatKit (com.netease.nim.avchatkit): the app's settings for the call kit.
package com.netease.nim.avchatkit.config;

import android.app.Activity;
import android.content.Context;

public class AVChatOptions {
    /** Screen that a tap on a call notification opens. */
    public Class<? extends Activity> entranceActivity;

    /** Small icon of call notifications. */
    public int notificationIconRes;

    /** Called when the kit finds the account kicked out; the app decides what logging out means. */
    public void logout(Context context) {
    }
}
