package dalravex.customer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.UserEntity;
import dalravex.customer.http.BaseResponse;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.AccountService;
import stubs.server.BackendServer;

/**
 * The backend stand-in for the tests: started once in the test JVM on a free loopback port, with
 * the app's settings pointed at it. Call start() from @BeforeClass, before the app makes its
 * first request.
 */
public final class TestBackend {

    private static BackendServer server;

    public static synchronized BackendServer start() {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("dalravex.api.baseUrl", server.baseUrl());
            System.setProperty("dalravex.wechat.baseUrl", server.baseUrl());
        }
        return server;
    }

    /** Logs a seed user in through the app's AccountService and stores the session as log-in does. */
    public static UserEntity login(String mobile, String pwd) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("pwd", pwd);
        map.put("plat", "1");
        BaseResponse<UserEntity> response = RetrofitClient.getInstance().create(AccountService.class)
                .login(map).toBlocking().first();
        SpConstant.saveUser(RuntimeEnvironment.getApplication(), response.getData());
        RetrofitClient.recreateRetrofit();
        return response.getData();
    }

    /** Runs the main looper until the condition holds (RxJava results arrive there), at most 15 s. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
