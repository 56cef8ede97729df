package dalravex.customer.widgets.bannner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads one banner item into its page. Banner creates the page with createImageView and hands
 * displayImage the item as it was given to Banner.setImages.
 */
public abstract class ImageLoader {

    /**
     * @param path one element of the list given to Banner.setImages
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /**
     * The view of one page: a full-size, centre-cropped ImageView unless overridden.
     */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
