/*
 * Gives the floating-window permission check for the pre-API-23 path: from API 19 on it asks
 * FloatWinPermissionCompat.checkOp, and below 19 it reports the permission as granted.
 */
package dalravex.customer.utils.permission;

import android.content.Context;
import android.os.Build;

/**
 * 版本比23低兼容的模块
 */
public abstract class BelowApi23CompatImpl implements FloatWinPermissionCompat.CompatImpl {
    /**
     * 判断是否有浮窗权限
     *
     * @param context
     * @return
     */
    @Override
    public boolean check(Context context) {
        if (Build.VERSION.SDK_INT >= 19) {
            return FloatWinPermissionCompat.checkOp(context, 24); //OP_SYSTEM_ALERT_WINDOW = 24;
        } else {
            // No op query is made below API 19, so the permission is assumed granted.
            return true;
        }
    }
}
