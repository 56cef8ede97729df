/*
 * Displays an emoticon image from a URI string, chosen by its prefix. Asset paths are decoded
 * directly, drawable names are looked up as resources, and anything else is handed to
 * GlideLoadUtils. One instance is kept per process, and it holds the application context.
 */
package dalravex.customer.chat.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import dalravex.customer.utils.GlideLoadUtils;

/**
 * Shows emoticon images given by URI: "assets://path" (an app asset), "drawable://name" (a
 * drawable resource of the app), or a file path / http(s) URL (through Glide).
 */
public class ImageLoadUtils {

    private static final String ASSETS = "assets://";
    private static final String DRAWABLE = "drawable://";

    private static volatile ImageLoadUtils instance;

    private final Context context;

    private ImageLoadUtils(Context context) {
        // The application context is kept instead of the caller's, so the singleton does not hold
        // on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked locking on a volatile field. The context of the first call is the one used
     * from then on.
     */
    public static ImageLoadUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageLoadUtils.class) {
                if (instance == null) {
                    instance = new ImageLoadUtils(context);
                }
            }
        }
        return instance;
    }

    /**
     * @throws IOException when an asset cannot be read or a drawable does not exist
     */
    public void displayImage(String uri, ImageView imageView) throws IOException {
        if (TextUtils.isEmpty(uri) || imageView == null) {
            return;
        }
        if (uri.startsWith(ASSETS)) {
            InputStream in = context.getAssets().open(uri.substring(ASSETS.length()));
            try {
                imageView.setImageBitmap(BitmapFactory.decodeStream(in));
            } finally {
                // The stream is closed even when decoding throws.
                in.close();
            }
        } else if (uri.startsWith(DRAWABLE)) {
            String name = uri.substring(DRAWABLE.length());
            int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (resId == 0) {
                // A name not found among drawables is tried among mipmap resources before failing.
                resId = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
            }
            if (resId == 0) {
                throw new IOException("no drawable " + name);
            }
            imageView.setImageResource(resId);
        } else {
            // Glide loads with the view's own context, not the stored application context.
            GlideLoadUtils.getInstance().glideLoad(imageView.getContext(), uri, imageView, 0);
        }
    }
}
