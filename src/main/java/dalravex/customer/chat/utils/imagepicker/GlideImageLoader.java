/*
 * Implements ImageLoader with Glide, loading a local file path into an ImageView; it keeps no
 * state.
 */
package dalravex.customer.chat.utils.imagepicker;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import dalravex.customer.R;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImages(Activity activity, String video, ImageView imageView, int width, int height) {
        // The path is wrapped as a file Uri, and width and height go unused; R.mipmap.black shows
        // until loading ends.
        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.black);
        Glide.with(activity)
                .load(Uri.fromFile(new File(video)))
                .apply(requestOptions)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {

    }
}
