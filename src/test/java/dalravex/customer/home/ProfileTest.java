/*
 * Drives the user-profile screen under Robolectric against the test backend. It covers following a
 * user, paying for and copying a WeChat id, and starting a chat. It also covers the rules for
 * one's own page, offline and plain users, guarding a host, and sending plain and special gifts.
 * Each test logs in, sets a diamond balance, opens a profile through open, clicks views and waits
 * with Wait.until before asserting. Wait.until gives up quietly after its bound, so the assert
 * that follows is what actually fails.
 */
package dalravex.customer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.netease.nim.uikit.business.session.activity.MessageActivity;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.ComplainActivity;
import dalravex.customer.activity.MainActivity;
import dalravex.customer.activity.UserNewDetailsActivity;
import dalravex.customer.application.JGApplication;
import dalravex.customer.entity.GiftEntity;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.ChatService;
import dalravex.customer.widgets.GiftNotifyDialog;
import dalravex.customer.widgets.NoMoneyDialog;
import dalravex.customer.widgets.dialog.ProtectSendDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * The backend is started once for the class; tests reach it again through TestBackend.start()
     * to change balances.
     */
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /**
     * Resets ButterKnife's click debouncer before every test, so a runnable left pending by an
     * earlier test cannot swallow this test's first click.
     */
    @Before
    public void clicks() {
        Wait.clicksEnabled();
    }

    /**
     * Builds and resumes the profile activity for the id passed as the "id" extra. It returns only
     * once the name view has text, which shows the profile data has been loaded and bound.
     * RankTest uses it too.
     */
    static UserNewDetailsActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserNewDetailsActivity.class).putExtra("id", id);
        UserNewDetailsActivity a = Robolectric.buildActivity(UserNewDetailsActivity.class, intent).setup().get();
        Wait.until(() -> ((TextView) a.findViewById(R.id.tv_name)).getText().length() > 0);
        return a;
    }

    @Test
    public void hostProfileFollowBuyWechatAndChat() {
        TestBackend.login("13800000005", "user10005");
        UserNewDetailsActivity a = open("10001");
        assertEquals("小雨", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(4, ((ViewPager) a.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals("语音 20钻石/价格", ((TextView) a.findViewById(R.id.tv_voice_price)).getText().toString());
        assertEquals("视频 30钻石/价格", ((TextView) a.findViewById(R.id.tv_video_price)).getText().toString());

        // The follow toggle's listener is waited for separately, since the name can show before
        // the listener is attached. The current state is noted so the test passes whether or not
        // 10005 already follows 10001, and the expected toast matches the direction of the toggle.
        View follow = a.findViewById(R.id.tv_role);
        Wait.until(follow::hasOnClickListeners);
        boolean was = follow.isSelected();
        follow.performClick();
        Wait.until(() -> follow.isSelected() != was);
        assertTrue(ShadowToast.showedToast(was ? "已取消关注" : "关注成功"));

        // 100 diamonds covers the WeChat purchase. The confirm dialog's text must mention 66, and
        // after confirming, the same button turns into a copy button.
        TestBackend.start().setDiamonds("10005", 100);
        TextView wechat = a.findViewById(R.id.tv_wechat);
        wechat.performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) pay.findViewById(R.id.dialog_tv_content)).getText().toString().contains("66"));
        pay.findViewById(R.id.dialog_tv_ok).performClick();
        Wait.until(() -> "复制微信号".contentEquals(wechat.getText()));
        // Runs the debouncer's re-enable runnable on the main looper; otherwise the second click
        // on the same button would be ignored.
        shadowOf(Looper.getMainLooper()).idle();
        wechat.performClick();
        assertTrue(ShadowToast.showedToast("微信号已复制"));
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("xiaoyu_2001", clip.getPrimaryClip().getItemAt(0).getText().toString());

        shadowOf(Looper.getMainLooper()).idle();
        // Only the started intent is checked; the chat activity itself is not built.
        a.findViewById(R.id.tv_text).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
    }

    @Test
    public void profileRulesOwnPageOfflineHostMutualFollowAndReportMenu() {
        TestBackend.login("13800000005", "user10005");
        // On one's own profile the gift button is refused with a toast, and the top-right menu
        // leaves no dialog showing.
        UserNewDetailsActivity own = open("10005");
        own.findViewById(R.id.im_send_gift).performClick();
        assertTrue(ShadowToast.showedToast("不能给自己送礼物"));
        own.findViewById(R.id.tv_right).performClick();
        assertTrue(!(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));

        // User 10003 is offline, so a video click answers with a toast instead of starting a call.
        UserNewDetailsActivity offline = open("10003");
        offline.findViewById(R.id.tv_video).performClick();
        assertTrue(ShadowToast.showedToast("对方不在线，暂时无法视频"));

        // two plain users who don't follow each other can't call each other
        UserNewDetailsActivity user = open("10004");
        assertEquals(View.GONE, user.findViewById(R.id.tv_video).getVisibility());
        // A plain user's profile has two pager pages, against four for the host 10001.
        assertEquals(2, ((ViewPager) user.findViewById(R.id.view_pager)).getAdapter().getCount());
        user.findViewById(R.id.tv_right).performClick();
        // Item 1 of the menu dialog's list starts ComplainActivity with the profile's id in the
        // "user" extra.
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        shadowOf(menu).performItemClick(1);
        Intent report = shadowOf(user).getNextStartedActivity();
        assertEquals(ComplainActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("10004", report.getStringExtra("user"));
    }

    @Test
    public void guardAHostNeedsDiamondsThenSendsAHeart() {
        TestBackend.login("13800000004", "user10004");
        TestBackend.start().setDiamonds("10004", 1313); // one short of the 1314 that the dialog shows
        UserNewDetailsActivity a = open("10002");
        // The guard button opens a confirm dialog whose right button pays; with 1313 diamonds the
        // purchase fails and a NoMoneyDialog is shown instead.
        a.findViewById(R.id.tv_protect_reproter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof NoMoneyDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Exactly 1314 is enough. Idling first lets the debouncer accept the next click.
        TestBackend.start().setDiamonds("10004", 1314);
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.tv_protect_reproter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        Wait.until(() -> ShadowToast.showedToast("守护成功"));
        assertTrue(ShadowToast.showedToast("守护成功"));

        // Now a guard, the button sends a heart (送心意) of 100.
        TestBackend.start().setDiamonds("10004", 100);
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.tv_protect_reproter).performClick();
        // Once 10004 guards 10002, the same button opens a ProtectSendDialog, and its right button
        // sends the heart.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof ProtectSendDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        Wait.until(() -> ShadowToast.showedToast("赠送成功"));
        assertTrue(ShadowToast.showedToast("赠送成功"));
    }

    @Test
    public void sendAGiftFromTheProfile() {
        TestBackend.login("13800000004", "user10004");
        TestBackend.start().setDiamonds("10004", 10);
        // With no gift picked, the send button only shows a toast asking for one.
        Dialog gifts = giftDialog(open("10002"));
        gifts.findViewById(R.id.tv_send).performClick();
        assertTrue(ShadowToast.showedToast("请勾选礼物"));

        // Counts gifts received by 10002 before and after. Sending gift 0 once must raise the sum
        // by exactly one, so 7 before gives 8 after.
        Map<String, Object> q = new HashMap<>();
        q.put("cust_id", "10002");
        int before = received(q);
        sendGift(gifts, 0); // the rose, 1 diamond
        Wait.until(() -> received(q) > before);
        assertEquals(before + 1, received(q));
    }

    /** Opens the profile's gift dialog, its first page of gifts laid out. */
    static Dialog giftDialog(UserNewDetailsActivity a) {
        a.findViewById(R.id.im_send_gift).performClick();
        Dialog gifts = ShadowDialog.getLatestDialog();
        ViewPager pages = gifts.findViewById(R.id.viewpager);
        Wait.until(() -> pages.getAdapter() != null && pages.getAdapter().getCount() > 0);
        // A ViewPager adds its page views during measure and layout, so without this pass
        // sendGift's getChildAt(0) would find no grid.
        pages.measure(0, 0);
        pages.layout(0, 0, 1080, 800);
        return gifts;
    }

    /** Picks gift number index of the dialog's first page and sends it. */
    static void sendGift(Dialog gifts, int index) {
        GridView grid = (GridView) ((ViewPager) gifts.findViewById(R.id.viewpager)).getChildAt(0);
        // getView with no recycled view builds a fresh item view, whose click picks that gift
        // before the send click.
        grid.getAdapter().getView(index, null, grid).performClick();
        gifts.findViewById(R.id.tv_send).performClick();
    }

    @Test
    public void aSpecialGiftShowsItsNoticeWhichClosesByItself() {
        TestBackend.login("13800000004", "user10004");
        TestBackend.start().setDiamonds("10004", 520);
        // The main screen downloads the special gifts' animations and sounds.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Wait.until(() -> new File(JGApplication.GIFT_MP3_DIR, "gift_car.mp3").exists());
        sendGift(giftDialog(open("10002")), 2); // the 跑车
        // Sending gift 2 with 520 diamonds shows a GiftNotifyDialog, which then dismisses itself
        // without any click.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof GiftNotifyDialog);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof GiftNotifyDialog);
        Wait.until(() -> !notice.isShowing());
        assertFalse(notice.isShowing());
        main.pause().stop().destroy();
    }

    /**
     * Asks ChatService for the received-gift list matching q, blocks on the first emission, and
     * sums present_cnts over every entry; two entries with counts 3 and 1 give 4.
     */
    private static int received(Map<String, Object> q) {
        int n = 0;
        for (GiftEntity g : RetrofitClient.getInstance().create(ChatService.class).getReceiveGiftList(q).toBlocking().first().getData()) {
            n += g.getPresent_cnts();
        }
        return n;
    }
}
