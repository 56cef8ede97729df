/*
 * Static entry points to the ExternalStorage singleton. getWritePath first sets the root from the
 * passed context when init has not run, then returns the path under the type's directory.
 */
package dalravex.customer.chat.pickerimage.utils;

import android.content.Context;

/**
 * Paths for files the app writes, by StorageType.
 */
public class StorageUtil {

    public static void init(Context context, String rootPath) {
        ExternalStorage.getInstance().init(context, rootPath);
    }

    public static String getWritePath(Context context, String fileName, StorageType fileType) {
        ExternalStorage storage = ExternalStorage.getInstance();
        storage.initIfNeeded(context);
        return storage.getWritePath(fileName, fileType);
    }
}
