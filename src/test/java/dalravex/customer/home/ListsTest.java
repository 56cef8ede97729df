/*
 * Tests three screens against TestBackend. ComplainActivity's report form is checked with its
 * validation toasts, TaskActivity's per-task done counts after a WeChat share, and
 * GiftListActivity's all, received and sent lists. Lists get a fixed 1080x1920 layout before their
 * view holders are read, since RecyclerView binds rows on layout. The list helper opens a gift
 * list for a user id and type and waits until it holds rows.
 */
package dalravex.customer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.ComplainActivity;
import dalravex.customer.activity.GiftListActivity;
import dalravex.customer.activity.TaskActivity;
import dalravex.customer.activity.UserListActivity;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.entity.TaskData;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.OrderService;
import dalravex.customer.society.Ui;
import dalravex.customer.wxapi.WXEntryActivity;

/** Report a user, the task centre and the gift lists. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void clicks() {
        Wait.clicksEnabled();
    }

    @Test
    public void reportNeedsReasonAndContentThenSends() {
        TestBackend.login("13800000005", "user10005");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplainActivity.class).putExtra("user", "10004");
        ComplainActivity a = Robolectric.buildActivity(ComplainActivity.class, intent).setup().get();
        a.findViewById(R.id.tv_commit).performClick();
        // With nothing chosen, committing fails on the missing reason first.
        assertTrue(ShadowToast.showedToast("请选择投诉原因"));

        // Idling between clicks lets the toast and any posted work finish before the next click is
        // handled.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.layout_reason).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's confirm button is found by its label, and pressing it fills tv_reason with
        // the chosen reason.
        Ui.text(picker.getWindow().getDecorView(), "确定").performClick();
        assertTrue(((TextView) a.findViewById(R.id.tv_reason)).getText().length() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.tv_commit).performClick();
        // A reason alone is not enough; the content check comes next.
        assertTrue(ShadowToast.showedToast("请输入内容"));

        ((EditText) a.findViewById(R.id.tv_content)).setText("发广告");
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.tv_commit).performClick();
        // A complete report is sent, and the activity finishes once the backend answers.
        Wait.until(a::isFinishing);
        assertTrue(ShadowToast.showedToast("举报成功"));
    }

    /** A share made from the task centre's share row moves that row's count and no other. */
    @Test
    public void taskCentreCountsAShareOnItsOwnRow() {
        TestBackend.login("13800000004", "user10004");
        ActivityController<TaskActivity> task = Robolectric.buildActivity(TaskActivity.class).setup();
        RecyclerView list = task.get().findViewById(R.id.recy_view);
        Wait.until(() -> list.getAdapter().getItemCount() > 0);
        // Counts are compared row by row, so a share counted on any other row would break the
        // equality below.
        List<String> before = doneCounts(list);
        assertEquals("0", before.get(2));
        list.scrollToPosition(2); // each row fills the list
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(2).itemView.performClick(); // 分享给好友
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wechat).performClick();
        // Simulates WeChat reporting a successful share (errCode 0) back through the app's
        // WXEntryActivity.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = 0;
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);

        List<String> after = new ArrayList<>(before);
        after.set(2, "1");
        // Each poll cycles the activity through pause and resume before reading the counts, so any
        // refresh done on resume has a chance to show the new count.
        Wait.until(() -> {
            task.pause().resume();
            return doneCounts(list).equals(after);
        });
        assertEquals(after, doneCounts(list));
        list.scrollToPosition(0);
        list.layout(0, 0, 1080, 1920);
        // Row 0 is tapped after scrolling back and laying out again, so that its view holder
        // exists.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(task.get().isFinishing()); // the row switches MainActivity to its home tab
    }

    @SuppressWarnings("unchecked")
    private static List<String> doneCounts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (TaskData t : ((BaseQuickAdapter<TaskData>) list.getAdapter()).getData()) out.add(t.getDoneCount());
        return out;
    }

    @Test
    public void giftListsAllReceivedAndSent() {
        TestBackend.login("13800000004", "user10004");
        // Worked: a lollipop costs 5, so 10 diamonds pay for exactly the two sends below.
        TestBackend.start().setDiamonds("10004", 10);
        Map<String, Object> send = new HashMap<>();
        send.put("present_id", "2");
        send.put("bei_cust_id", "10002");
        // toBlocking().first() waits for each send to complete before any list is opened.
        RetrofitClient.getInstance().create(OrderService.class).sendGift(send).toBlocking().first();
        RetrofitClient.getInstance().create(OrderService.class).sendGift(send).toBlocking().first();

        RecyclerView all = list(GiftListActivity.TYPE_ALL, "10002");
        // 10002's all list has 4 rows, and row 1 shows the two lollipops merged with their count.
        assertEquals(4, ((BaseRecyclerAdapter<?>) all.getAdapter()).getAdapterItemCount());
        all.measure(0, 0);
        all.layout(0, 0, 1080, 1920);
        assertEquals("x 2", ((TextView) all.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_price)).getText().toString());
        // the two lollipops are one row with their count
        RecyclerView received = list(GiftListActivity.TYPE_RECEIVE, "10002");
        received.measure(0, 0);
        received.layout(0, 0, 1080, 1920);
        assertEquals("x 2", ((TextView) received.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_price)).getText().toString());
        // a sent gift's row lists the users it went to
        RecyclerView sent = list(GiftListActivity.TYPE_SEND, "10004");
        sent.measure(0, 0);
        sent.layout(0, 0, 1080, 1920);
        sent.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The sent list lives in its own GiftListActivity, which is the RecyclerView's context, so
        // the started intent is read from there.
        Intent detail = shadowOf((GiftListActivity) sent.getContext()).getNextStartedActivity();
        RecyclerView users = Robolectric.buildActivity(UserListActivity.class, detail).setup().get().findViewById(R.id.recyclerview);
        // The user list loads asynchronously, so idle the backend until a row is present before
        // reading its name.
        TestBackend.idleUntil(() -> users.getChildCount() > 0);
        assertEquals("晓晴", ((TextView) users.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    private static int count(int type, String id) {
        return ((BaseRecyclerAdapter<?>) list(type, id).getAdapter()).getAdapterItemCount();
    }

    private static RecyclerView list(int type, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftListActivity.class).putExtra("id", id).putExtra("type", type);
        GiftListActivity a = Robolectric.buildActivity(GiftListActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        BaseRecyclerAdapter<?> adapter = (BaseRecyclerAdapter<?>) list.getAdapter();
        // Waits for the first load, so callers can measure and lay out rows straight away.
        Wait.until(() -> adapter.getAdapterItemCount() > 0);
        return list;
    }
}
