/*
 * Image helpers: a prefix test for network image paths, and a first-frame thumbnail grab from a
 * video file that always releases its retriever.
 */
package dalravex.customer.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

public class ImageUtils {

    public static boolean isHttpImg(String imgUrl){
        if (TextUtils.isEmpty(imgUrl)){
            return false;
        }
        // Case-sensitive test, so every https string already passes the first check; null or empty
        // input returns false.
        if (imgUrl.startsWith("http") || imgUrl.startsWith("https")){
            return true;
        }
        return false;
    }

    /**
     * 获取视频文件截图
     *
     * @param path
     *            视频文件的路径
     * @return Bitmap 返回获取的Bitmap
     */
    public static Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            // Failures in setDataSource reach the caller; only errors from release are swallowed.
            media.setDataSource(path);
            return media.getFrameAtTime(0L);
        } finally {
            try {
                media.release();
            } catch (Exception ignored) {
            }
        }
    }
}
