/*
 * Static helpers that fetch the system vibrator and either buzz for a fixed time or play an on/off
 * pattern.
 */
package dalravex.customer.widgets.button.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtils {

    public static void vibrate(Context context, long milliseconds) {

        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }

    public static void vibrate(Context context, long[] pattern, boolean isRepeat) {

        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Repeat index 1 loops the pattern from its second entry, while -1 plays it once.
        vib.vibrate(pattern, isRepeat ? 1 : -1);
    }
}
