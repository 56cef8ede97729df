/*
 * Static helpers built on the PackageManager and ActivityManager: reading manifest meta-data and
 * the version name, handing a downloaded apk to the system installer, and checking whether a
 * service is running. Two of the methods take the application context from JGApplication instead
 * of a passed one, so that context must be set before they run. Each lookup failure becomes an
 * empty string or false rather than an exception.
 */
package dalravex.customer.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.List;

import dalravex.customer.application.JGApplication;

/**
 * @des 安装包相关：meta-data、版本名、安装apk、服务是否在运行
 */
public class APKUtil {

    private APKUtil() {
    }

    /**
     * A manifest meta-data value of the application (e.g. UMENG_CHANNEL), "" when absent.
     */
    public static String getMetaDataValue(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A manifest with no meta-data leaves metaData null, so the lookup is guarded.
            // toString turns values the Bundle holds as numbers into text.
            Object value = metaData == null ? null : metaData.get(name);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The app's versionName, "" when unknown.
     */
    public static String getMYVersionName() {
        Context context = JGApplication.getContext();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Opens the system installer for the apk at path (through the app's FileProvider on Android 7+).
     */
    public static void installApkByPath(String path, Context context) {
        File file = new File(path);
        // A missing file returns silently, so the caller gets no sign that the installer did not
        // open.
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the context may not be an Activity, for example the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Whether a service of this class name is running.
     */
    public static boolean isServiceWorking(String className) {
        ActivityManager manager = (ActivityManager) JGApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo service : services) {
            if (service.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
