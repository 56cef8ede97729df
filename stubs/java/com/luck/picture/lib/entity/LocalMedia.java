// Stand-in for PictureSelector (com.luck.picture.lib, customised 2.x): one picked or previewed
// picture/video. Serializable so lists of it travel in Intents and Bundles.
package com.luck.picture.lib.entity;

import java.io.Serializable;
import java.util.Locale;

public class LocalMedia implements Serializable {

    private String path;
    private String compressPath;
    private boolean compressed;
    private String pictureType;
    private boolean deleteAble = true;

    public LocalMedia() {
    }

    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    /**
     * The MIME type, e.g. "image/jpeg" or "video/mp4". Items made by hand (only a path set) get
     * one from the file extension: a video extension gives "video/mp4", anything else "image/jpeg".
     */
    public String getPictureType() {
        if (pictureType == null || pictureType.isEmpty()) {
            String p = path == null ? "" : path.toLowerCase(Locale.US);
            if (p.endsWith(".mp4") || p.endsWith(".3gp") || p.endsWith(".mov") || p.endsWith(".avi")
                    || p.endsWith(".mkv") || p.endsWith(".webm")) {
                return "video/mp4";
            }
            return "image/jpeg";
        }
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    public boolean isDeleteAble() {
        return deleteAble;
    }

    public void setDeleteAble(boolean deleteAble) {
        this.deleteAble = deleteAble;
    }
}
