/*
 * Keeps one shared NetWorkState value. The connectivity receiver rewrites it on each connectivity
 * change, and getNetWorkState reads it. init must run once with the application before the value
 * means anything; until then it stays NONE.
 */
package dalravex.customer.utils;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Follows the connectivity of the device from the application start: it keeps the current
 * NetWorkState up to date from the connectivity broadcasts.
 */
public class NetWorkMonitorManager {

    private static NetWorkMonitorManager instance;

    private Application application;
    /**
     * Volatile because the receiver writes it on the main thread, while readers may be on any
     * thread.
     */
    private volatile NetWorkState netWorkState = NetWorkState.NONE;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                updateState(context);
            }
        }
    };

    private NetWorkMonitorManager() {
    }

    public static NetWorkMonitorManager getInstance() {
        if (instance == null) {
            synchronized (NetWorkMonitorManager.class) {
                if (instance == null) {
                    instance = new NetWorkMonitorManager();
                }
            }
        }
        return instance;
    }

    /**
     * Registers the connectivity receiver once, on the application context.
     */
    public void init(Application application) {
        // A second call, or a null application, is ignored, so init never registers the receiver
        // twice.
        if (application == null || this.application != null) {
            return;
        }
        this.application = application;
        // Read once before registering, so the state is correct without waiting for the first
        // broadcast.
        updateState(application);
        application.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public NetWorkState getNetWorkState() {
        return netWorkState;
    }

    private void updateState(Context context) {
        NetWorkState state = NetWorkState.NONE;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            // Example: a connected Wi-Fi network gives WIFI, a connected mobile network or any
            // other type gives GPRS, and no active network or a disconnected one gives NONE.
            state = info.getType() == ConnectivityManager.TYPE_WIFI ? NetWorkState.WIFI : NetWorkState.GPRS;
        }
        // Only a change reaches the Logger call and the field write.
        if (state != netWorkState) {
            Logger.t("network state: " + netWorkState + " -> " + state);
            netWorkState = state;
        }
    }
}
