package dalravex.customer.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dalravex.customer.TestBackend;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.UserCenterEntity;
import dalravex.customer.entity.UserEntity;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.AccountService;

/** Helpers of the profile tests: the screen a click started, dialog buttons, the stand-in's view of me. */
public final class Profile {

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A plain screen to start others from, where the caller is a fragment or adapter. */
    static Activity launcher() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Builds the Activity the given one started next (asserting its class). */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but started " + intent);
        }
        return open(type, intent);
    }

    static String startedClass(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Clicks like a user: ButterKnife's debouncing listeners ignore a click until the main looper
     * has run the re-enabling task of the one before, which a test's quick clicks (or the end of an
     * earlier test) may leave pending.
     */
    static void click(View v) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view of the latest dialog that shows the text. */
    static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View v = find(dialog.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no '" + text + "' in the dialog");
        v.performClick();
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Whether a toast with the text was shown in this test (the Umeng SDK adds its own toasts). */
    static boolean toasted(String text) {
        return ShadowToast.showedToast(text);
    }

    static String toasts() {
        return ShadowToast.shownToastCount() + " toasts, latest: " + ShadowToast.getTextOfLatestToast();
    }

    /** Registers a fresh user through the app's AccountService and logs it in; returns its mobile. */
    public static String newUser() {
        String mobile = String.format("137%08d", (System.nanoTime() / 1000) % 100000000L);
        AccountService account = RetrofitClient.getInstance().create(AccountService.class);
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("vkey", "");
        map.put("code", account.getPhoneCode(map).toBlocking().first().getData());
        map.put("pwd", NEW_USER_PASSWORD);
        map.put("plat", "1");
        account.regist(map).toBlocking().first();
        TestBackend.login(mobile, NEW_USER_PASSWORD);
        return mobile;
    }

    static final String NEW_USER_PASSWORD = "fresh123";

    static Map<String, Object> me() {
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", SpConstant.getUserId());
        return map;
    }

    static UserEntity profile() {
        return RetrofitClient.getInstance().create(AccountService.class).getUserInfo(me()).toBlocking().first().getData();
    }

    static UserCenterEntity center() {
        return RetrofitClient.getInstance().create(AccountService.class).getReporterCenter(me()).toBlocking().first().getData();
    }
}
