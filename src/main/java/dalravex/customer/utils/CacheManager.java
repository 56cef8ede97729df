/*
 * Measures and deletes cached files in the app cache directory, the image, video and file
 * directories given by ExternalStorage, and the external cache directory on API 8 and above.
 * getCacheSize adds these up recursively through getDirSize and formats the total with
 * formatFileSize. clearData walks the same directories through clearCacheFolder and then posts a
 * cache-cleared event on the default EventBus so subscribers can refresh. clearDownLoadPath
 * applies the same deletion to the download directory.
 */
package dalravex.customer.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

import dalravex.customer.application.JGApplication;
import dalravex.customer.chat.pickerimage.utils.ExternalStorage;
import dalravex.customer.chat.pickerimage.utils.StorageType;
import dalravex.customer.constant.ChatConstants;
import dalravex.customer.entity.MsgEvent;

public class CacheManager {

    public String getCacheSize(Context context) {

        File filesDir = context.getCacheDir();
        File imagedir = new File(ExternalStorage.getInstance().getDirectoryByDirType(StorageType.TYPE_IMAGE));
        File videodir = new File(ExternalStorage.getInstance().getDirectoryByDirType(StorageType.TYPE_VIDEO));
        File filedir = new File(ExternalStorage.getInstance().getDirectoryByDirType(StorageType.TYPE_FILE));

        long glidecachesize = getDirSize(filesDir) + getDirSize(imagedir) + getDirSize(videodir) + getDirSize(filedir);
        // if we use the cache dir on an external SD card
        if (isMethodsCompat(android.os.Build.VERSION_CODES.FROYO)) {
            glidecachesize += getDirSize(getExternalCacheDir(context));
        }

        // A zero total shows "0KB", because formatFileSize(0) would give ".00B" with the "#.00"
        // pattern.
        return glidecachesize > 0 ? formatFileSize(glidecachesize) : "0KB";

    }

    /**
     * Null or non-directory input counts as 0; subdirectories are summed recursively and every
     * file is logged with its size.
     */
    public static long getDirSize(File file) {
        long size = 0;
        if (file == null) {
            return 0;
        }
        if (!file.isDirectory()) {
            return 0;
        }
        for (File f : file.listFiles()) {
            if (f.isFile()) {
                size += f.length();
                Log.i("File", f.getPath() + " " + f.getName() + " " + f.length());
            }
            else if (f.isDirectory()) {
                size = size + getDirSize(f);
            }
        }
        return size;
    }

    /**
     * 判断当前版本是否兼容目标版本的方法
     *
     * @param VersionCode
     * @return
     */
    public static boolean isMethodsCompat(int VersionCode) {
        int currentVersion = android.os.Build.VERSION.SDK_INT;
        return currentVersion >= VersionCode;
    }

    /**
     * 获取手机外部sd卡缓存路径
     *
     * @param context
     * @return
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }

    public static String formatFileSize(long filesize) {
        // The pattern always prints two decimals and drops a leading zero below 1: 500 gives
        // "500.00B", 1536 gives 1536 / 1024 = "1.50KB", and 2147483648 gives "2.00G". The
        // thresholds are powers of 1024.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (filesize < 1024 + 0L) {
            fileSizeString = df.format((double) filesize) + "B";
        }
        else if (filesize < 1048576 + 0L) {
            fileSizeString = df.format((double) filesize / 1024) + "KB";
        }
        else if (filesize < 1073741824 + 0L) {
            fileSizeString = df.format((double) filesize / 1048576) + "MB";
        }
        else {
            fileSizeString = df.format((double) filesize / 1073741824) + "G";
        }
        return fileSizeString;
    }

    public void clearData(Context context) {
        clearCacheFolder(context.getCacheDir(), System.currentTimeMillis());
        clearCacheFolder(new File(ExternalStorage.getInstance().getDirectoryByDirType(StorageType.TYPE_IMAGE)), System.currentTimeMillis());
        clearCacheFolder(new File(ExternalStorage.getInstance().getDirectoryByDirType(StorageType.TYPE_VIDEO)), System.currentTimeMillis());
        clearCacheFolder(new File(ExternalStorage.getInstance().getDirectoryByDirType(StorageType.TYPE_FILE)), System.currentTimeMillis());
        if (isMethodsCompat(android.os.Build.VERSION_CODES.FROYO)) {
            clearCacheFolder(getExternalCacheDir(context), System.currentTimeMillis());
        }
        // The event is posted regardless of how many deletions succeeded.
        EventBus.getDefault().post(new MsgEvent<>(ChatConstants.EVENT_CACHE_CLEAR_SUCCESS));
    }


    /**
     * numDays is compared with lastModified, which is in milliseconds, so callers pass the current
     * time and every older entry is deleted. Subdirectories are emptied first so their own delete
     * can succeed, and directories count toward the returned total. An exception ends the walk of
     * this directory but still returns the count reached so far.
     */
    private int clearCacheFolder(File dir, long numDays) {
        int deletedFiles = 0;
        if (dir != null && dir.isDirectory()) {
            try {
                for (File child : dir.listFiles()) {
                    if (child.isDirectory()) {
                        deletedFiles += clearCacheFolder(child, numDays);
                    }
                    if (child.lastModified() < numDays) {
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deletedFiles;
    }

    /***
     * 清空下载路径的数据
     */
    public void clearDownLoadPath(Context context) {
        // Only the contents are cleared; the download directory itself stays, and nothing happens
        // if it does not exist.
        File file = new File(JGApplication.DOWNLOAD_DIR);
        if (file.exists()) {
            clearCacheFolder(file, System.currentTimeMillis());
        }
    }


}
