// Stand-in for the Aria downloader core (com.arialyy.aria.core.download): one download, as the
// listener methods see it. The key is the URL.
package com.arialyy.aria.core.download;

public class DownloadTask {

    private final String key;
    private final String downloadPath;
    private volatile long fileSize = -1;
    private volatile long currentProgress;

    DownloadTask(String key, String downloadPath) {
        this.key = key;
        this.downloadPath = downloadPath;
    }

    public String getKey() {
        return key;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    /** Bytes written so far. */
    public long getCurrentProgress() {
        return currentProgress;
    }

    /** 0..100; 0 while the size is unknown. */
    public int getPercent() {
        long size = fileSize;
        if (size <= 0) {
            return 0;
        }
        return (int) Math.min(100, currentProgress * 100 / size);
    }

    void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    void setCurrentProgress(long currentProgress) {
        this.currentProgress = currentProgress;
    }
}
