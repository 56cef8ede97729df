package dalravex.customer.utils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Plain asynchronous GET requests outside the Retrofit backend. In this build only loopback hosts
 * are reached: a request to any other host fails at once through the callback.
 */
public class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void doGet(String url, Callback callback) {
        Request request = new Request.Builder().url(url).get().build();
        Call call = CLIENT.newCall(request);
        if (!isLoopback(request.url())) {
            callback.onFailure(call, new IOException("no network access to " + request.url().host()));
            return;
        }
        call.enqueue(callback);
    }

    private static boolean isLoopback(HttpUrl url) {
        String host = url.host();
        if ("localhost".equalsIgnoreCase(host)) {
            return true;
        }
        if (!host.matches("[0-9.]+") && !host.contains(":")) {
            return false;
        }
        try {
            return InetAddress.getByName(host).isLoopbackAddress();
        } catch (UnknownHostException e) {
            return false;
        }
    }
}
