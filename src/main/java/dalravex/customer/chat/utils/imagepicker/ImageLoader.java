/*
 * Contract for showing a path's image in an ImageView and clearing cached images; implementations
 * must be Serializable.
 */
package dalravex.customer.chat.utils.imagepicker;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * Image 加载协议
 */
public interface ImageLoader extends Serializable{

    void  displayImages(Activity activity, String videoUrl, ImageView imageView, int width, int height);

    void  clearMemoryCache();

}
