// Stand-in for the Aria downloader core (com.arialyy.aria.core.download): the record of a download
// started in this process, complete once its file has been written in full.
package com.arialyy.aria.core.download;

public class DownloadEntity {

    private volatile boolean complete;

    public boolean isComplete() {
        return complete;
    }

    void setComplete(boolean complete) {
        this.complete = complete;
    }
}
