/*
 * Exercises the discover tab of MainActivity and the screens it opens, against TestBackend under
 * Robolectric. openDiscover logs in, opens the second main tab and stores the discover fragment
 * and the main activity in fields that page and list then search, so it must run before those
 * helpers. Tests wait on rows found by text through Ui.row and idleUntil. They then assert on
 * views, on started intents through opened, or on backend data read back through services. Several
 * tests post as account 10005 first, so what the feeds show depends on what earlier tests in the
 * same backend added.
 */
package dalravex.customer.society;

import static dalravex.customer.TestBackend.idleUntil;
import static dalravex.customer.society.Ui.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.*;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.chat.activity.PlayVideoActivity;
import dalravex.customer.entity.FilterData;
import dalravex.customer.entity.ItemData;
import dalravex.customer.fragment.*;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.Utils;
import dalravex.customer.http.service.SocietyService;
import dalravex.customer.widgets.NoMoneyDialog;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    private SocietyNewFragment discover;
    private MainActivity main;

    /**
     * Reads and consumes the next started intent, failing when nothing was started, and returns
     * its target class name for comparison with a screen class's getName().
     */
    static String opened(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen opens", next);
        return next.getComponent().getClassName();
    }

    /**
     * Pages are child fragments of the discover fragment; only pages the pager has already created
     * are found, and any other type raises an AssertionError naming it.
     */
    private Fragment page(Class<?> type) {
        for (Fragment f : discover.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private RecyclerView list(Class<?> type) {
        return page(type).getView().findViewById(R.id.recyclerview);
    }

    /**
     * Logs in as 10004 before the activity is built, so the screens load as that account. Index 1
     * of the tab bar is clicked, and the idle lets the switch run before the fragment search. If
     * no SocietyNewFragment turns up, discover stays null and the last line fails.
     */
    private ViewPager openDiscover() {
        TestBackend.login("13800000004", "user10004");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.layout_main_tabs)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof SocietyNewFragment) discover = (SocietyNewFragment) f;
        return discover.getView().findViewById(R.id.vp);
    }

    @Test
    public void theRecommendedFeedTakesALikeAndOpensPosts() {
        openDiscover();
        RecyclerView feed = list(SocietyItemFragment.class);
        idleUntil(() -> row(feed, "今天的晚霞") != null);
        // Tapping the like count marks it selected once the answer is in; the count then reads 1
        // and the backend reports post 1 as supported, so the like was stored, not only drawn.
        row(feed, "今天的晚霞").findViewById(R.id.tv_fav_num).performClick();
        idleUntil(() -> row(feed, "今天的晚霞").findViewById(R.id.tv_fav_num).isSelected());
        assertEquals("1", ((TextView) row(feed, "今天的晚霞").findViewById(R.id.tv_fav_num)).getText().toString());
        assertEquals(1, Ui.post("1").getIsSupport());

        // Each opened call consumes the intent it checks, so the next tap's intent is the one read
        // next.
        row(feed, "今天的晚霞").performClick();
        assertEquals(TopicCommentActivity.class.getName(), opened(main));
        row(feed, "更多").findViewById(R.id.tv_hot_right_title).performClick();
        assertEquals(TopicMoreListActivity.class.getName(), opened(main));
    }

    /**
     * Returns the resource id the play button's current drawable was created from, which tells the
     * play icon from the pause icon.
     */
    private static int playIcon(RecyclerView feed, String title) {
        android.widget.ImageView play = row(feed, title).findViewById(R.id.im_play_button);
        return shadowOf(play.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aVoicePostInTheFeedPlaysOnItsButton() {
        openDiscover();
        RecyclerView feed = list(SocietyItemFragment.class);
        idleUntil(() -> row(feed, "随便唱唱") != null);
        assertEquals(R.drawable.icon_gary_play_button, playIcon(feed, "随便唱唱"));
        row(feed, "随便唱唱").findViewById(R.id.im_play_button).performClick();
        // The wait polls the drawable until the pause icon replaces the play icon.
        idleUntil(() -> playIcon(feed, "随便唱唱") == R.drawable.icon_gary_pause_button);
        assertEquals(R.drawable.icon_gary_pause_button, playIcon(feed, "随便唱唱"));
    }

    @Test
    public void theOtherPagesShowVideosFollowedPostsAndPeopleNearby() {
        ViewPager vp = openDiscover();
        // Page indices used here: 0 short videos, 2 followed posts, 3 nearby people; each page is
        // looked up only after setCurrentItem has made the pager create it.
        vp.setCurrentItem(0);
        RecyclerView videos = list(ShortVideoFragment.class);
        idleUntil(() -> row(videos, "海边散步") != null);
        row(videos, "海边散步").performClick();
        assertEquals(DouYinPlayActivity.class.getName(), opened(main));

        vp.setCurrentItem(2);
        RecyclerView dynamic = list(DynamicFragment.class);
        idleUntil(() -> row(dynamic, "随便唱唱") != null);
        // The follow tab narrows the list: the other author's post must disappear while the
        // followed author's post stays.
        row(dynamic, "关注").findViewById(R.id.tv_focus).performClick();
        idleUntil(() -> row(dynamic, "随便唱唱") == null);
        assertNotNull("a followed user's post", row(dynamic, "今天的晚霞"));

        vp.setCurrentItem(3);
        RecyclerView near = list(NearPeopleFragment.class);
        idleUntil(() -> row(near, "阿杰", 1) != null); // row 0 holds the recommendations
        // A plain user's filter applies the sex; the city filter is for VIP members only.
        FilterData women = new FilterData();
        women.setInit(true);
        women.setSex(2);
        women.setCity("北京");
        ((NearPeopleFragment) page(NearPeopleFragment.class)).setFilterData(women);
        // Both conditions are awaited together, so the check cannot pass on the list shown before
        // the filter applied.
        idleUntil(() -> row(near, "阿杰", 1) == null && row(near, "小白", 1) != null);
        assertNull(row(near, "阿杰", 1));
        assertNotNull(row(near, "小白", 1));
    }

    @Test
    public void thePublishButtonOpensANewTopic() {
        openDiscover();
        // The publish button shows a popup; its grid is read from the application's latest popup
        // window, with four entries and the topic entry at index 3.
        discover.getView().findViewById(R.id.img_publish).performClick();
        GridView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.grid_view);
        assertEquals(4, menu.getAdapter().getCount());
        assertEquals("话题", ((ItemData) menu.getAdapter().getItem(3)).getName());
        // A click with a null view and position and id 3 picks that entry; the intent it started
        // is built into the upload screen to check which heading it shows.
        menu.performItemClick(null, 3, 3);
        Intent next = shadowOf(main).getNextStartedActivity();
        Activity upload = Robolectric.buildActivity(SocietyUploadActivity.class, next).setup().get();
        assertNotNull(Ui.text(upload.getWindow().getDecorView(), "发起话题"));
    }

    @Test
    public void theFeedAsksForTheNextPageAtItsEnd() {
        // Posting as 10005 before the tab opens puts ten new posts ahead of the seeded ones.
        TestBackend.login("13800000005", "user10005");
        for (int i = 0; i < 10; i++) { // ten newer posts push the oldest one to page 2
            Map<String, RequestBody> post = new HashMap<>();
            post.put("type", Utils.convertToTxtRequestBody("1"));
            post.put("forum_title", Utils.convertToTxtRequestBody("第" + i + "条"));
            RetrofitClient.getInstance().create(SocietyService.class).uploadForum(post, new ArrayList<>()).toBlocking().first();
        }
        openDiscover();
        RecyclerView feed = list(SocietyItemFragment.class);
        // The first wait makes sure page 1 is in; the second can only end once the page after it
        // has been fetched and appended.
        idleUntil(() -> row(feed, "第9条") != null);
        idleUntil(() -> row(feed, "今天的晚霞") != null);
        assertNotNull("the oldest post, from page 2", row(feed, "今天的晚霞"));
    }

    @Test
    public void anEmptyLaterPageKeepsTheDynamicPostsShown() {
        TestBackend.login("13800000005", "user10005");
        for (int i = 0; i < 6; i++) { // with the 4 seed posts (and the 10 of the feed test) the pages are full
            Map<String, RequestBody> post = new HashMap<>();
            post.put("type", Utils.convertToTxtRequestBody("1"));
            post.put("forum_title", Utils.convertToTxtRequestBody("附近" + i));
            RetrofitClient.getInstance().create(SocietyService.class).uploadForum(post, new ArrayList<>()).toBlocking().first();
        }
        openDiscover().setCurrentItem(2);
        RecyclerView dynamic = list(DynamicFragment.class);
        // The cast exposes the app adapter's header count and data list for the end-of-loading
        // check below.
        BaseQuickAdapter<?> adapter = (BaseQuickAdapter<?>) dynamic.getAdapter();
        idleUntil(() -> row(dynamic, "附近5") != null);
        idleUntil(() -> { // at its end the list asks for the next page, until an empty one ends the load-more
            // Scrolling to the last position on each poll reaches the end again after every
            // appended page.
            dynamic.scrollToPosition(adapter.getItemCount() - 1);
            return adapter.getItemCount() == adapter.getHeaderViewsCount() + adapter.getData().size();
        });
        // An empty page may end loading but must not clear what was already shown.
        assertNotNull("the posts already shown", row(dynamic, "附近5"));
    }

    @Test
    public void theDynamicAnswerAfterItsViewIsGoneIsTakenQuietly() {
        List<Throwable> crashes = new ArrayList<>(); // what would reach the app's crash handler
        // The handler is set on the test thread, where Robolectric runs the main looper, so an
        // exception from a posted callback is collected instead of ending the test.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        openDiscover().setCurrentItem(2); // asks for page 1
        Fragment dynamic = page(DynamicFragment.class);
        RecyclerView.Adapter<?> adapter = list(DynamicFragment.class).getAdapter();
        discover.getChildFragmentManager().beginTransaction().detach(dynamic).commitNow(); // destroys its view
        // The adapter was captured before the detach, so its item count still shows when the
        // page-1 answer has been delivered.
        idleUntil(() -> adapter.getItemCount() > 1);
        // Cleared before asserting, so later code on this thread reports uncaught exceptions the
        // usual way.
        Thread.currentThread().setUncaughtExceptionHandler(null);
        // Comparing the list's string form puts any caught exceptions into the failure message.
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void hotPostsAndOneUsersPosts() {
        TestBackend.login("13800000004", "user10004");
        RecyclerView hot = Robolectric.buildActivity(TopicMoreListActivity.class).setup().get().findViewById(R.id.recyclerview);
        idleUntil(() -> row(hot, "随便唱唱") != null && row(hot, "今天的晚霞") != null);

        // With id 10001 the list screen shows only that user's posts, so the other author's post
        // must be absent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocietyListActivity.class).putExtra("id", "10001");
        RecyclerView mine = Robolectric.buildActivity(SocietyListActivity.class, intent).setup().get().findViewById(R.id.recyclerview);
        idleUntil(() -> row(mine, "今天的晚霞") != null);
        assertNull("another user's post", row(mine, "随便唱唱"));
    }

    @Test
    public void aPrivateVideoIsPaidForBeforeItPlays() {
        TestBackend.login("13800000005", "user10005");
        SiFangVideoActivity act = Robolectric.buildActivity(SiFangVideoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The idle lets the first fragment attach before its grid view is read.
        RecyclerView grid = act.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerview);
        idleUntil(() -> row(grid, "私房小视频") != null);
        View card = row(grid, "私房小视频");
        card.performClick();
        // The wait needs the pay dialog's confirm button, not just any dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_ok) != null);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertNotNull(Ui.text(pay.getWindow().getDecorView(), "观看该视频需要支付 20 钻石，确定支付？"));
        pay.findViewById(R.id.dialog_tv_ok).performClick();
        // Confirming the 20-diamond price with an empty wallet must bring up NoMoneyDialog and
        // start no screen.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof NoMoneyDialog);
        assertTrue("an empty wallet", ShadowDialog.getLatestDialog() instanceof NoMoneyDialog);
        assertNull(shadowOf(act).getNextStartedActivity());

        // With 50 diamonds the price is covered; the next wait needs a dialog other than the first
        // pay dialog, so the old one cannot satisfy it.
        TestBackend.start().setDiamonds("10005", 50);
        card.performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != pay && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_ok).performClick();
        // peekNextStartedActivity leaves the intent in place for opened to consume and check.
        idleUntil(() -> shadowOf(act).peekNextStartedActivity() != null);
        assertEquals(PlayVideoActivity.class.getName(), opened(act));
    }
}
