// Stand-in for the Baidu map SDK (com.baidu.mapapi): nothing to set up without the Baidu service;
// initialize keeps the application context.
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {

    private static Context context;

    private SDKInitializer() {
    }

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }
}
