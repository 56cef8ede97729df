/*
 * A network-level cache policy driven by NetworkUtil: each call checks connectivity once and uses
 * the resulting Cache-Control value for both the request and the response.
 */
package dalravex.customer.http.interceptor;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import dalravex.customer.http.NetworkUtil;

/**
 * @des 网络拦截器：有网时缓存的响应须重新校验，无网时允许使用4周内的缓存
 */
public class CacheInterceptor implements Interceptor {

    /**
     * In seconds: 60*60*24*28 = 2,419,200, i.e. 28 days.
     */
    private static final int MAX_STALE = 60 * 60 * 24 * 28;
    private final Context context;

    public CacheInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        boolean online = NetworkUtil.isNetworkAvailable(context);
        String cacheControl = online
                ? "public, max-age=0"
                : "public, only-if-cached, max-stale=" + MAX_STALE;
        Request request = chain.request();
        // Only the offline request is changed; online requests go out with their own headers.
        if (!online) {
            request = request.newBuilder()
                    .header("Cache-Control", cacheControl)
                    .build();
        }
        Response response = chain.proceed(request);
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", cacheControl)
                .build();
    }
}
