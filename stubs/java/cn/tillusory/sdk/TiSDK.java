// Stand-in for the TiSDK beauty-filter SDK (cn.tillusory.sdk): no filter engine here. init keeps
// the key and context; getModelPath is the folder where the app stores downloaded sticker models.
package cn.tillusory.sdk;

import android.content.Context;

import java.io.File;

public final class TiSDK {

    private static String key;
    private static Context context;

    private TiSDK() {
    }

    public static void init(String sdkKey, Context ctx) {
        key = sdkKey;
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static String getModelPath(Context ctx) {
        File dir = new File(ctx.getFilesDir(), "TiSDK/model");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
