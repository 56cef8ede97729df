package dalravex.customer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.HomeRankActivity;

@RunWith(RobolectricTestRunner.class)
public class RankTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void rankingShowsTopThreeFollowsAndSwitchesTabs() {
        TestBackend.login("13800000005", "user10005");
        HomeRankActivity rank = Robolectric.buildActivity(HomeRankActivity.class).setup().get();
        Wait.until(() -> rank.findViewById(R.id.tv_three_name) != null
                && ((TextView) rank.findViewById(R.id.tv_three_name)).getText().length() > 0);
        // the women's list: three women, all in the header
        assertTrue(((TextView) rank.findViewById(R.id.tv_three_name)).getText().length() > 0);

        View fav = rank.findViewById(R.id.iv_one_fav);
        boolean wasFollowing = fav.isSelected();
        fav.performClick();
        Wait.until(() -> fav.isSelected() != wasFollowing);
        assertEquals(wasFollowing ? "已取消关注" : "关注成功", ShadowToast.getTextOfLatestToast());

        rank.findViewById(R.id.tv_male_list).performClick();
        TextView top = rank.findViewById(R.id.tv_one_name);
        Wait.until(() -> "阿杰".contentEquals(top.getText()) || "路人甲".contentEquals(top.getText()));
        assertTrue("male list on top: " + top.getText(), "阿杰".contentEquals(top.getText()) || "路人甲".contentEquals(top.getText()));
    }
}
