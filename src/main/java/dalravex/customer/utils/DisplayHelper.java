/*
 * Converts dp to pixels and reads the system status bar height, falling back to 25 dp when the
 * platform dimension resource is absent.
 */
package dalravex.customer.utils;

import android.content.Context;

import dalravex.customer.chat.pickerimage.utils.ScreenUtil;

/**
 * dp conversion (through ScreenUtil) and the status bar height.
 */
public class DisplayHelper {

    public static int dpToPx(int dp) {
        return ScreenUtil.dip2px(dp);
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is not found.
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return dpToPx(25);
    }
}
