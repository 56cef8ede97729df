/*
 * Drives phone-and-password login from the selector to the main screen and checks the toasts for
 * an empty phone, an empty password and a wrong password. fromSelector clears the first-install
 * flag so no terms dialog covers the selector, then follows the phone-login click into a real
 * login screen. login fills both fields, clicks login, and waits until a toast or a started screen
 * appears. It returns the started intent, or null when only a toast came.
 */
package dalravex.customer.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.MainActivity;
import dalravex.customer.activity.Login.LoginPhoneActivity;
import dalravex.customer.activity.Login.SelectorLoginActivity;
import dalravex.customer.constant.SpConstant;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /**
     * Asserts the started intent targets LoginPhoneActivity before building from it, so a wrong
     * route fails here instead of in a later step.
     */
    private LoginPhoneActivity fromSelector() {
        SpConstant.setFirstInstall(false);
        SelectorLoginActivity selector = Robolectric.buildActivity(SelectorLoginActivity.class).setup().get();
        selector.findViewById(R.id.ll_phone_login).performClick();
        Intent next = shadowOf(selector).getNextStartedActivity();
        assertEquals(LoginPhoneActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LoginPhoneActivity.class, next).setup().get();
    }

    private Intent login(LoginPhoneActivity screen, String phone, String pwd) {
        ((EditText) screen.findViewById(R.id.tv_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.tv_pswd)).setText(pwd);
        // Without this reset, a toast from an earlier attempt in the same test would end the wait
        // below at once.
        ShadowToast.reset();
        screen.findViewById(R.id.tv_login).performClick();
        // Either outcome ends the wait, so the same helper serves both the success case and the
        // error cases.
        TestBackend.idleUntil(() -> ShadowToast.getLatestToast() != null || shadowOf(screen).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent it returns. It is null when the click produced
        // only a toast.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void phoneAndPasswordLogInAndOpenMain() {
        LoginPhoneActivity screen = fromSelector();
        Intent next = login(screen, "13800000005", "user10005");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The login above used 13800000005 with password user10005, and the backend must map that
        // pair to user id 10005.
        assertEquals("10005", SpConstant.getUserId());
        assertFalse(SpConstant.getSek().isEmpty());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyFieldsAndWrongPasswordShowTheirMessages() {
        LoginPhoneActivity screen = fromSelector();
        assertNull(login(screen, "", "user10005"));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertNull(login(screen, "13800000005", ""));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertNull(login(screen, "13800000005", "wrong-pwd"));
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // After three failed attempts, no session key has been stored and it reads as an empty
        // string.
        assertEquals("", SpConstant.getSek());
    }
}
