/*
 * Tests account creation and password reset through the real screens: registering a new number,
 * completing the profile until the main screen opens, the registration form's validation toasts,
 * and resetting a forgotten password from phone login. Helpers build the registration screen,
 * request a code and wait until it appears in the code field, and drive the list and picker
 * dialogs used for gender, birthday and region. Each test makes a new mobile number from the
 * clock, so repeated runs don't reuse one. Results are checked on screen and also by calling
 * AccountService directly through the app's Retrofit client.
 */
package dalravex.customer.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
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
import dalravex.customer.activity.MainActivity;
import dalravex.customer.activity.RegistActivity;
import dalravex.customer.activity.UserEditActivity;
import dalravex.customer.activity.Login.LoginPhoneActivity;
import dalravex.customer.activity.Login.SelectorLoginActivity;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.UserEntity;
import dalravex.customer.http.BaseResponse;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.AccountService;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /**
     * Builds "139" plus eight digits from the clock. For example, nanoTime 123456789012345 gives
     * 123456789012 microseconds; modulo 10^8 that is 56789012, so the number is 13956789012. %08d
     * zero-pads short values, so 4321 becomes 00004321.
     */
    private static String newMobile() {
        return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the view and runs the looper until a toast or a started screen arrives. */
    private static Intent click(Activity a, int id) {
        // Without this reset, a toast left over from an earlier click would end the wait at once.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        TestBackend.idleUntil(() -> ShadowToast.getLatestToast() != null || shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * forget is passed as the "forget" extra. The helper requests a code and waits until tv_code
     * is no longer empty, so it relies on the screen filling in the code it receives. It then
     * types the password and leaves the screen ready for a tv_regist click.
     */
    private static RegistActivity regist(boolean forget, String mobile, String pwd) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistActivity.class).putExtra("forget", forget);
        RegistActivity screen = Robolectric.buildActivity(RegistActivity.class, intent).setup().get();
        type(screen, R.id.tv_phone, mobile);
        screen.findViewById(R.id.tv_get_code).performClick();
        TestBackend.idleUntil(() -> !text(screen, R.id.tv_code).isEmpty());
        type(screen, R.id.tv_pswd, pwd);
        return screen;
    }

    private static void pickInDialog(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.dialog_list);
        // Passes a null view and uses the position as the id. The OK button is looked up on the
        // latest dialog again after the selection.
        list.performItemClick(null, position, position);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_ok).performClick();
    }

    /**
     * Reaches the picker's confirm control by position: the third child of the first row inside
     * the dialog content. This path depends on the picker's view layout.
     */
    private static void submitPicker() {
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup top = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        top.getChildAt(2).performClick();
    }

    @Test
    public void registerThenCompleteTheProfileOpensMain() throws Exception {
        // Clears the flag so no terms dialog covers the selector's register link.
        SpConstant.setFirstInstall(false);
        SelectorLoginActivity selector = Robolectric.buildActivity(SelectorLoginActivity.class).setup().get();
        selector.findViewById(R.id.tv_to_register).performClick();
        assertEquals(RegistActivity.class.getName(), shadowOf(selector).getNextStartedActivity().getComponent().getClassName());

        String mobile = newMobile();
        RegistActivity screen = regist(false, mobile, "secret1");
        Intent next = click(screen, R.id.tv_regist);
        assertEquals(UserEditActivity.class.getName(), next.getComponent().getClassName());
        // The default is true, so this passes only if the registration screen explicitly sends
        // full=false.
        assertFalse(next.getBooleanExtra("full", true));
        String custId = SpConstant.getUserId();
        assertFalse(custId.isEmpty());

        UserEditActivity edit = Robolectric.buildActivity(UserEditActivity.class, next).setup().get();
        // Waits until the dating field reads 否. Later steps assume the form's initial values are
        // in place by then.
        TestBackend.idleUntil(() -> "否".equals(text(edit, R.id.tv_dating)));
        assertEquals("完善资料", text(edit, R.id.jmui_title_tv));

        edit.findViewById(R.id.tv_nick).performClick();
        Intent nick = shadowOf(edit).getNextStartedActivity();
        // Simulates the nickname screen returning 新朋友 under the NICK_NAME request code.
        shadowOf(edit).receiveResult(nick, UserEditActivity.NICK_NAME, new Intent().putExtra(UserEditActivity.NICK_NAME_KEY, "新朋友"));

        ShadowToast.reset();
        edit.findViewById(R.id.tv_ok).performClick();
        // With only the nickname set, saving stops at the gender check.
        assertEquals("性别不能为空", ShadowToast.getTextOfLatestToast());

        edit.findViewById(R.id.tv_gender).performClick();
        // Row 1 shows as 女 on screen and is saved as cust_sex "2", as checked below.
        pickInDialog(1);
        edit.findViewById(R.id.tv_birthday).performClick();
        // The birthday picker is confirmed without changes; its default produces 1995-01-01.
        submitPicker();
        edit.findViewById(R.id.tv_home).performClick();
        // The region picker appears later than the click, so the test waits until it is showing
        // before confirming. Its default selection is 浙江省 杭州市.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        submitPicker();
        assertEquals("女", text(edit, R.id.tv_gender));
        assertEquals("1995-01-01", text(edit, R.id.tv_birthday));
        assertEquals("浙江省 杭州市", text(edit, R.id.tv_home));

        ShadowToast.reset();
        edit.findViewById(R.id.tv_ok).performClick();
        // Even with every text field set, saving is refused until an avatar is chosen.
        assertEquals("请先上传头像哦~", ShadowToast.getTextOfLatestToast());

        // Grants these four permissions at application level before the avatar flow starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        edit.findViewById(R.id.layout_head).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        // Item 1 of the avatar dialog starts the picker activity whose intent is captured next.
        list.performItemClick(null, 1, 1);
        Intent picker = shadowOf(edit).getNextStartedActivity();
        // Writes a small non-empty file with a PNG-style header into the cache. Its path serves as
        // both the media path and the compressed path.
        File head = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(head)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        LocalMedia media = new LocalMedia(head.getPath(), "image/png");
        media.setCompressPath(head.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Returns the selection as the picker's result list under
        // PictureSelector.EXTRA_RESULT_SELECTION.
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT_SELECTION, picked));

        // Keeps the intent that opened the edit screen, because next is overwritten on the
        // following line.
        Intent toEdit = next;
        next = click(edit, R.id.tv_ok);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // Returns the edit screen's OK result to the registration screen, which then finishes.
        shadowOf(screen).receiveResult(toEdit, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
        // Reads the saved profile straight from the server with a blocking call, to confirm that
        // the submitted values were stored.
        UserEntity saved = RetrofitClient.getInstance().create(AccountService.class)
                .getUserInfo(new HashMap<>()).toBlocking().first().getData();
        assertEquals("新朋友", saved.getNickname());
        assertEquals("2", saved.getCust_sex());
        assertEquals("浙江省 杭州市", saved.getCust_city());
        // A completed profile reports is_fullcheck 1.
        assertEquals(1, saved.getIs_fullcheck());
    }

    @Test
    public void registrationChecksShowTheirMessages() {
        RegistActivity screen = Robolectric.buildActivity(RegistActivity.class).setup().get();
        // Without a phone number, both get-code and register stop with the same toast. A null
        // result means no screen was started.
        assertNull(click(screen, R.id.tv_get_code));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertNull(click(screen, R.id.tv_regist));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.tv_phone, newMobile());
        assertNull(click(screen, R.id.tv_regist));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Fields are checked in order: phone, then code, then password. Only when all three are
        // filled is the code itself checked, and 000000 was never issued, so the result is 验证码错误.
        type(screen, R.id.tv_code, "000000");
        assertNull(click(screen, R.id.tv_regist));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.tv_pswd, "secret1");
        assertNull(click(screen, R.id.tv_regist));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // A real code is used here, so the three-character password is the only failing check.
        screen = regist(false, newMobile(), "123");
        assertNull(click(screen, R.id.tv_regist));
        assertEquals("密码至少6位", ShadowToast.getTextOfLatestToast());
        // None of the failed attempts left a session key behind.
        assertEquals("", SpConstant.getSek());
    }

    @Test
    public void forgottenPasswordIsResetFromThePhoneLogin() {
        String mobile = newMobile();
        AccountService api = RetrofitClient.getInstance().create(AccountService.class);
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        // Registers through the API directly, using the code returned in the getPhoneCode response
        // data. A response code of 1 means success.
        map.put("code", api.getPhoneCode(map).toBlocking().first().getData());
        map.put("pwd", "oldpass1");
        assertEquals(1, api.regist(map).toBlocking().first().getCode());

        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        // tv_forget opens the registration screen in reset mode, titled 修改密码.
        login.findViewById(R.id.tv_forget).performClick();
        Intent forget = shadowOf(login).getNextStartedActivity();
        RegistActivity screen = Robolectric.buildActivity(RegistActivity.class, forget).setup().get();
        assertEquals("修改密码", text(screen, R.id.jmui_title_tv));
        type(screen, R.id.tv_phone, mobile);
        screen.findViewById(R.id.tv_get_code).performClick();
        TestBackend.idleUntil(() -> !text(screen, R.id.tv_code).isEmpty());
        type(screen, R.id.tv_pswd, "newpass1");
        // After a successful reset, the screen starts phone login and finishes.
        Intent next = click(screen, R.id.tv_regist);
        assertEquals(LoginPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());

        map.clear();
        map.put("mobile", mobile);
        map.put("pwd", "oldpass1");
        // The old password is now refused with code 0, and the new one is accepted with code 1.
        assertEquals(0, api.login(map).toBlocking().first().getCode());
        map.put("pwd", "newpass1");
        BaseResponse<UserEntity> ok = api.login(map).toBlocking().first();
        assertEquals(1, ok.getCode());
    }
}
