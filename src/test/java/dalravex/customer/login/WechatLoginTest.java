/*
 * Feeds synthetic WeChat auth responses into WXEntryActivity and checks what the login selector
 * does next. respond builds the entry screen, fills a SendAuth.Resp with the given error code and
 * auth code, calls onResp directly, and returns the screen so the test can check that it finishes.
 * After a successful response, a newly built selector logs in, stores a session and opens the
 * short profile form with a non-empty head image file. A cancelled response or a device without
 * WeChat logs nobody in.
 */
package dalravex.customer.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.UserEditActivity;
import dalravex.customer.activity.Login.SelectorLoginActivity;
import dalravex.customer.chat.utils.photovideo.takevideo.utils.SPUtils;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.wxapi.WXEntryActivity;

@RunWith(RobolectricTestRunner.class)
public class WechatLoginTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /** The auth response the WeChat app would hand to WXEntryActivity. */
    public static WXEntryActivity respond(int errCode, String code) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        entry.onResp(resp);
        return entry;
    }

    @Test
    public void authCodeLogsInThroughTheOAuthStandInAndOpensProfileCompletion() {
        SpConstant.setFirstInstall(false);
        // A nanoTime suffix gives each run a distinct auth code.
        WXEntryActivity entry = respond(BaseResp.ErrCode.ERR_OK, "wx-code-" + System.nanoTime());
        assertTrue(entry.isFinishing());

        // The selector is built after the response and starts the next screen on its own, so the
        // test waits for that intent.
        SelectorLoginActivity selector = Robolectric.buildActivity(SelectorLoginActivity.class).setup().get();
        TestBackend.idleUntil(() -> shadowOf(selector).peekNextStartedActivity() != null);
        Intent next = shadowOf(selector).getNextStartedActivity();
        assertEquals(UserEditActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("full", true));
        // The "head" extra names a file path, and that file must not be empty.
        assertTrue(new File(next.getStringExtra("head")).length() > 0);
        assertFalse(SpConstant.getSek().isEmpty());
        assertTrue(SpConstant.getUserName().startsWith("微信用户"));
        // The code stored under key_wechat_code is empty after a successful login.
        assertEquals("", SPUtils.get(RuntimeEnvironment.getApplication(), "key_wechat_code", ""));
        assertTrue(selector.isFinishing());
    }

    @Test
    public void noWechatAppOrCancelledAuthLogsNobodyIn() {
        SpConstant.setFirstInstall(false);
        SelectorLoginActivity selector = Robolectric.buildActivity(SelectorLoginActivity.class).setup().get();
        ShadowToast.reset();
        // No WeChat app is present in this environment, so the click only shows the install toast.
        selector.findViewById(R.id.ll_weixin_login).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        // A cancel response shows 用户取消, finishes the entry screen and stores no code.
        WXEntryActivity entry = respond(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        assertEquals("", SPUtils.get(RuntimeEnvironment.getApplication(), "key_wechat_code", ""));
        // The selector started nothing and no session key was stored.
        assertNull(shadowOf(selector).getNextStartedActivity());
        assertEquals("", SpConstant.getSek());
    }
}
