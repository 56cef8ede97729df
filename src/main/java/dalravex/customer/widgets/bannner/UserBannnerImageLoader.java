package dalravex.customer.widgets.bannner;

import android.content.Context;
import android.widget.ImageView;

import dalravex.customer.utils.GlideLoadUtils;
import dalravex.customer.widgets.bannner.loader.ImageLoader;

/**
 * Banner loader for a user's photo wall: each item is an image URL (String).
 */
public class UserBannnerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideLoadUtils.getInstance().glideLoad(context, path == null ? null : String.valueOf(path), imageView, 0);
    }
}
