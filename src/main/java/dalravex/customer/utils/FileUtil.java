/*
 * Static file helpers: byte totals converted to a chosen unit, video width, height and bit rate
 * read through MediaMetadataRetriever, and deleting a file or a directory's contents. Failures are
 * absorbed: missing paths count as zero bytes, unreadable metadata gives zeros, and deletion
 * results are not reported.
 */
package dalravex.customer.utils;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;

/**
 * File sizes, video metadata and deleting files (for the upload screen).
 */
public class FileUtil {

    private static final int SIZETYPE_B = 1;
    private static final int SIZETYPE_KB = 2;
    private static final int SIZETYPE_MB = 3;
    private static final int SIZETYPE_GB = 4;

    /**
     * Size of a file, or of everything in a directory, in the unit of sizeType (1 B, 2 KB, 3 MB,
     * 4 GB); 0 when the path does not exist.
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        if (TextUtils.isEmpty(filePath)) {
            return 0;
        }
        long size = getSize(new File(filePath));
        // Units are binary: 3,145,728 bytes with sizeType 3 gives 3.0. Any sizeType outside 2 to 4
        // returns plain bytes.
        switch (sizeType) {
            case SIZETYPE_KB:
                return size / 1024d;
            case SIZETYPE_MB:
                return size / 1048576d;
            case SIZETYPE_GB:
                return size / 1073741824d;
            default:
                return size;
        }
    }

    private static long getSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable directory, which then counts as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * {width, height, bit rate} of a video file, read from its metadata; 0 for what is unknown.
     */
    public static int[] getVideoSize(String videoPath) {
        int[] info = new int[3];
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            info[0] = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            info[1] = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            info[2] = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // Rotated videos report their stored frame size, so width and height are swapped: 1920
            // by 1080 with rotation 90 becomes {1080, 1920, bit rate}.
            if ("90".equals(rotation) || "270".equals(rotation)) {
                int w = info[0];
                info[0] = info[1];
                info[1] = w;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                // The retriever holds native resources, so it is released on every path, including
                // after an exception.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return info;
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Deletes one file.
     */
    public static void delwithFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        // Only a plain file is deleted; a directory at the path is left alone.
        if (file.isFile()) {
            file.delete();
        }
    }

    /**
     * Deletes everything inside a directory (the directory itself stays).
     */
    public static void delAllFile(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return;
        }
        File[] children = new File(dirPath).listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Subdirectories are emptied first because File.delete does not remove a non-empty
                // directory.
                delAllFile(child.getAbsolutePath());
            }
            child.delete();
        }
    }
}
