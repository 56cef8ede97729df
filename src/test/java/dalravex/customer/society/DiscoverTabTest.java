package dalravex.customer.society;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import dalravex.customer.activity.MainActivity;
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

    private View page(Class<?> type) {
        for (Fragment f : discover.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private View openDiscover() {
        TestBackend.login("13800000004", "user10004");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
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
    }

    @Test
    public void theOtherPagesLoadVideosFollowedPostsAndPeopleNearby() {
        View root = openDiscover();
        ViewPager vp = root.findViewById(R.id.vp);
        vp.setCurrentItem(0);
        RecyclerView videos = page(ShortVideoFragment.class).findViewById(R.id.recyclerview);
        TestBackend.idleUntil(() -> Ui.row(videos, "海边散步") != null);
        assertNotNull("short video grid", Ui.row(videos, "海边散步"));

        vp.setCurrentItem(2);
        RecyclerView dynamic = page(DynamicFragment.class).findViewById(R.id.recyclerview);
        TestBackend.idleUntil(() -> Ui.row(dynamic, "随便唱唱") != null);
        Ui.row(dynamic, "附近").findViewById(R.id.tv_focus).performClick();
        TestBackend.idleUntil(() -> Ui.row(dynamic, "随便唱唱") == null);
        assertNotNull("a followed user's post", Ui.row(dynamic, "今天的晚霞"));
        assertEquals("an unfollowed user's post", null, Ui.row(dynamic, "随便唱唱"));

        vp.setCurrentItem(3);
        RecyclerView near = page(NearPeopleFragment.class).findViewById(R.id.recyclerview);
        TestBackend.idleUntil(() -> Ui.row(near, "阿杰") != null);
        assertNotNull("people nearby", Ui.row(near, "阿杰"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.img_filter).getVisibility());
    }
}
