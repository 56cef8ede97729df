package dalravex.customer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.SameCityActivity;
import dalravex.customer.chat.view.dialog.RechargeDialog;
import stubs.server.Vip;

@RunWith(RobolectricTestRunner.class)
public class SameCityTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void clicks() {
        Wait.clicksEnabled();
    }

    @After
    public void plainUser() {
        Vip.set(TestBackend.start(), "10004", false);
    }

    @Test
    public void sameCityMatchAsksTheServerWhichWantsVip() {
        TestBackend.login("13800000004", "user10004");
        SameCityActivity city = Robolectric.buildActivity(SameCityActivity.class).setup().get();
        assertFalse("no match card before a result", city.findViewById(R.id.ll_match_success).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("正在匹配中", ((TextView) city.findViewById(R.id.tv_match)).getText().toString());
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof RechargeDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        city.findViewById(R.id.tv_cancel).performClick();
        assertTrue(city.isFinishing());
    }

    @Test
    public void anotherBatchAnswersAnotherSameCityHost() {
        TestBackend.login("13800000004", "user10004");
        Vip.set(TestBackend.start(), "10004", true);
        SameCityActivity city = Robolectric.buildActivity(SameCityActivity.class).setup().get();
        TextView name = city.findViewById(R.id.match_view).findViewById(R.id.tv_name);
        Wait.until(() -> city.findViewById(R.id.ll_match_success).isShown());
        String first = name.getText().toString();

        city.findViewById(R.id.tv_match_more).performClick(); // 换一批
        Wait.until(() -> city.findViewById(R.id.ll_match_success).isShown());
        assertNotEquals(first, name.getText().toString());
    }
}
