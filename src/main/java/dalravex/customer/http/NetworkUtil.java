/*
 * Answers whether the device has a connected active network, returning false rather than throwing
 * when the context or the connectivity service is missing; CacheInterceptor uses it to pick its
 * cache policy.
 */
package dalravex.customer.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * @des 网络状态
 */
public class NetworkUtil {

    private NetworkUtil() {
    }

    /**
     * Whether a network is connected (needs ACCESS_NETWORK_STATE).
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
