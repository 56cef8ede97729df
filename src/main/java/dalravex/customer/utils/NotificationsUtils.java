/*
 * Reports whether the user allows this app's notifications, by asking NotificationManagerCompat
 * for the app's current setting.
 */
package dalravex.customer.utils;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Notification permission check.
 */
public class NotificationsUtils {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
