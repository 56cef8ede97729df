package dalravex.customer.chat.pickerimage.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

/**
 * Small file helpers for attachments.
 */
public class AttachmentStore {

    /**
     * Creates the file (and its parent directories) when it does not exist yet; null on failure.
     */
    public static File create(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File f = new File(filePath);
        if (!f.getParentFile().exists()) {
            f.getParentFile().mkdirs();
        }
        try {
            f.createNewFile();
            return f;
        } catch (IOException e) {
            if (f.exists()) {
                f.delete();
            }
            return null;
        }
    }

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
