/*
 * Sends a gift from the video player and checks that the video's author receives it.
 * PlayVideoActivity is opened for a video by host 10001. Its gift button raises the same gift
 * dialog as the chat does, and gift 1 is sent with GiftTest's helpers. The host then reaches her
 * gift notices from the chat tab's gift row. The first row must name the sender and the gift sent.
 */
package dalravex.customer.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.MsgTipActivity;
import dalravex.customer.chat.activity.PlayVideoActivity;
import dalravex.customer.fragment.news.ChatAdvancedFragment;
import dalravex.customer.widgets.GiftChatDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoGiftTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void aGiftOnAVideoReachesTheAuthorsGiftNotices() {
        ChatTests.login("13800000004", "user10004");
        // 10 diamonds is more than the 6 that GiftTest spends on gifts 0 and 1 together, so gift 1
        // is affordable.
        TestBackend.start().setDiamonds("10004", 10);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        PlayVideoActivity.start(list, "http://127.0.0.1/v.mp4", new ArrayList<String>(), "10001", "小雨", "3", "");
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        player.findViewById(R.id.iv_gift).performClick();
        // Both conditions are needed: the dialog can show before its gift pages load, and send
        // reads the first page.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof GiftChatDialog
                && GiftTest.pager(ShadowDialog.getLatestDialog()).getAdapter().getCount() > 0);
        // There is no wait after sending; the host's notice list below is polled instead.
        GiftTest.send((GiftChatDialog) ShadowDialog.getLatestDialog(), 1);

        // The author opens the gift notices from the chat tab.
        TestBackend.login("13800000001", "host10001");
        // The fragment is hosted in a bare FragmentActivity. commitNow attaches it at once, so
        // getView is not null on the next line.
        ChatAdvancedFragment tab = new ChatAdvancedFragment();
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.getView().findViewById(R.id.rl_gift).performClick();
        // Tapping the gift row must start MsgTipActivity; the intent is captured rather than
        // launched.
        Intent notices = shadowOf(main).getNextStartedActivity();
        assertEquals(MsgTipActivity.class.getName(), notices.getComponent().getClassName());
        MsgTipActivity tips = Robolectric.buildActivity(MsgTipActivity.class, notices).setup().get();
        RecyclerView rows = tips.findViewById(R.id.recyclerview);
        // The wait needs both loaded data and a laid-out row, because the row's text views are
        // read next.
        TestBackend.idleUntil(() -> rows.getAdapter().getItemCount() > 0 && rows.getChildCount() > 0);
        assertEquals("路人甲", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("送出了棒棒糖", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }
}
