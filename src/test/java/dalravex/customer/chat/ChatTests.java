package dalravex.customer.chat;

import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.lang.reflect.Field;

import dalravex.customer.TestBackend;
import dalravex.customer.entity.UserEntity;
import dalravex.customer.utils.JMessageUtils;

/** Shared set-up of the chat tests: a seed user logged in to the backend and to the IM stand-in, as MainActivity does. */
final class ChatTests {
    private ChatTests() {
    }

    static UserEntity login(String mobile, String pwd) {
        resetTapGuards();
        UserEntity user = TestBackend.login(mobile, pwd);
        NimUIKit.login(new LoginInfo(user.getCust_id(), "nim app id"), null);
        TestBackend.idleUntil(() -> NIMClient.getStatus() == StatusCode.LOGINED);
        return user;
    }

    /**
     * Robolectric starts each test's clock anew while the double-tap guards keep the time of the
     * last tap of an earlier test: that is forgotten.
     */
    static void resetTapGuards() {
        try {
            for (Class<?> c : new Class<?>[]{DoubleUtils.class, JMessageUtils.class}) {
                Field f = c.getDeclaredField("lastClickTime");
                f.setAccessible(true);
                f.setLong(null, 0);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
