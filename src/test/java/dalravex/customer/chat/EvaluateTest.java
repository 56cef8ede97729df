/*
 * Checks the post-call rating screen from both sides of one video call. The call and a one-minute
 * charge are first put on the backend through the app's own Retrofit service with blocking reads,
 * so they exist before any screen opens. The payer's screen shows the amount spent; picking a tag
 * and committing closes it. Then, logged in as the host, the same call's screen shows the same
 * amount as earnings under a different title.
 */
package dalravex.customer.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.EvaluateActivity;
import dalravex.customer.entity.AgoraChatExtra;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.ChatService;
import dalravex.customer.utils.JMessageUtils;

@RunWith(RobolectricTestRunner.class)
public class EvaluateTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /** What the call screen hands on when the call ends: EvaluateActivity.start(ctx, messId, other, extras, type). */
    private static EvaluateActivity open(AgoraChatExtra extra, String other) {
        Activity call = Robolectric.buildActivity(Activity.class).setup().get();
        // The extras are serialised with the same helper the call code uses, and the type is
        // passed as 9. The started intent is captured from the throwaway activity and used to
        // build the real screen.
        EvaluateActivity.start(call, extra.getMess_id(), other, JMessageUtils.agoraExtra2Json(extra), 9);
        Intent intent = shadowOf(call).getNextStartedActivity();
        return Robolectric.buildActivity(EvaluateActivity.class, intent).setup().get();
    }

    @Test
    public void thePayerRatesTheCallAndTheHostSeesWhatItEarned() {
        // A one-minute video call of the user with host 10002 (40 a minute).
        ChatTests.login("13800000005", "user10005");
        // With 100 diamonds, one minute at the host's price of 40 can be paid, so the charge below
        // succeeds.
        TestBackend.start().setDiamonds("10005", 100);
        ChatService chat = RetrofitClient.getInstance().create(ChatService.class);
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", "10005");
        map.put("bei_cust_id", "10002");
        // initVideoChat creates the call and returns its record; its mess_id is then put in the
        // same map so that plusVideoExpense charges that call.
        AgoraChatExtra extra = chat.initVideoChat(map).toBlocking().first().getData();
        map.put("mess_id", extra.getMess_id());
        chat.plusVideoExpense(map).toBlocking().first();

        EvaluateActivity payer = open(extra, "10002");
        TextView money = payer.findViewById(R.id.tv_money);
        // The amount arrives from the backend after setup, so the test waits until the text view
        // is non-empty.
        TestBackend.idleUntil(() -> money.length() > 0);
        assertEquals("40钻石", money.getText().toString());
        TagFlowLayout tags = payer.findViewById(R.id.tag_evaluate);
        assertTrue(tags.getChildCount() > 0);
        tags.getChildAt(0).performClick();
        payer.findViewById(R.id.tv_commit).performClick();
        TestBackend.idleUntil(payer::isFinishing);
        assertTrue(payer.isFinishing());

        // Only the backend session switches to the host. Reusing the same extra opens the rating
        // screen of the same call, seen from the other side.
        TestBackend.login("13800000002", "host10002");
        EvaluateActivity host = open(extra, "10005");
        TextView earned = host.findViewById(R.id.tv_money);
        TestBackend.idleUntil(() -> earned.length() > 0);
        assertEquals("40钻石", earned.getText().toString());
        assertEquals("本次通话收益：", ((TextView) host.findViewById(R.id.tv_money_title)).getText().toString());
    }
}
