/*
 * Keeps one process-wide storage root and builds file paths under it, one sub directory per
 * StorageType. The root is set by init, either from the caller's path or from the context's file
 * directories. When init was never called, getDirectoryByDirType fills the root lazily from the
 * application context.
 */
package dalravex.customer.chat.pickerimage.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import dalravex.customer.application.JGApplication;

/**
 * The storage root of the app (the app's external files directory, or its internal files directory
 * when there is none) and one sub directory per StorageType.
 */
public class ExternalStorage {

    private static ExternalStorage instance;

    private String sdkStorageRoot;

    public static synchronized ExternalStorage getInstance() {
        if (instance == null) {
            instance = new ExternalStorage();
        }
        return instance;
    }

    public synchronized void init(Context context, String sdkStorageRoot) {
        if (!TextUtils.isEmpty(sdkStorageRoot)) {
            // A trailing slash is added when missing, so "/data/x" becomes "/data/x/", and
            // appending "image/" then gives "/data/x/image/".
            this.sdkStorageRoot = sdkStorageRoot.endsWith("/") ? sdkStorageRoot : sdkStorageRoot + "/";
        } else {
            File dir = context.getExternalFilesDir(null);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            this.sdkStorageRoot = dir.getAbsolutePath() + "/";
        }
        // Creates every type's directory up front, for example the root plus "thumb/".
        for (StorageType type : StorageType.values()) {
            new File(this.sdkStorageRoot + type.getStoragePath()).mkdirs();
        }
    }

    synchronized void initIfNeeded(Context context) {
        // Only the first call with a non-null context sets the root. Later calls keep it, and so
        // does a root that init was given explicitly.
        if (sdkStorageRoot == null && context != null) {
            init(context, null);
        }
    }

    public String getDirectoryByDirType(StorageType fileType) {
        initIfNeeded(JGApplication.getContext());
        return sdkStorageRoot + fileType.getStoragePath();
    }

    public String getWritePath(String fileName, StorageType fileType) {
        String dir = getDirectoryByDirType(fileType);
        // The directory is made again so that one removed since init exists before the path is
        // returned; the file itself is not created.
        new File(dir).mkdirs();
        return dir + fileName;
    }
}
