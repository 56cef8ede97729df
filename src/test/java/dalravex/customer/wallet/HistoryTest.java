/*
 * Checks the two monthly history lists, diamond spending and sign-in points, against records each
 * test creates first. The spending test sends a gift from a wallet set to 10 diamonds; the points
 * test signs in for the day. newestRow waits for rows and reads the first one's title and amount.
 * loadMore triggers the refresh view's load-more and reads the footer's text straight away.
 */
package dalravex.customer.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.IntegrationListActivity;
import dalravex.customer.activity.OrderListActivity;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.HomeService;
import dalravex.customer.http.service.OrderService;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /** The newest row of the screen's list, as "title|amount", once the list has loaded. */
    private static String newestRow(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // Both counts are needed, because row views exist only after the list has laid out the
        // loaded items.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        android.view.View row = list.getChildAt(0);
        // Joining title and amount with a bar lets one assertEquals check both fields.
        return ((TextView) row.findViewById(R.id.tv_title)).getText() + "|" + ((TextView) row.findViewById(R.id.tv_num)).getText();
    }

    /** Asks the screen's list for more: the footer's words right after. */
    private static String loadMore(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // The footer is the adapter's custom load-more view, fetched before load-more is
        // triggered.
        ViewGroup footer = (ViewGroup) ((BaseRecyclerAdapter<?>) list.getAdapter()).getCustomLoadMoreView();
        ((XRefreshView) screen.findViewById(R.id.xrv)).notifyLoadMore();
        // The footer's first child holds the status text as its second child, read without idling
        // the looper.
        return ((TextView) ((ViewGroup) footer.getChildAt(0)).getChildAt(1)).getText().toString();
    }

    @Test
    public void spendingOfThisMonthIsListed() {
        TestBackend.login("13800000004", "user10004");
        // Ten diamonds is enough to pay for the gift, so the send cannot fail on balance.
        TestBackend.start().setDiamonds("10004", 10);
        Map<String, Object> gift = new HashMap<>();
        gift.put("present_id", "1");
        gift.put("cust_id", "10004");
        gift.put("bei_cust_id", "10001");
        gift.put("from", "store");
        assertEquals(1, RetrofitClient.getInstance().create(OrderService.class).sendGift(gift).toBlocking().first().getCode());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class);
        // TYPE_COST selects the spending list out of the screen's list types.
        intent.putExtra("type", OrderListActivity.TYPE_COST);
        OrderListActivity screen = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        // The newest row is this gift: it names the receiver and shows a one-diamond debit.
        assertEquals("送礼物给小雨|-1", newestRow(screen));
        String total = ((TextView) screen.findViewById(R.id.tv_total)).getText().toString();
        // The label prefix is 8 characters long, so substring(8) leaves only the number. It must
        // be at least 1 because earlier runs may have added more spending. The total text serves
        // as the failure message.
        assertTrue(total, total.startsWith("支出(钻石): ") && Integer.parseInt(total.substring(8)) >= 1);
        // Only the suffix is checked, since the year in front of it changes.
        assertTrue(((TextView) screen.findViewById(R.id.tv_month_and_year)).getText().toString().endsWith("年当月"));
        // the answer is the month's whole list: load-more ends at once, asking nothing more
        assertEquals("加载完成", loadMore(screen));
    }

    @Test
    public void dailySignInPointsAreListed() {
        TestBackend.login("13800000004", "user10004");
        // The sign-in answer is not checked; only the record the list shows below is.
        RetrofitClient.getInstance().create(HomeService.class).autoSign(new HashMap<>()).toBlocking().first();

        IntegrationListActivity screen = Robolectric.buildActivity(IntegrationListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IntegrationListActivity.class)).setup().get();
        assertEquals("每日签到|+5", newestRow(screen));
        assertEquals("当月", ((TextView) screen.findViewById(R.id.tv_month)).getText().toString());
        // The total is at least the 5 points of today's sign-in, and more if earlier records
        // exist.
        assertTrue(Integer.parseInt(((TextView) screen.findViewById(R.id.tv_total)).getText().toString()) >= 5);
        assertEquals("加载完成", loadMore(screen));
    }
}
