/*
 * Tests sharing the app and the invited-friends screen. The share test clicks the share dialog's
 * WeChat entry, then fakes WeChat's answer through WXEntryActivity. It then checks how the share
 * is reported. The friends test checks the invite counts and the chat link to the official
 * account.
 */
package dalravex.customer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.ShareActivity;
import dalravex.customer.activity.ShareFriendsActivity;
import dalravex.customer.activity.WebActivity;
import dalravex.customer.wxapi.WXEntryActivity;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void clicks() {
        Wait.clicksEnabled();
    }

    @Test
    public void shareTheAppThroughWechatAndReportIt() {
        TestBackend.login("13800000004", "user10004");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // The share layout opens a dialog whose WeChat entry is clicked; nothing that WeChat
        // itself would receive is checked.
        share.findViewById(R.id.layout_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_share_wechat).performClick();

        // WeChat answers through WXEntryActivity, which tells the share screen; it reports the share.
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // errCode 0 is the WeChat SDK's success code, so the entry screen reports a successful
        // share.
        resp.errCode = 0;
        wx.onResp(resp);
        assertTrue(ShadowToast.showedToast("分享成功"));
        // A bounded wait for the error toast, used as time for the share report to reach the
        // backend and be answered.
        TestBackend.idleUntil(() -> ShadowToast.showedToast("动态不存在"));
        assertFalse(ShadowToast.showedToast("动态不存在")); // user/shareDataSync took the app share

        // Flushes the debouncer's runnable before the next click.
        shadowOf(Looper.getMainLooper()).idle();
        share.findViewById(R.id.jmui_commit_btn).performClick();
        assertEquals(WebActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void invitedFriendsCountsAndOfficialAccountChat() {
        TestBackend.login("13800000004", "user10004");
        ShareFriendsActivity a = Robolectric.buildActivity(ShareFriendsActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recy_share);
        // The count sits in a list row, which exists only after a measure and layout pass.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView number = list.findViewById(R.id.tv_center_number);
        Wait.until(() -> number.getText().toString().startsWith("本周"));
        // Account 10004 has invited nobody, so both counts read 0.
        assertEquals("本周邀请0人，累计邀请0人", number.getText().toString());
        a.findViewById(R.id.im_message_icon).performClick();
        assertEquals(MessageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
