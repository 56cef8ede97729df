/*
 * Tests the ranking screen and the gift ranking on a host's profile. The first test waits for the
 * header names, toggles follow on the first entry and switches to the male list. The second sends
 * a gift through the API as one user. It then opens the receiver's profile as another user and
 * checks that the sender tops the gift ranking.
 */
package dalravex.customer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.HomeRankActivity;
import dalravex.customer.activity.UserNewDetailsActivity;
import dalravex.customer.fragment.GuardRankFragment;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.OrderService;

@RunWith(RobolectricTestRunner.class)
public class RankTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void clicks() {
        Wait.clicksEnabled();
    }

    @Test
    public void rankingShowsTopThreeFollowsAndSwitchesTabs() {
        TestBackend.login("13800000005", "user10005");
        // The header view is looked up inside the wait, since it can be missing until the list
        // data arrives.
        HomeRankActivity rank = Robolectric.buildActivity(HomeRankActivity.class).setup().get();
        Wait.until(() -> rank.findViewById(R.id.tv_three_name) != null
                && ((TextView) rank.findViewById(R.id.tv_three_name)).getText().length() > 0);
        // the women's list: three women, all in the header
        assertTrue(((TextView) rank.findViewById(R.id.tv_three_name)).getText().length() > 0);

        View fav = rank.findViewById(R.id.iv_one_fav);
        // The starting follow state is recorded, so the toggle and its toast are checked in either
        // direction.
        boolean wasFollowing = fav.isSelected();
        fav.performClick();
        Wait.until(() -> fav.isSelected() != wasFollowing);
        assertTrue(ShadowToast.showedToast(wasFollowing ? "已取消关注" : "关注成功"));

        rank.findViewById(R.id.tv_male_list).performClick();
        TextView top = rank.findViewById(R.id.tv_one_name);
        // Either of two accounts is accepted at the top of the male list.
        Wait.until(() -> "阿杰".contentEquals(top.getText()) || "路人甲".contentEquals(top.getText()));
        assertTrue("male list on top: " + top.getText(), "阿杰".contentEquals(top.getText()) || "路人甲".contentEquals(top.getText()));
    }

    @Test
    public void profileGiftRankingListsTheSender() {
        TestBackend.login("13800000004", "user10004");
        TestBackend.start().setDiamonds("10004", 10);
        Map<String, Object> send = new HashMap<>();
        send.put("present_id", "2");
        send.put("bei_cust_id", "10002");
        // Gift 2 is sent straight through OrderService with 10 diamonds set, blocking on the reply
        // so the ranking already holds it when the profile opens.
        RetrofitClient.getInstance().create(OrderService.class).sendGift(send).toBlocking().first();

        TestBackend.login("13800000005", "user10005");
        UserNewDetailsActivity profile = ProfileTest.open("10002");
        ViewPager pager = profile.findViewById(R.id.view_pager);
        // Page 3 is the last of the host profile's four pages. Idling lets the pager create it,
        // after which the GuardRankFragment is found among the activity's fragments.
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        GuardRankFragment guard = null;
        for (Fragment f : profile.getSupportFragmentManager().getFragments()) {
            if (f instanceof GuardRankFragment) guard = (GuardRankFragment) f;
        }
        guard.getView().findViewById(R.id.tv_gift_list).performClick();
        RecyclerView list = guard.getView().findViewById(R.id.recyclerView);
        // The RecyclerView binds rows only on layout, so measure and layout are repeated on each
        // check until the first row names the sender.
        Wait.until(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            TextView one = list.findViewById(R.id.tv_one_name);
            return one != null && "路人甲".contentEquals(one.getText());
        });
        assertEquals("路人甲", ((TextView) list.findViewById(R.id.tv_one_name)).getText().toString());
    }
}
