package dalravex.customer.utils;

import android.content.Context;

/**
 * dp to px with the density of the given context.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
