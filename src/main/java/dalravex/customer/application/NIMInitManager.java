/*
 * Lazily created singleton that, while its receiver is registered, re-applies the IM notification
 * toggle and status bar config each time the locale-changed broadcast arrives. init(true)
 * registers the receiver on the context from DemoCache and init(false) unregisters it. The
 * localeReceiverRegistered flag turns repeated calls in the same direction into no-ops.
 */
package dalravex.customer.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import dalravex.customer.config.UserPreferences;

/**
 * Global IM setup done once in the main process: re-applies the notification settings when the
 * system language changes (the notification texts depend on it).
 */
public class NIMInitManager {

    private static NIMInitManager instance;

    private final BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
                applyNotificationConfig();
            }
        }
    };

    /**
     * Lets init unregister only a receiver it registered, since Android throws
     * IllegalArgumentException when unregistering one that is not registered.
     */
    private boolean localeReceiverRegistered;

    private NIMInitManager() {
    }

    public static synchronized NIMInitManager getInstance() {
        if (instance == null) {
            instance = new NIMInitManager();
        }
        return instance;
    }

    public void init(boolean register) {
        Context context = DemoCache.getContext();
        if (register && !localeReceiverRegistered) {
            context.registerReceiver(localeReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
            localeReceiverRegistered = true;
        } else if (!register && localeReceiverRegistered) {
            context.unregisterReceiver(localeReceiver);
            localeReceiverRegistered = false;
        }
    }

    private void applyNotificationConfig() {
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
        // A config saved in UserPreferences wins; when none is saved, the shared default from
        // DemoCache is applied instead.
        NIMClient.updateStatusBarNotificationConfig(config != null ? config : DemoCache.getNotificationConfig());
    }
}
