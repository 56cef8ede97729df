// Stand-in for the Yixia VCamera utilities (com.yixia.camera.util): file helpers.
package com.yixia.camera.util;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /** Deletes the directory and everything in it; true when it is gone afterwards. */
    public static boolean deleteDir(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        deleteRecursively(dir);
        return !dir.exists();
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
