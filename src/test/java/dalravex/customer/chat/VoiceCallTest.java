/*
 * Drives a voice call from the caller's side from start to finish. It logs in as 10004 with 30
 * diamonds, starts the call through JMessageUtils and opens the call screen from the intent that
 * call launched. It then posts timer ticks by hand and checks the balance after each one and that
 * the call ends.
 */
package dalravex.customer.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import dalravex.customer.TestBackend;
import dalravex.customer.agora.VoiceChatViewActivity;
import dalravex.customer.chat.utils.event.TimerEvent;
import dalravex.customer.utils.JMessageUtils;

@RunWith(RobolectricTestRunner.class)
public class VoiceCallTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void aVoiceCallIsChargedEachTickAndEndsWhenTheMoneyRunsOut() {
        ChatTests.login("13800000004", "user10004");
        TestBackend.start().setDiamonds("10004", 30);
        VideoCallTest.grantCallPermissions();
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        JMessageUtils.initVoiceChat(profile, "10004", "10001", false, true);
        // initVoiceChat starts the call screen asynchronously, so idle until an activity start has
        // been recorded before taking its intent.
        TestBackend.idleUntil(() -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent intent = shadowOf(profile).getNextStartedActivity();
        assertEquals(VoiceChatViewActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<VoiceChatViewActivity> controller = Robolectric.buildActivity(VoiceChatViewActivity.class, intent).setup();
        VoiceChatViewActivity call = controller.get();

        // TimeService's tick: one minute at the host's voice price (20).
        EventBus.getDefault().post(new TimerEvent(0, "timer:"));
        // Worked: 30 diamonds minus one tick at 20 leaves 10, which still pays for a call in
        // progress, so the screen stays open.
        TestBackend.idleUntil(() -> VideoCallTest.balance() == 10);
        assertEquals(10, VideoCallTest.balance());
        assertTrue(!call.isFinishing());

        // The second tick costs 20 but only 10 remain, so the call screen finishes, and
        // callPending then reports no outstanding call between the two users.
        EventBus.getDefault().post(new TimerEvent(0, "timer:"));
        TestBackend.idleUntil(call::isFinishing);
        assertTrue(call.isFinishing());
        assertEquals(0, VideoCallTest.callPending("10004", "10001"));
        controller.pause().stop().destroy();
    }
}
