/*
 * Tests a logged-in session: changing the bound phone number from settings, logging out from
 * settings, and being sent back to login after a later login replaces the stored session. newUser
 * registers a new number through AccountService and logs in with it. click also stops waiting when
 * the screen finishes, because a successful bind closes the screen without a toast or a new
 * screen. The logout case first waits for NIMClient to report LOGINED, so the status change
 * afterwards can be observed.
 */
package dalravex.customer.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.BandPhoneActivity;
import dalravex.customer.activity.MainActivity;
import dalravex.customer.activity.SettingActivity;
import dalravex.customer.activity.Login.SelectorLoginActivity;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.AccountService;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    private static AccountService api() {
        return RetrofitClient.getInstance().create(AccountService.class);
    }

    /**
     * Same scheme as a clock-based number, with the prefix 137: eight zero-padded digits of
     * microseconds modulo 10^8.
     */
    private static String newMobile() {
        return "137" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
    }

    /** Registers a new user through the app's AccountService and logs in as them. */
    private static String newUser() {
        String mobile = newMobile();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("code", api().getPhoneCode(map).toBlocking().first().getData());
        map.put("pwd", "secret1");
        api().regist(map).toBlocking().first();
        TestBackend.login(mobile, "secret1");
        return mobile;
    }

    private static Intent click(Activity a, int id) {
        ShadowToast.reset();
        a.findViewById(id).performClick();
        TestBackend.idleUntil(() -> ShadowToast.getLatestToast() != null || a.isFinishing()
                || shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void bindPhoneFromSettingsChangesTheNumber() {
        String oldMobile = newUser();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.layout_bind_phone).performClick();
        Intent next = shadowOf(setting).getNextStartedActivity();
        BandPhoneActivity bind = Robolectric.buildActivity(BandPhoneActivity.class, next).setup().get();

        // An empty phone field gives the phone toast, and no screen is started.
        assertNull(click(bind, R.id.tv_ok));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        String mobile = newMobile();
        ((EditText) bind.findViewById(R.id.tv_phone)).setText(mobile);
        click(bind, R.id.tv_ok);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.tv_code)).setText("000000");
        click(bind, R.id.tv_ok);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        ((EditText) bind.findViewById(R.id.tv_code)).setText("");
        bind.findViewById(R.id.tv_get_code).performClick();
        TestBackend.idleUntil(() -> !((TextView) bind.findViewById(R.id.tv_code)).getText().toString().isEmpty());
        click(bind, R.id.tv_ok);
        // A successful bind finishes the screen without starting another, which is one of click's
        // exit conditions.
        assertTrue(bind.isFinishing());
        // The server now reports the new number, not the one the user registered with.
        String saved = api().getUserInfo(new HashMap<>()).toBlocking().first().getData().getCust_mobile();
        assertEquals(mobile, saved);
        assertNotEquals(oldMobile, saved);
    }

    @Test
    public void logOutFromSettingsClosesMainAndOpensTheLogin() {
        TestBackend.login("13800000004", "user10004");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Main is built and the NIM login completes first, so the later check shows that logout
        // changed the status.
        TestBackend.idleUntil(() -> NIMClient.getStatus() == StatusCode.LOGINED);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();

        setting.findViewById(R.id.tv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_ok).performClick();
        // Runs work that the confirm click posted to the main looper, so the screens, stored id
        // and NIM status can be asserted afterwards.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(SelectorLoginActivity.class.getName(), next.getComponent().getClassName());
        // The selector is started with the "open" extra set to true.
        assertTrue(next.getBooleanExtra("open", false));
        assertEquals("", SpConstant.getUserId());
        assertNotEquals(StatusCode.LOGINED, NIMClient.getStatus());
        assertTrue(setting.isFinishing());
        // Logout also closed the main screen built earlier, not only the settings screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void staleSessionIsLoggedOutWhenTheServerAnswersMinus999() {
        String mobile = newUser();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("pwd", "secret1");
        api().login(map).toBlocking().first(); // a log-in elsewhere replaces the stored session

        // Built without an intent, with arbitrary field values. The request is expected to be
        // refused because the session was replaced, not to bind a number.
        BandPhoneActivity bind = Robolectric.buildActivity(BandPhoneActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.tv_phone)).setText(newMobile());
        ((EditText) bind.findViewById(R.id.tv_code)).setText("123456");
        Intent next = click(bind, R.id.tv_ok);
        assertEquals(SelectorLoginActivity.class.getName(), next.getComponent().getClassName());
        // The refusal shows the login_auth_faild text, clears the stored user id, opens the
        // selector and finishes the bind screen.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_auth_faild), ShadowToast.getTextOfLatestToast());
        assertEquals("", SpConstant.getUserId());
        assertTrue(bind.isFinishing());
    }
}
