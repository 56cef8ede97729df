/*
 * Resolves storage directories by StorageType and creates them when missing. getCompressPath
 * supplies the thumbnail folder that the picture selector uses as its compress path.
 */
package dalravex.customer.utils;

import java.io.File;

import dalravex.customer.application.JGApplication;
import dalravex.customer.chat.pickerimage.utils.StorageType;
import dalravex.customer.chat.pickerimage.utils.StorageUtil;

/**
 * 根据规定的路径 获取文件
 */

public class FolderUtils {

    public static String getCompressPath() {
        return getFilePath(StorageType.TYPE_THUMB_IMAGE);
    }


    /**
     * 通过文件类型找到相应的路径
     *
     * @param type
     * @return
     */
    public static String getFilePath(StorageType type) {
        // The timestamped .txt name only yields a full write path. Its parent folder is what gets
        // created and returned.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String file = StorageUtil.getWritePath(JGApplication.context, timeStamp + ".txt", type);
        File parentFile = new File(file).getParentFile();
        if (!parentFile.exists())
            parentFile.mkdirs();
        return parentFile.getAbsolutePath();
    }
}
