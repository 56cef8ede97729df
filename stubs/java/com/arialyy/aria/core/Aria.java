// Stand-in for the Aria downloader core (com.arialyy.aria.core, 3.x before 3.7): Aria.download(obj)
// gives the receiver through which obj registers for download events and starts downloads.
package com.arialyy.aria.core;

import android.content.Context;

import com.arialyy.aria.core.download.DownloadReceiver;

public final class Aria {

    private static Context context;

    private Aria() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static DownloadReceiver download(Object obj) {
        return new DownloadReceiver(obj);
    }
}
