package dalravex.customer.utils;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Plain asynchronous GET requests outside the Retrofit backend (the WeChat OAuth calls). The
 * setting dalravex.wechat.baseUrl, when set, sends requests for the WeChat API to that address
 * instead, such as the sign-in stand-in on this machine.
 */
public class OkHttpUtils {

    private static final String WECHAT_API = "https://api.weixin.qq.com/";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void doGet(String url, Callback callback) {
        String wechatBase = System.getProperty("dalravex.wechat.baseUrl");
        if (wechatBase != null && url.startsWith(WECHAT_API)) {
            url = wechatBase + url.substring(WECHAT_API.length());
        }
        CLIENT.newCall(new Request.Builder().url(url).get().build()).enqueue(callback);
    }
}
