// Stand-in for the NetEase IM SDK (com.netease.nimlib): status bar notification settings, read when a
// received message is notified (impl.MsgServiceImpl).
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {
    public boolean ring = true;
    public String notificationSound;
    public boolean vibrate = true;
    public int ledARGB = -1;
    public int ledOnMs = -1;
    public int ledOffMs = -1;
    public boolean hideContent;
    public boolean downTimeToggle;
    public String downTimeBegin;
    public String downTimeEnd;
    public boolean titleOnlyShowAppName;
    public boolean notificationFolded = true;
    public boolean showBadge = true;
    public Class<? extends Activity> notificationEntrance;
    public int notificationSmallIconId;
}
