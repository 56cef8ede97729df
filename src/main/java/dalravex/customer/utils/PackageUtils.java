package dalravex.customer.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Information about the installed app package.
 */
public class PackageUtils {

    /**
     * The installed version name, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
