// Stand-in for the ShareInstall SDK (com.sh.sdk.shareinstall): no ShareInstall service here. The
// parameters an app was opened with are the query parameters of the launching Intent's link
// (e.g. ...?cust_id=1&sek=x&refway=y); getInfo hands them to the listener as a JSON object text on
// the main thread, "" when the Intent has none. reportRegister only logs.
package com.sh.sdk.shareinstall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sh.sdk.shareinstall.listener.AppGetInfoListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShareInstall {

    private static final ShareInstall INSTANCE = new ShareInstall();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private AppGetInfoListener listener;

    private ShareInstall() {
    }

    public static ShareInstall getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public void getInfo(Intent intent, AppGetInfoListener appGetInfoListener) {
        listener = appGetInfoListener;
        final String data = readParams(intent);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AppGetInfoListener l = listener;
                if (l != null) {
                    l.onGetInfoFinish(data);
                }
            }
        });
    }

    private static String readParams(Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null || uri.isOpaque() || uri.getQueryParameterNames().isEmpty()) {
            return "";
        }
        JSONObject o = new JSONObject();
        try {
            for (String name : uri.getQueryParameterNames()) {
                o.put(name, uri.getQueryParameter(name));
            }
        } catch (JSONException e) {
            return "";
        }
        return o.toString();
    }

    public void reportRegister() {
        Log.i("ShareInstall", "register reported (no ShareInstall service in this build)");
    }

    public void clearAppGetInfoListener() {
        listener = null;
    }
}
