/*
 * Tests the profile edit screen and the child screens it opens for a result to edit the nickname,
 * tags and WeChat number. child clicks an entry, checks which screen was requested and builds that
 * screen from the same intent. The test then fills it in, and handBack delivers its result code
 * and data back to the edit screen. The saving test changes the seed host's profile, and restore
 * writes the earlier values back so other tests in the same JVM still see the seed data.
 */
package dalravex.customer.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.TagSelectActivity;
import dalravex.customer.activity.UserEditActivity;
import dalravex.customer.chat.activity.NickSignActivity;
import dalravex.customer.chat.activity.WechatSetActivity;
import dalravex.customer.entity.UserEntity;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.Utils;
import dalravex.customer.http.service.AccountService;

@RunWith(RobolectricTestRunner.class)
public class UserEditTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    private UserEditActivity openEdit() {
        UserEditActivity edit = Profile.open(UserEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserEditActivity.class));
        // A non-empty tv_birthday shows that the profile has loaded into the fields, which must
        // happen before any edit or save.
        TestBackend.idleUntil(() -> ((TextView) edit.findViewById(R.id.tv_birthday)).length() > 0);
        return edit;
    }

    /** Opens the screen a click started for a result, lets the test fill it, and hands its result back. */
    private <T extends Activity> T child(UserEditActivity edit, int clickId, Class<T> type) {
        edit.findViewById(clickId).performClick();
        // peek leaves the request in the queue, so handBack can still take it with
        // getNextStartedActivityForResult.
        ShadowActivity.IntentForResult started = shadowOf(edit).peekNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Profile.open(type, started.intent);
    }

    private void handBack(UserEditActivity edit, Activity child) {
        // Takes the request that child peeked, checks that the child has finished, then passes the
        // child's result code and result intent to edit as an activity result.
        ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        assertTrue(child.isFinishing());
        shadowOf(edit).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    @Test
    public void editsNickTagsHometownWechatAndSaves() {
        TestBackend.login("13800000003", "host10003");
        // Read before any change so that restore can write these values back at the end.
        UserEntity before = Profile.profile();
        UserEditActivity edit = openEdit();
        assertEquals("热恋", ((TextView) edit.findViewById(R.id.tv_mode)).getText().toString());

        NickSignActivity nick = child(edit, R.id.tv_nick, NickSignActivity.class);
        ((EditText) nick.findViewById(R.id.ed_content)).setText("阿杰2");
        Profile.click(nick.findViewById(R.id.jmui_commit_btn));
        handBack(edit, nick);

        TagSelectActivity tags = child(edit, R.id.layout_ability, TagSelectActivity.class);
        ViewGroup tagLayout = tags.findViewById(R.id.layout_tag);
        // The tags load from the backend, so the test waits until all four are shown before
        // clicking one.
        TestBackend.idleUntil(() -> tagLayout.getChildCount() == 4);
        Profile.click(tagLayout.getChildAt(1)); // 唱歌, added to 聊天 and 乐器
        Profile.click(tags.findViewById(R.id.commit_btn));
        handBack(edit, tags);

        WechatSetActivity wechat = child(edit, R.id.layout_wechat, WechatSetActivity.class);
        ((EditText) wechat.findViewById(R.id.ed_wechat_number)).setText("jie_1997");
        Profile.click(wechat.findViewById(R.id.tv_comfirm));
        handBack(edit, wechat);

        // tv_home opens its picker only after loading. Confirming it without changing anything
        // must set 浙江省 杭州市.
        Profile.click(edit.findViewById(R.id.tv_home));
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Profile.clickInDialog("确定");
        assertEquals("浙江省 杭州市", ((TextView) edit.findViewById(R.id.tv_home)).getText().toString());

        // Saving sends all the edits together. After the 保存成功 toast, the backend's copy must hold
        // every new value.
        Profile.click(edit.findViewById(R.id.tv_ok));
        TestBackend.idleUntil(() -> Profile.toasted("保存成功"));
        UserEntity saved = Profile.profile();
        assertEquals("阿杰2", saved.getNickname());
        assertEquals("浙江省 杭州市", saved.getCust_city());
        assertEquals("jie_1997", saved.getWx_number());
        // The list's string form shows the chosen 唱歌 placed between the host's two existing tags.
        assertEquals("[聊天, 唱歌, 乐器]", String.valueOf(saved.getCust_types()));
        assertEquals("热恋", saved.getReporter_mod());

        // Reached only when every assertion above has passed.
        restore(before);
    }

    /** Puts the seed host's fields back for the other tests of the JVM. */
    private static void restore(UserEntity u) {
        // The tags are written as the fixed comma-joined 聊天,乐器 rather than taken from u. The other
        // fields come from the profile read before the edits.
        Map<String, RequestBody> map = new HashMap<>();
        map.put("nickname", Utils.convertToTxtRequestBody(u.getNickname()));
        map.put("cust_city", Utils.convertToTxtRequestBody(u.getCust_city()));
        map.put("wx_number", Utils.convertToTxtRequestBody(u.getWx_number()));
        map.put("cust_types", Utils.convertToTxtRequestBody("聊天,乐器"));
        map.put("reporter_mod", Utils.convertToTxtRequestBody(u.getReporter_mod()));
        RetrofitClient.getInstance().create(AccountService.class).updateUser(map, null).toBlocking().first();
    }

    @Test
    public void emptyFieldsShowTheirMessageAndSendNothing() {
        TestBackend.login("13800000004", "user10004");
        UserEditActivity edit = openEdit();
        ((TextView) edit.findViewById(R.id.tv_home)).setText("");
        // With tv_home empty, saving must toast 家乡不能为空.
        Profile.click(edit.findViewById(R.id.tv_ok));
        assertTrue(Profile.toasts(), Profile.toasted("家乡不能为空"));
        ((TextView) edit.findViewById(R.id.tv_birthday)).setText("");
        // This time both fields are empty, and the click must still produce the birthday message.
        Profile.click(edit.findViewById(R.id.tv_ok));
        assertTrue(Profile.toasts(), Profile.toasted("生日不能为空"));
        // The backend city is still 上海, so neither refused save sent anything.
        assertEquals("上海", Profile.profile().getCust_city());

        NickSignActivity nick = child(edit, R.id.tv_nick, NickSignActivity.class);
        ((EditText) nick.findViewById(R.id.ed_content)).setText("");
        Profile.click(nick.findViewById(R.id.jmui_commit_btn));
        assertTrue(Profile.toasts(), Profile.toasted("昵称不能为空"));
        assertTrue(!nick.isFinishing());

        // Opened directly with an empty WECHAT_NAME_KEY extra, so the field starts empty without
        // any typing.
        WechatSetActivity wechat = Profile.open(WechatSetActivity.class,
                new Intent(edit, WechatSetActivity.class).putExtra(UserEditActivity.WECHAT_NAME_KEY, ""));
        Profile.click(wechat.findViewById(R.id.tv_comfirm));
        assertTrue(Profile.toasts(), Profile.toasted("请输入微信号"));
        assertTrue(!wechat.isFinishing());
    }
}
