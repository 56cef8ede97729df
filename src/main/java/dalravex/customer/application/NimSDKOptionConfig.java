package dalravex.customer.application;

import android.content.Context;

import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import java.io.File;

import dalravex.customer.config.UserPreferences;

/**
 * The options the IM SDK is started with.
 */
public class NimSDKOptionConfig {

    public static SDKOptions getSDKOptions(Context context) {
        SDKOptions options = new SDKOptions();
        // 配置保存图片，文件，log等数据的目录
        options.sdkStorageRootPath = getAppCacheDir(context);
        // 不允许SDK被其他应用唤醒
        options.disableAwake = true;
        // 状态栏通知：用户保存过的配置，否则用默认配置
        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
        options.statusBarNotificationConfig = config != null ? config : DemoCache.getNotificationConfig();
        return options;
    }

    /**
     * The app's cache directory for IM data: "nim" under the app's external files directory, or
     * under its internal files directory when there is no external one.
     */
    public static String getAppCacheDir(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "nim");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
