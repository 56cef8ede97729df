package dalravex.customer.society;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.DouYinPlayActivity;
import dalravex.customer.activity.MainActivity;
import dalravex.customer.activity.TopicCommentActivity;
import dalravex.customer.activity.TopicMoreListActivity;
import dalravex.customer.entity.FilterData;
import dalravex.customer.fragment.DynamicFragment;
import dalravex.customer.fragment.NearPeopleFragment;
import dalravex.customer.fragment.ShortVideoFragment;
import dalravex.customer.fragment.SocietyItemFragment;
import dalravex.customer.fragment.SocietyNewFragment;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTabTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    private SocietyNewFragment discover;
    private MainActivity main;

    private Intent opened() {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("a screen opens", next);
        return next;
    }

    private Fragment fragment(Class<?> type) {
        for (Fragment f : discover.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private View page(Class<?> type) {
        return fragment(type).getView();
    }

    private View openDiscover() {
        TestBackend.login("13800000004", "user10004");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.layout_main_tabs);
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SocietyNewFragment) {
                discover = (SocietyNewFragment) f;
                return f.getView();
            }
        }
        throw new AssertionError("no Discover tab");
    }

    @Test
    public void recommendedFeedShowsPostsAndALikeReachesTheServer() {
        openDiscover();
        RecyclerView feed = page(SocietyItemFragment.class).findViewById(R.id.recyclerview);
        TestBackend.idleUntil(() -> Ui.row(feed, "今天的晚霞") != null);
        TextView likes = Ui.row(feed, "今天的晚霞").findViewById(R.id.tv_fav_num);
        int before = Ui.post("1").getSupportNums();
        likes.performClick();
        TestBackend.idleUntil(() -> "1".contentEquals(Ui.row(feed, "今天的晚霞").<TextView>findViewById(R.id.tv_fav_num).getText()));
        TextView after = Ui.row(feed, "今天的晚霞").findViewById(R.id.tv_fav_num);
        assertTrue(after.isSelected());
        assertEquals(String.valueOf(before + 1), after.getText().toString());
        assertEquals(1, Ui.post("1").getIsSupport());

        Ui.row(feed, "今天的晚霞").performClick();
        Intent detail = opened();
        assertEquals(TopicCommentActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("id"));
        Ui.row(feed, "更多").findViewById(R.id.tv_hot_right_title).performClick();
        assertEquals(TopicMoreListActivity.class.getName(), opened().getComponent().getClassName());
    }

    @Test
    public void theOtherPagesLoadVideosFollowedPostsAndPeopleNearby() {
        View root = openDiscover();
        ViewPager vp = root.findViewById(R.id.vp);
        vp.setCurrentItem(0);
        RecyclerView videos = page(ShortVideoFragment.class).findViewById(R.id.recyclerview);
        TestBackend.idleUntil(() -> Ui.row(videos, "海边散步") != null);
        Ui.row(videos, "海边散步").performClick();
        Intent play = opened();
        assertEquals(DouYinPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("4", play.getStringExtra(DouYinPlayActivity.FORUM_ID));

        vp.setCurrentItem(2);
        RecyclerView dynamic = page(DynamicFragment.class).findViewById(R.id.recyclerview);
        TestBackend.idleUntil(() -> Ui.row(dynamic, "随便唱唱") != null);
        Ui.row(dynamic, "附近").findViewById(R.id.tv_focus).performClick();
        TestBackend.idleUntil(() -> Ui.row(dynamic, "随便唱唱") == null);
        assertNotNull("a followed user's post", Ui.row(dynamic, "今天的晚霞"));
        assertEquals("an unfollowed user's post", null, Ui.row(dynamic, "随便唱唱"));

        vp.setCurrentItem(3);
        RecyclerView near = page(NearPeopleFragment.class).findViewById(R.id.recyclerview);
        TestBackend.idleUntil(() -> Ui.row(near, "阿杰", 1) != null); // row 0: the recommendations
        assertNotNull("people nearby", Ui.row(near, "阿杰", 1));
        // A plain user's filter applies the sex; the city filter is for VIP members only.
        FilterData women = new FilterData();
        women.setInit(true);
        women.setSex(2);
        women.setCity("北京");
        ((NearPeopleFragment) fragment(NearPeopleFragment.class)).setFilterData(women);
        TestBackend.idleUntil(() -> Ui.row(near, "阿杰", 1) == null && Ui.row(near, "小白", 1) != null);
        assertNull(Ui.row(near, "阿杰", 1));
        assertNotNull(Ui.row(near, "小白", 1));
        assertEquals(View.VISIBLE, root.findViewById(R.id.img_filter).getVisibility());
    }
}
