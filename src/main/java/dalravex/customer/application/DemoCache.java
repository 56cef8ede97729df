package dalravex.customer.application;

import android.content.Context;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import dalravex.customer.R;
import dalravex.customer.activity.Login.WelcomeActivity;

/**
 * Process-wide IM state: the application context, the logged-in IM account, the default
 * notification config and whether the launch screen is running.
 */
public class DemoCache {

    private static Context context;

    private static String account;

    private static StatusBarNotificationConfig notificationConfig;

    private static boolean mainTaskLaunching;

    public static void setContext(Context context) {
        DemoCache.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context != null ? context : JGApplication.getContext();
    }

    public static void clear() {
        account = null;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    /**
     * The default status bar notification config, made on first use: a tap on a notification
     * opens WelcomeActivity, which routes the message.
     */
    public static synchronized StatusBarNotificationConfig getNotificationConfig() {
        if (notificationConfig == null) {
            notificationConfig = new StatusBarNotificationConfig();
            notificationConfig.notificationEntrance = WelcomeActivity.class;
            notificationConfig.notificationSmallIconId = R.mipmap.ic_launcher_app;
        }
        return notificationConfig;
    }

    public static void setMainTaskLaunching(boolean launching) {
        mainTaskLaunching = launching;
    }
}
