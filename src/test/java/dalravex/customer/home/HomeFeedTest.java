/*
 * Exercises the hall screen (HallActivity with its HomeRecyViewFragment) and the gift panel
 * against TestBackend. It covers tag and host loading, the sex filter and its VIP gate, and how
 * many chat rows gifts produce. Helpers open the hall's first page, tap a host, open the P2P chat
 * with a host to count its message rows, and send a gift and then wait for the panel's balance.
 * Gift tests start MainActivity through mainWithDiamonds first and tear it down at the end.
 */
package dalravex.customer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import org.robolectric.shadows.ShadowDialog;

import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import dalravex.customer.R;
import dalravex.customer.activity.MainActivity;
import dalravex.customer.session.SessionHelper;
import dalravex.customer.activity.HallActivity;
import dalravex.customer.activity.RechargeVipActivity;
import dalravex.customer.chat.view.dialog.RechargeDialog;
import dalravex.customer.entity.UserDetailsNewData;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.UserNewDetailsActivity;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.fragment.HomeRecyViewFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void clicks() {
        Wait.clicksEnabled();
    }

    @Test
    public void hallLoadsTagsAndTheRecommendedHosts() {
        TestBackend.login("13800000004", "user10004");
        HallActivity hall = Robolectric.buildActivity(HallActivity.class).setup().get();
        HomeRecyViewFragment home = (HomeRecyViewFragment) hall.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        final RecyclerView tags = home.getView().findViewById(R.id.recy_tag);
        // The tag list's adapter is only set once the tags have loaded, so poll until it exists.
        Wait.until(() -> tags.getAdapter() != null);
        BaseQuickAdapter<?> tagAdapter = (BaseQuickAdapter<?>) tags.getAdapter();
        assertEquals(6, tagAdapter.getData().size());
        final Fragment first = firstPage(home);
        // The first tag's page holds the three recommended hosts for this user, and tapping the
        // first opens their profile.
        assertEquals(3, list(first).getData().size());
        clickFirstHost(first);
        assertEquals(UserNewDetailsActivity.class.getName(),
                shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hallFilterBySexForAllOtherFiltersBehindTheVipDialog() {
        TestBackend.login("13800000004", "user10004");
        HallActivity hall = Robolectric.buildActivity(HallActivity.class).setup().get();
        HomeRecyViewFragment home = (HomeRecyViewFragment) hall.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        final Fragment first = firstPage(home);
        Wait.until(() -> list(first).getData().size() == 3);

        // First pass: the star filter is gated, so picking it opens a RechargeDialog on top, and
        // its recharge button leads to RechargeVipActivity.
        home.getView().findViewById(R.id.tv_filter_tip).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.tv_star).performClick();
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip instanceof RechargeDialog && vip.isShowing());
        vip.findViewById(R.id.tv_vip_rechager).performClick();
        assertEquals(RechargeVipActivity.class.getName(),
                shadowOf(hall).getNextStartedActivity().getComponent().getClassName());

        // Draining the main looper lets the first pass's dialogs and activity start settle; the
        // same filter dialog object is then shown again.
        shadowOf(Looper.getMainLooper()).idle();
        home.getView().findViewById(R.id.tv_filter_tip).performClick();
        assertTrue(filter.isShowing());
        filter.findViewById(R.id.tv_male).performClick();
        filter.findViewById(R.id.tv_ok).performClick();
        // Filtering by male narrows the page from three hosts to one, host 10003.
        Wait.until(() -> list(first).getData().size() == 1);
        assertEquals("10003", ((UserDetailsNewData) list(first).getData().get(0)).getId());
    }

    @Test
    public void aGiftFromAHostsProfileOpenedInTheHallPutsOneRowInTheChat() {
        // One diamond pays for exactly one rose, whose price is 1 as the next test's balances show
        // (531 to 530).
        ActivityController<MainActivity> main = mainWithDiamonds(1);
        HallActivity hall = Robolectric.buildActivity(HallActivity.class).setup().get();
        HomeRecyViewFragment home = (HomeRecyViewFragment) hall.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        clickFirstHost(firstPage(home));
        // The profile intent carries the host's id under "id", which is used to open that same
        // host's chat.
        String host = shadowOf(hall).getNextStartedActivity().getStringExtra("id");

        RecyclerView rows = chatRows(hall, host);
        // Idle so the chat's existing history is in the list before the starting count is taken.
        shadowOf(Looper.getMainLooper()).idle();
        int before = rows.getAdapter().getItemCount();
        ProfileTest.sendGift(ProfileTest.giftDialog(ProfileTest.open(host)), 0); // a rose
        // The new row arrives asynchronously through the backend; the second idle lets any further
        // rows land, so exactly one more row is checked.
        Wait.until(() -> rows.getAdapter().getItemCount() > before);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, rows.getAdapter().getItemCount());
        main.pause().stop().destroy();
    }

    @Test
    public void eachGiftSentFromOnePanelPutsOneRowInTheChat() {
        // Worked prices from the balances: rose 1 (531 to 530), lollipop 5 (530 to 525), sports
        // car 520 (525 to 5). 531 covers every send below, down to a balance of 0.
        ActivityController<MainActivity> main = mainWithDiamonds(531);
        UserNewDetailsActivity profile = ProfileTest.open("10002");
        RecyclerView rows = chatRows(profile, "10002");
        Dialog gifts = ProfileTest.giftDialog(profile);
        // Index -1 sends nothing and only waits until the panel shows the starting balance.
        send(gifts, -1, 531);
        int before = rows.getAdapter().getItemCount();
        send(gifts, 0, 530); // a rose
        send(gifts, 1, 525); // a lollipop while the rose's combo runs
        // Each combo gives one row when it ends rather than one per gift, so the rose and the
        // lollipop give two rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // both combos end
        assertEquals(before + 2, rows.getAdapter().getItemCount());
        send(gifts, 2, 5); // a sports car, which has no combo
        send(gifts, 0, 4); // a rose
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(before + 4, rows.getAdapter().getItemCount());
        // These two roses join one combo, which ends as a single row showing x2.
        send(gifts, 0, 3); // two roses, then a third answered while their banner leaves
        send(gifts, 0, 2);
        ViewGroup banners = gifts.findViewById(R.id.reward_layout);
        ShadowPausedMessageQueue queue = (ShadowPausedMessageQueue) shadowOf(Looper.getMainLooper().getQueue());
        // Size of the main queue once the exit animation has started, used to notice when the
        // third rose's answer has been queued.
        int queued;
        synchronized (TestBackend.start()) { // the stand-in answers the third rose once this ends
            ProfileTest.sendGift(gifts, 0);
            // Runs queued main-thread tasks one at a time so the looper clock never advances,
            // stopping as soon as the first banner's animation becomes its exit AnimationSet.
            while (!(banners.getChildAt(0).getAnimation() instanceof AnimationSet)) {
                shadowOf(Looper.getMainLooper()).runOneTask(); // up to the start of the banner's 500 ms exit
            }
            queued = queue.internalGetSize();
        }
        // Spins for up to 15 seconds of real time until the queue grows after the monitor is
        // released; the looper clock is not moved meanwhile, so the exit animation cannot finish
        // first.
        for (long end = System.currentTimeMillis() + 15000; queue.internalGetSize() == queued && System.currentTimeMillis() < end; ) {
            Thread.yield(); // no time passes until the answer is queued, ahead of the exit's frames
        }
        // Then 5 seconds of looper time let the x2 combo, the single rose and the exit all finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(before + 6, rows.getAdapter().getItemCount()); // 玫瑰 x2 and 玫瑰 x1
        send(gifts, 0, 0); // a rose, then the panel closed with back before its combo ends
        gifts.onBackPressed();
        // Closing the panel must still flush the pending combo as a row, with no looper time
        // passing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 7, rows.getAdapter().getItemCount());
        main.pause().stop().destroy();
    }

    /** Logs 10004 in with the given diamonds and starts the main screen, which sends the gifts' chat messages. */
    private static ActivityController<MainActivity> mainWithDiamonds(int diamonds) {
        TestBackend.login("13800000004", "user10004");
        TestBackend.start().setDiamonds("10004", diamonds);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Gift rows are only checked after the NIM client reports LOGINED.
        Wait.until(() -> NIMClient.getStatus() == StatusCode.LOGINED);
        return main;
    }

    /** Opens the chat with host from an activity, as the app does, and returns its message rows. */
    private static RecyclerView chatRows(Activity from, String host) {
        SessionHelper.startP2PSession(from, host, null);
        // The started intent is replayed into a Robolectric-built MessageActivity, so the chat
        // screen opens the way the app would open it.
        Intent toChat = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(MessageActivity.class, toChat).setup().get().findViewById(R.id.message_list_view);
    }

    /** Sends gift number index of the panel (none for -1) and waits until the balance shows left. */
    private static void send(Dialog gifts, int index, int left) {
        if (index >= 0) ProfileTest.sendGift(gifts, index);
        TextView balance = gifts.findViewById(R.id.tv_balance);
        // contentEquals compares the shown CharSequence, so the wait ends only when the balance
        // text equals left exactly, for example "530".
        Wait.until(() -> String.valueOf(left).contentEquals(balance.getText()));
    }

    /** The hall's page of its first tag, once its hosts have loaded. */
    private static Fragment firstPage(HomeRecyViewFragment home) {
        ViewPager pager = home.getView().findViewById(R.id.view_pager);
        Wait.until(() -> pager.getAdapter() != null);
        // getItem(0) returns the pager's first fragment; the wait below then holds until its view
        // and list exist and hold hosts.
        final Fragment first = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        Wait.until(() -> list(first) != null && list(first).getData().size() > 0);
        return first;
    }

    /** Taps the first host of a hall page. */
    private static void clickFirstHost(Fragment page) {
        RecyclerView grid = page.getView().findViewById(R.id.recyclerview);
        // Measuring and laying out at a fixed 1080x1920 makes the RecyclerView bind its first view
        // holders; without this, findViewHolderForAdapterPosition(0) returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    private static BaseQuickAdapter<?> list(Fragment f) {
        // Returns null while the page has no view, so Wait predicates can poll it before the
        // fragment is created.
        if (f.getView() == null) return null;
        RecyclerView r = f.getView().findViewById(R.id.recyclerview);
        return (BaseQuickAdapter<?>) r.getAdapter();
    }
}
