package dalravex.customer.society;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.SiFangVideoActivity;
import dalravex.customer.activity.SocietyListActivity;
import dalravex.customer.activity.TopicMoreListActivity;
import dalravex.customer.chat.activity.PlayVideoActivity;
import dalravex.customer.widgets.NoMoneyDialog;
import stubs.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PostListsTest {

    private static BackendServer server;

    @BeforeClass
    public static void backend() {
        server = TestBackend.start();
    }

    @Test
    public void hotPostsAndOneUsersPosts() {
        TestBackend.login("13800000004", "user10004");
        RecyclerView hot = Robolectric.buildActivity(TopicMoreListActivity.class).setup().get().findViewById(R.id.recyclerview);
        TestBackend.idleUntil(() -> Ui.row(hot, "随便唱唱") != null);
        assertNotNull(Ui.row(hot, "今天的晚霞"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocietyListActivity.class).putExtra("id", "10001");
        RecyclerView mine = Robolectric.buildActivity(SocietyListActivity.class, intent).setup().get().findViewById(R.id.recyclerview);
        TestBackend.idleUntil(() -> Ui.row(mine, "今天的晚霞") != null);
        assertNotNull(Ui.row(mine, "今天的晚霞"));
        assertNull("another user's post", Ui.row(mine, "随便唱唱"));
    }

    @Test
    public void aPrivateVideoAsksForPaymentAndAnEmptyWalletOpensTheRecharge() {
        TestBackend.login("13800000005", "user10005");
        SiFangVideoActivity act = Robolectric.buildActivity(SiFangVideoActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView grid = act.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerview);
        TestBackend.idleUntil(() -> Ui.row(grid, "私房小视频") != null);
        View card = Ui.row(grid, "私房小视频");
        card.performClick();
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_ok) != null);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertNotNull(Ui.text(pay.getWindow().getDecorView(), "观看该视频需要支付 20 钻石，确定支付？"));
        pay.findViewById(R.id.dialog_tv_ok).performClick();
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof NoMoneyDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoMoneyDialog);
        assertNull(shadowOf(act).getNextStartedActivity());

        server.setDiamonds("10005", 50);
        card.performClick();
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != pay && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_ok).performClick();
        TestBackend.idleUntil(() -> shadowOf(act).peekNextStartedActivity() != null);
        assertEquals(PlayVideoActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }
}
