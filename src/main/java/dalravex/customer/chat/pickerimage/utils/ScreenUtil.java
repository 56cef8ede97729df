/*
 * Caches the display width, height and density from the application's DisplayMetrics, so later
 * size math needs no Context. Until init runs, the sizes are 0 and the density is 1.
 */
package dalravex.customer.chat.pickerimage.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and dp conversion, filled once by init(Context) from the Application.
 */
public class ScreenUtil {

    public static int screenWidth;
    public static int screenHeight;
    public static float density = 1.0f;

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
    }

    public static int dip2px(float dipValue) {
        // Adding 0.5 rounds to the nearest pixel before the cast. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5, which becomes 28 px.
        return (int) (dipValue * density + 0.5f);
    }

    public static int getDisplayWidth() {
        return screenWidth;
    }

    public static int getDisplayHeight() {
        return screenHeight;
    }
}
