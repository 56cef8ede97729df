package dalravex.customer.chat.pickerimage.utils;

import android.text.TextUtils;

/**
 * File name helpers.
 */
public class FileUtil {

    /**
     * The extension of a file name or URL (without the dot, query or fragment), or "" when it has
     * none.
     */
    public static String getExtensionName(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return "";
        }
        int cut = filename.indexOf('?');
        if (cut >= 0) {
            filename = filename.substring(0, cut);
        }
        cut = filename.indexOf('#');
        if (cut >= 0) {
            filename = filename.substring(0, cut);
        }
        int slash = filename.lastIndexOf('/');
        int dot = filename.lastIndexOf('.');
        if (dot > slash && dot < filename.length() - 1) {
            return filename.substring(dot + 1);
        }
        return "";
    }
}
