// Stand-in for the Aria downloader core (com.arialyy.aria.core.download): what Aria.download(obj)
// returns. register() makes obj receive the events of every download through its generated
// "<class of obj>$$DownloadListenerProxy".
package com.arialyy.aria.core.download;

public class DownloadReceiver {

    private final Object obj;

    public DownloadReceiver(Object obj) {
        this.obj = obj;
    }

    public void register() {
        DownloadQueue.get().register(obj);
    }

    public void unRegister() {
        DownloadQueue.get().unregister(obj);
    }

    /** The record of the download of url started in this process, or null. */
    public DownloadEntity getDownloadEntity(String url) {
        return DownloadQueue.get().entity(url);
    }

    public DownloadTarget load(String url) {
        return new DownloadTarget(url);
    }
}
