// Stand-in for the Aria downloader core (com.arialyy.aria.core.download): Aria.download(obj).load(url)
// .setFilePath(path).start() fetches url into path.
package com.arialyy.aria.core.download;

public class DownloadTarget {

    private final String url;
    private String filePath;

    DownloadTarget(String url) {
        this.url = url;
    }

    /** The full path of the file to write. */
    public DownloadTarget setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public void start() {
        DownloadQueue.get().start(url, filePath);
    }
}
