/*
 * Tests same-city matching. Without VIP the match goes to the server, which answers with a
 * RechargeDialog. With VIP, each "another batch" click must show a host not seen before. moveHost
 * changes a host's city through the profile-update API, and the @After step puts VIP and the
 * host's city back after every test.
 */
package dalravex.customer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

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
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.Utils;
import dalravex.customer.http.service.AccountService;
import okhttp3.RequestBody;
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
        // Runs even when a test fails, so the next test starts with 10004 not VIP and host 10002
        // back in the first city.
        Vip.set(TestBackend.start(), "10004", false);
        moveHost("北京");
    }

    /** Host 晓晴 (10002) moves to the given city through her own profile edit. */
    private static void moveHost(String city) {
        // Logs in as the host to edit her own profile, which leaves the host logged in; callers
        // log in again afterwards.
        TestBackend.login("13800000002", "host10002");
        // Only cust_city is sent, as a text part of the form; the second argument is passed as
        // null.
        Map<String, RequestBody> form = Collections.singletonMap("cust_city", Utils.convertToTxtRequestBody(city));
        RetrofitClient.getInstance().create(AccountService.class).updateUser(form, null).toBlocking().first();
    }

    @Test
    public void sameCityMatchAsksTheServerWhichWantsVip() {
        TestBackend.login("13800000004", "user10004");
        SameCityActivity city = Robolectric.buildActivity(SameCityActivity.class).setup().get();
        assertFalse("no match card before a result", city.findViewById(R.id.ll_match_success).isShown());
        // Runs the tasks posted within the next two seconds of main-looper time, after which the
        // status text shows matching in progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("正在匹配中", ((TextView) city.findViewById(R.id.tv_match)).getText().toString());
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof RechargeDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        city.findViewById(R.id.tv_cancel).performClick();
        assertTrue(city.isFinishing());
    }

    @Test
    public void anotherBatchAnswersEachSameCityHostInTurn() {
        moveHost("上海"); // a third host in 10004's city
        TestBackend.login("13800000004", "user10004");
        Vip.set(TestBackend.start(), "10004", true);
        SameCityActivity city = Robolectric.buildActivity(SameCityActivity.class).setup().get();
        TextView name = city.findViewById(R.id.match_view).findViewById(R.id.tv_name);
        Set<String> names = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            if (i > 0) city.findViewById(R.id.tv_match_more).performClick(); // 换一批
            // The wait needs a name not yet collected, so a repeated host waits out the bound, and
            // the set then ends with fewer than 3.
            Wait.until(() -> city.findViewById(R.id.ll_match_success).isShown() && !names.contains(name.getText().toString()));
            names.add(name.getText().toString());
        }
        assertEquals(3, names.size());
    }
}
