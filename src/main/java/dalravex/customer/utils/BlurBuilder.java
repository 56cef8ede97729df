/*
 * Produces a blurred copy of an activity's screen in two calls that share static state. The
 * snapshot call draws the decor view into a bitmap and crops off the status bar. blur then shrinks
 * that bitmap to a quarter per side and runs a box blur over its pixels. The calls must happen in
 * that order, and a failed snapshot clears the stored one so that blur returns null.
 */
package dalravex.customer.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Frosted-glass background: a snapshot of the screen (without the status bar), scaled down and
 * box-blurred.
 */
public class BlurBuilder {

    private static final float BITMAP_SCALE = 0.25f;
    private static final int BLUR_RADIUS = 6;

    private static Bitmap snapshot;
    private static boolean blurFlag;

    /**
     * Takes the snapshot that the next blur() uses; null when the window has no size yet.
     */
    public static Bitmap snapShotWithoutStatusBar(Activity activity) {
        View view = activity.getWindow().getDecorView();
        int width = view.getWidth();
        int height = view.getHeight();
        int statusBarHeight = DisplayHelper.getStatusBarHeight(activity);
        // A window not yet laid out, or no taller than the status bar, has nothing to crop.
        if (width <= 0 || height <= statusBarHeight) {
            snapshot = null;
            return null;
        }
        Bitmap full = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(full));
        snapshot = Bitmap.createBitmap(full, 0, statusBarHeight, width, height - statusBarHeight);
        // The cropped bitmap can be the same object as the full one, so the full bitmap is
        // recycled only when it is a different object.
        if (snapshot != full) {
            full.recycle();
        }
        return snapshot;
    }

    /**
     * The blurred snapshot, sized for the view (the view scales it up); null when there is no
     * snapshot. isBlurFlag() tells whether it worked.
     */
    public static Bitmap blur(View view) {
        blurFlag = false;
        if (snapshot == null) {
            return null;
        }
        // Example: a 1080 by 1800 snapshot becomes 270 by 450. The max keeps a tiny snapshot at
        // least one pixel wide and high.
        int width = Math.max(1, Math.round(snapshot.getWidth() * BITMAP_SCALE));
        int height = Math.max(1, Math.round(snapshot.getHeight() * BITMAP_SCALE));
        Bitmap small = Bitmap.createScaledBitmap(snapshot, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        // Blurring the shrunk bitmap keeps the cost low, and the small radius covers more of the
        // screen once the result is scaled up.
        boxBlur(pixels, width, height, BLUR_RADIUS);
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        if (small != snapshot) {
            small.recycle();
        }
        blurFlag = true;
        return output;
    }

    public static boolean isBlurFlag() {
        return blurFlag;
    }

    /**
     * Two passes (horizontal, then vertical) of a moving average over 2 * radius + 1 pixels.
     */
    private static void boxBlur(int[] pixels, int width, int height, int radius) {
        int[] tmp = new int[pixels.length];
        blurPass(pixels, tmp, width, height, radius, true);
        blurPass(tmp, pixels, width, height, radius, false);
    }

    private static void blurPass(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clipped at the edges: with radius 6, pixel 0 averages pixels 0 to
                // 6, so count is 7 rather than 13.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = in[horizontal ? line * width + k : k * width + line];
                    // The unsigned shift keeps alpha in 0 to 255. Each channel is averaged
                    // separately with integer division, then packed back into one int.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    count++;
                }
                out[horizontal ? line * width + i : i * width + line] =
                        ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
    }
}
