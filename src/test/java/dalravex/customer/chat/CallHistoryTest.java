package dalravex.customer.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.ChatHistoryVideoListActivity;
import dalravex.customer.chat.activity.ChatDetailsListActivity;
import dalravex.customer.fragment.news.ChatAdvancedFragment;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.ChatService;

@RunWith(RobolectricTestRunner.class)
public class CallHistoryTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /**
     * Waits at most 15 s for a first row. If none arrives, idleUntil returns anyway, and the
     * caller's getChildAt(0) then yields null and the next call on it fails.
     */
    private static RecyclerView loadedList(android.app.Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        TestBackend.idleUntil(() -> list.getChildCount() > 0);
        return list;
    }

    @Test
    public void myCallRecordsLeadToTheCallsWithOneUser() {
        ChatTests.login("13800000005", "user10005");
        TestBackend.start().setDiamonds("10005", 100);
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", "10005");
        map.put("bei_cust_id", "10002");
        RetrofitClient.getInstance().create(ChatService.class).initVideoChat(map).toBlocking().first();

        ChatAdvancedFragment tab = new ChatAdvancedFragment();
        // A bare FragmentActivity hosts the tab in android.R.id.content. commitNow makes the
        // fragment's view exist at once, so getView() is not null on the next line.
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.getView().findViewById(R.id.rl_call_history).performClick();
        Intent records = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatHistoryVideoListActivity.class.getName(), records.getComponent().getClassName());
        ChatHistoryVideoListActivity all = Robolectric.buildActivity(ChatHistoryVideoListActivity.class, records).setup().get();
        RecyclerView list = loadedList(all);
        assertEquals("晓晴", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        list.getChildAt(0).findViewById(R.id.root_view).performClick();
        Intent details = shadowOf(all).getNextStartedActivity();
        assertEquals(ChatDetailsListActivity.class.getName(), details.getComponent().getClassName());
        // The partner id sent as bei_cust_id above comes back as the targetId extra of the details
        // screen.
        assertEquals("10002", details.getStringExtra("targetId"));
        ChatDetailsListActivity withOne = Robolectric.buildActivity(ChatDetailsListActivity.class, details).setup().get();
        assertEquals("晓晴", ((TextView) loadedList(withOne).getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }
}
