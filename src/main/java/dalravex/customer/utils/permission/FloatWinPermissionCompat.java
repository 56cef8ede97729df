package dalravex.customer.utils.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;

/**
 * The overlay (floating window) permission check for systems older than API 23, through the
 * app-ops service; the version-specific checks implement CompatImpl.
 */
public class FloatWinPermissionCompat {

    public interface CompatImpl {
        boolean check(Context context);
    }

    /**
     * Asks AppOpsManager whether the operation op (24 is OP_SYSTEM_ALERT_WINDOW) is allowed for
     * this app.
     */
    public static boolean checkOp(Context context, int op) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Object mode = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class)
                    .invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
            return mode instanceof Integer && (Integer) mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }
}
