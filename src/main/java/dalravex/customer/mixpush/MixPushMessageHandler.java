/*
 * Callback contract for handling a clicked notification's payload map and clearing notifications
 * by push type.
 */
package dalravex.customer.mixpush;

import android.content.Context;

import java.util.Map;

public interface MixPushMessageHandler {
    boolean onNotificationClicked(Context context, Map<String, String> payloads);
    boolean cleanMixPushNotifications(int pushType);
}
