/*
 * Checks WebActivity's page types. For each type, the title bar text and a part of the address the
 * web view loaded are compared with a table. Types 0 and 12 are then checked with an address and
 * title passed by the caller.
 */
package dalravex.customer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.WebActivity;
import dalravex.customer.widgets.X5WebView;

/** WebActivity's pages other than the policies (8, 9, 11): each type opens its address under its title. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void clicks() {
        Wait.clicksEnabled();
    }

    @Test
    public void eachTypeOpensItsAddressAndTitle() {
        TestBackend.login("13800000004", "user10004");
        // Each row is a type, its expected title, and a part of the loaded address that includes
        // the logged-in user's cust_id.
        Object[][] pages = {
                {1, "我的收益", "/tmp/share_money?cust_id=10004"},
                {2, "积分等级", "/tmp/mllevel?cust_id=10004"},
                {3, "我的等级", "/tmp/hqlevel?cust_id=10004"},
                {4, "我的等级", "/tmp/jflevel?cust_id=10004"},
                {5, "签到", "/tmp/signin?cust_id=10004"},
                {6, "分享赚钱", "/tmp/shareapp?cust_id=10004"},
                {7, "评价", "/tmp/androidJumpStore?cust_id=10004"},
                {10, "系统通知", "/tmp/notice?cust_id=10004"},
        };
        for (Object[] page : pages) {
            // The cast unboxes the Integer so it is stored as an int extra, which getIntExtra in
            // check reads back.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("type", (int) page[0]);
            check(intent, (String) page[1], (String) page[2]);
        }
        // 0: any address (home popup, banner), 12: the app notice, both with the caller's title
        String notice = TestBackend.start().baseUrl() + "notice/1?x=1";
        check(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("type", 0)
                .putExtra("url", notice).putExtra("title", "活动"), "活动", notice + "&cust_id=10004");
        check(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("type", 12)
                .putExtra("url", notice).putExtra("title", "公告").putExtra("url_params", false), "公告", notice);
    }

    private static void check(Intent intent, String title, String url) {
        WebActivity a = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals(title, ((TextView) a.findViewById(R.id.jmui_title_tv)).getText().toString());
        String loaded = ((X5WebView) a.findViewById(R.id.webview)).getUrl();
        // A contains check lets the loaded address carry any prefix; the failure message names the
        // type and the address that was loaded.
        assertTrue(intent.getIntExtra("type", -1) + ": " + loaded, loaded != null && loaded.contains(url));
    }
}
