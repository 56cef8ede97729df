// Stand-in for LitePal (org.litepal): the app only initialises it and stores nothing through it,
// so initialize keeps the application context and does no more.
package org.litepal;

import android.content.Context;

public final class LitePal {

    private static Context context;

    private LitePal() {
    }

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }
}
