package dalravex.customer.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import java.lang.reflect.Modifier;

import dalravex.customer.application.DemoCache;

/**
 * User settings: whether IM notifications are on, and the status bar notification config
 * (kept as JSON of its plain fields).
 */
public class UserPreferences {

    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    private static final String KEY_STATUS_BAR_NOTIFICATION_CONFIG = "status_bar_notification_config";

    // Class, interface and abstract typed fields (activity classes, callbacks) cannot be stored.
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            Class<?> type = f.getDeclaredClass();
            return type == Class.class || type.isInterface()
                    || (!type.isPrimitive() && !type.isArray() && Modifier.isAbstract(type.getModifiers()));
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    public static boolean getNotificationToggle() {
        return getSharedPreferences().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    /**
     * The saved config, or null when none has been saved yet. The notification entrance, which is
     * not stored, is the default one.
     */
    public static StatusBarNotificationConfig getStatusConfig() {
        String json = getSharedPreferences().getString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        StatusBarNotificationConfig config;
        try {
            config = GSON.fromJson(json, StatusBarNotificationConfig.class);
        } catch (JsonParseException e) {
            return null;
        }
        if (config != null && config.notificationEntrance == null) {
            config.notificationEntrance = DemoCache.getNotificationConfig().notificationEntrance;
        }
        return config;
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        getSharedPreferences().edit()
                .putString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, config == null ? null : GSON.toJson(config))
                .apply();
    }

    private static SharedPreferences getSharedPreferences() {
        return DemoCache.getContext().getSharedPreferences("dalravex.customer.user_preferences", Context.MODE_PRIVATE);
    }
}
