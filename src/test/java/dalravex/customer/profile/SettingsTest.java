/*
 * Exercises the settings screen, the privacy switches on the settings and SetVipActivity screens,
 * and the feedback screen, all for regular users. Backend answers arrive after the clicks, so each
 * check either waits with TestBackend.idleUntil for the toast or state it expects, or reads
 * private flags of a screen by reflection to know when loaded settings have been applied. The log
 * upload runs twice, first with no log file and then after one is written, to cover both outcomes.
 */
package dalravex.customer.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.AboutUsActivity;
import dalravex.customer.activity.SetVipActivity;
import dalravex.customer.activity.SettingActivity;
import dalravex.customer.activity.SuggestionActivity;
import dalravex.customer.activity.UserListActivity;
import dalravex.customer.widgets.SwitchButton;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    private SettingActivity openSettings() {
        return Profile.open(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
    }

    @Test
    public void settingsChecksVersionUploadsLogClearsCacheAndOpensEntries() throws Exception {
        TestBackend.login("13800000004", "user10004");
        SettingActivity setting = openSettings();
        // The version check shows the new_version_tip toast once the backend replies.
        Profile.click(setting.findViewById(R.id.layout_version));
        TestBackend.idleUntil(() -> Profile.toasted(setting.getString(R.string.new_version_tip)));
        assertTrue(Profile.toasts(), Profile.toasted(setting.getString(R.string.new_version_tip)));

        Profile.click(setting.findViewById(R.id.layout_aboutus));
        // next takes the about screen's intent off the queue, so the startedClass below sees only
        // the blacklist start.
        AboutUsActivity about = Profile.next(setting, AboutUsActivity.class);
        assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().startsWith("v"));
        Profile.click(setting.findViewById(R.id.layout_blacklist));
        assertEquals(UserListActivity.class.getName(), Profile.startedClass(setting));

        // With no agora-rtc.log present, confirming the upload must toast upload_failed_tip
        // straight away, with no wait.
        Profile.click(setting.findViewById(R.id.layout_upload));
        Profile.clickInDialog("确定");
        assertTrue(Profile.toasts(), Profile.toasted(setting.getString(R.string.upload_failed_tip)));
        // The log goes under external storage at <package>/log/agora-rtc.log. mkdirs creates the
        // folders because Files.write does not.
        File log = new File(Environment.getExternalStorageDirectory(), setting.getPackageName() + "/log/agora-rtc.log");
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "call log".getBytes());
        Profile.click(setting.findViewById(R.id.layout_upload));
        Profile.clickInDialog("确定");
        TestBackend.idleUntil(() -> Profile.toasted(setting.getString(R.string.upload_success_tip)));
        assertTrue(Profile.toasts(), Profile.toasted(setting.getString(R.string.upload_success_tip)));

        // Tapping the size label clears the cache. Once the 清理成功 toast appears, the label must
        // read 0KB.
        Profile.click(setting.findViewById(R.id.tv_cache_size));
        TestBackend.idleUntil(() -> Profile.toasted("清理成功"));
        assertEquals("0KB", ((TextView) setting.findViewById(R.id.tv_cache_size)).getText().toString());
    }

    @Test
    public void privacySwitchesNeedVipAndTurnBack() {
        TestBackend.login("13800000004", "user10004");
        SettingActivity setting = openSettings();
        SwitchButton chat = setting.findViewById(R.id.switch_btn);
        // The click is sent only after SettingActivity's private isFirstInit has turned false, so
        // the loaded settings are already in place. The extra idle runs anything posted along with
        // them.
        TestBackend.idleUntil(() -> !flag(setting, "isFirstInit"));
        shadowOf(Looper.getMainLooper()).idle();
        // For a non-VIP user the click must be refused with the VIP-only toast, and the switch
        // must stay unchecked.
        chat.performClick();
        TestBackend.idleUntil(() -> Profile.toasted("该功能仅对VIP会员开放"));
        assertFalse(chat.isChecked());

        SetVipActivity vip = Profile.open(SetVipActivity.class, new Intent(setting, SetVipActivity.class));
        // the switches answer the user once the stored settings have arrived
        TestBackend.idleUntil(() -> !flag(vip, "isFirstAccount") && !flag(vip, "isFirstUserDetails"));
        for (int id : new int[]{R.id.switch_user_btn, R.id.switch_account_btn}) {
            // Toasts are cleared each round so that the VIP toast from the previous switch cannot
            // satisfy this round's wait.
            ShadowToast.reset();
            SwitchButton button = vip.findViewById(id);
            button.performClick();
            TestBackend.idleUntil(() -> Profile.toasted("该功能仅对VIP会员开放"));
            assertTrue(Profile.toasts(), Profile.toasted("该功能仅对VIP会员开放"));
            assertFalse(button.isChecked());
        }
    }

    /**
     * Reads a private boolean declared on the screen's own class. getDeclaredField does not search
     * superclasses, so a field from a base class would throw, and the failure surfaces as
     * IllegalStateException.
     */
    private static boolean flag(Object screen, String name) {
        try {
            Field f = screen.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.getBoolean(screen);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void feedbackNeedsTextThenIsSent() {
        TestBackend.login("13800000005", "user10005");
        SuggestionActivity suggestion = Profile.open(SuggestionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SuggestionActivity.class));
        // Empty content must be refused with 请输入内容, and the screen must stay open.
        Profile.click(suggestion.findViewById(R.id.tv_commit));
        assertTrue(Profile.toasts(), Profile.toasted("请输入内容"));
        assertFalse(suggestion.isFinishing());

        ((EditText) suggestion.findViewById(R.id.tv_content)).setText("希望增加夜间模式");
        // The counter shows the length out of 200. The text has 8 characters, hence 8/200.
        assertEquals("8/200", ((TextView) suggestion.findViewById(R.id.tv_count)).getText().toString());
        Profile.click(suggestion.findViewById(R.id.tv_commit));
        // Once the feedback has been sent and the backend answers, the screen finishes.
        TestBackend.idleUntil(suggestion::isFinishing);
        assertTrue(suggestion.isFinishing());
    }
}
