package dalravex.customer.utils;

import android.content.Context;
import android.widget.ImageView;

import dalravex.customer.entity.BannerEntity;
import dalravex.customer.widgets.bannner.loader.ImageLoader;

/**
 * Banner loader for the home slides: each item is a BannerEntity whose picture is shown (a plain
 * URL string is shown as is).
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        String url;
        if (path instanceof BannerEntity) {
            url = ((BannerEntity) path).getPicUrl();
        } else {
            url = path == null ? null : String.valueOf(path);
        }
        GlideLoadUtils.getInstance().glideLoad(context, url, imageView, 0);
    }
}
