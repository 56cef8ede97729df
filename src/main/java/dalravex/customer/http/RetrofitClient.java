/*
 * Builds one shared OkHttp and Retrofit setup and hands out service proxies through create.
 * getInstance constructs the singleton lazily with double-checked locking. The constructor sets up
 * a disk cache, the header, cache and logging interceptors and the timeouts, then builds Retrofit
 * with Gson conversion and an RxJava call adapter. recreateRetrofit only clears the instance, so
 * the next getInstance call rebuilds everything from current values.
 */
package dalravex.customer.http;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import dalravex.customer.application.JGApplication;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.http.interceptor.BaseInterceptor;
import dalravex.customer.http.interceptor.CacheInterceptor;
import dalravex.customer.http.interceptor.logging.Level;
import dalravex.customer.http.interceptor.logging.LoggingInterceptor;
import dalravex.customer.utils.APKUtil;

/**
 * @des 基础Retrofit的创建管理类,本框架所有的Api配制统一管理的类
 */
public class RetrofitClient {

    private static final int DEFAULT_TIMEOUT = 10;
    private static final int DEFAULT_RED_TIMEOUT = 10;
    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes is the cache's maximum size.
     */
    private static final int CACHE_MAXSIZE = 20 * 1024 * 1024;
    public static String CACHE_NAME = "dalravex_cache";
    private Context context = Utils.getContext();
    private static Retrofit retrofit;
    private static OkHttpClient okHttpClient;
    private File httpCacheDirectory;
    private Cache cache = null;
    /**
     * Declared volatile so that getInstance's unlocked check cannot see a partly built instance.
     */
    private static volatile RetrofitClient INSTANCE;


    public static RetrofitClient getInstance() {
        return getInstance(null);
    }

    /**
     * baseUrl matters only on the call that builds the instance. Later calls ignore it until
     * recreateRetrofit clears the instance.
     */
    public static RetrofitClient getInstance(String baseUrl) {
        if (INSTANCE == null) {
            synchronized (RetrofitClient.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RetrofitClient(baseUrl);
                }
            }
        }
        return INSTANCE;
    }

    private RetrofitClient(String baseUrl) {
        this(baseUrl,null);
    }

    private RetrofitClient(String baseUrl, Map<String, String> headers) {
        // 未指定时使用默认地址
        if (TextUtils.isEmpty(baseUrl)) {
            // A null or empty base URL falls back to a JVM system property, and then to a built-in
            // default.
            baseUrl = System.getProperty("dalravex.api.baseUrl", "http://api.service.example/");
        }
        // 设置请求的缓存的位置
        if (httpCacheDirectory == null) {
            httpCacheDirectory = new File(context.getCacheDir(), CACHE_NAME);
        }
        // A failed cache creation is only logged. cache stays null, and the client is built
        // without a disk cache.
        try {
            // 设置缓存路径
            if (cache == null) {
                // 设置缓存 20M
                cache = new Cache(httpCacheDirectory, CACHE_MAXSIZE);
            }
        } catch (Exception e) {
            Log.e("http", "Could not create http cache", e);
        }
        //获取 渠道号
        String umengChannel = APKUtil.getMetaDataValue(JGApplication.getContext(), "UMENG_CHANNEL");
        // 创建OKHttpClient
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new BaseInterceptor(headers))
                .addInterceptor(new CacheInterceptor(context))
                .addNetworkInterceptor(new CacheInterceptor(context))
                .addInterceptor(new LoggingInterceptor.Builder()
                        .loggable((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                        .setLevel(Level.BODY)
                        .log(4)
                        .request("http")
                        .response("http")
                        .addHeader("plat", "1")
                        .addHeader("Connection", "close")
                        .addHeader("version", "2.5.8")
                        .addHeader("Cookie","sek="+ SpConstant.getSek()+";cust_id="+SpConstant.getUserId()+";plat=1;version=2.5.8;refway="+umengChannel)
                        .build())
                .cache(cache)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_RED_TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build();
        // The client above fixes its Cookie header to the sek, user id and channel read during
        // construction. Later changes to these values reach requests only after recreateRetrofit
        // and a new getInstance call.
        retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())//添加RxJava适配器
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .build();

    }

    /**
     * Throws a RuntimeException for a null service class. Otherwise it returns a Retrofit proxy
     * that routes calls through the shared client.
     */
    public <T> T create(final Class<T> service) {
        if (service == null) {
            throw new RuntimeException("Api service is null!");
        }
        return retrofit.create(service);
    }

 /**
  * Leaves the static retrofit and okHttpClient in place until a later getInstance replaces them.
  * Proxies already returned by create keep using the old Retrofit.
  */
 public static void recreateRetrofit(){
     INSTANCE=null;
 }
}
