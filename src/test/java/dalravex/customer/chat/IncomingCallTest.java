/*
 * Follows a call from the callee's side. A seed user calls a host who is not logged in. When the
 * host's MainActivity starts, the pending invite makes it start the incoming call screen. The
 * answer and hang-up buttons on that screen are checked against the backend's call list and
 * checkAbleAnswer. The second test has the host refuse one voice call and then answer the next.
 * started() drains the application's queue of started activities to skip screens of other types,
 * and lastCallStatus reads the newest entry of the call list.
 */
package dalravex.customer.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.MainActivity;
import dalravex.customer.agora.VideoChatViewActivity;
import dalravex.customer.agora.VoiceChatViewActivity;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.ChatService;
import dalravex.customer.utils.JMessageUtils;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void theHostGetsTheCallerInviteAndAnswersIt() {
        // The user calls the host, who is not logged in: the invite waits for the host's login.
        ChatTests.login("13800000004", "user10004");
        TestBackend.start().setDiamonds("10004", 100);
        VideoCallTest.grantCallPermissions();
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        JMessageUtils.initVideoChat(profile, "10004", "10001", false, true);
        TestBackend.idleUntil(() -> shadowOf(profile).peekNextStartedActivity() != null);
        ActivityController<VideoChatViewActivity> caller =
                Robolectric.buildActivity(VideoChatViewActivity.class, shadowOf(profile).getNextStartedActivity()).setup();
        // Idling the main looper lets the work the caller screen posted during setup run before
        // the session switches to the host.
        shadowOf(Looper.getMainLooper()).idle();

        // The host starts the app: MainActivity logs in to the IM, the invite reaches its presenter,
        // chat/checkAbleAnswer passes and the incoming call screen opens.
        ChatTests.resetTapGuards();
        // Only the backend session switches here; the IM login is left to MainActivity, which is
        // how the invite reaches the host.
        TestBackend.login("13800000001", "host10001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent incoming = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoChatViewActivity.class.getName(), incoming.getComponent().getClassName());
        assertEquals("10004", incoming.getStringExtra("target_id"));
        // come_in set to true marks this intent as the callee side of the call.
        assertTrue(incoming.getBooleanExtra("come_in", false));

        // Answering: chat/ansChatRequest, then the call is on.
        ActivityController<VideoChatViewActivity> callee = Robolectric.buildActivity(VideoChatViewActivity.class, incoming).setup();
        callee.get().findViewById(R.id.iv_yes_in).performClick();
        // The newest entry's chat_status is compared with the backend's text for an answered call.
        TestBackend.idleUntil(() -> "已接听".equals(lastCallStatus()));
        assertEquals("已接听", lastCallStatus());

        // Hanging up ends it on the server (chat/stopChatService).
        ChatTests.resetTapGuards();
        // The tap guard is cleared just above, because the answer tap a moment earlier on the
        // simulated clock could otherwise be taken as a double tap.
        callee.get().findViewById(R.id.iv_end_chatting).performClick();
        // callPending returns checkAbleAnswer's code, which drops to 0 once the server has closed
        // the call.
        TestBackend.idleUntil(() -> VideoCallTest.callPending("10004", "10001") == 0);
        assertEquals(0, VideoCallTest.callPending("10004", "10001"));
        callee.pause().stop().destroy();
        caller.pause().stop().destroy();
    }

    @Test
    public void aVoiceCallAfterARejectedOneIsAnswered() {
        // The user's first voice call. It leaves the user logged in, so the switch to the host
        // follows.
        ActivityController<VoiceChatViewActivity> first = voiceCallFromTheUser();
        ChatTests.resetTapGuards();
        TestBackend.login("13800000001", "host10001");
        // The controller is not kept: the home screen only has to receive the invite, and its
        // intent is fetched through started().
        Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<VoiceChatViewActivity> refused = Robolectric.buildActivity(VoiceChatViewActivity.class,
                started(VoiceChatViewActivity.class)).setup();
        // iv_end_in refuses the incoming call, which closes the callee screen.
        refused.get().findViewById(R.id.iv_end_in).performClick();
        TestBackend.idleUntil(refused.get()::isFinishing);
        assertTrue(refused.get().isFinishing());

        // The user calls again; the host comes back online and the new invite opens the call screen.
        ActivityController<VoiceChatViewActivity> second = voiceCallFromTheUser();
        // This time the host logs in to the IM as well, through ChatTests.login, so the new invite
        // is delivered without building a home screen.
        ChatTests.login("13800000001", "host10001");
        ActivityController<VoiceChatViewActivity> callee = Robolectric.buildActivity(VoiceChatViewActivity.class,
                started(VoiceChatViewActivity.class)).setup();
        callee.get().findViewById(R.id.iv_yes_in).performClick();
        TestBackend.idleUntil(() -> "已接听".equals(lastCallStatus()));
        assertEquals("已接听", lastCallStatus());
        // The four screens are torn down newest first.
        for (ActivityController<?> c : Arrays.asList(callee, second, refused, first)) c.pause().stop().destroy();
    }

    /** 10004 voice-calls the host 10001 from her profile: the caller's screen. */
    private static ActivityController<VoiceChatViewActivity> voiceCallFromTheUser() {
        ChatTests.login("13800000004", "user10004");
        TestBackend.start().setDiamonds("10004", 100);
        VideoCallTest.grantCallPermissions();
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        // No wait here: started() below polls until the caller screen's intent shows up.
        JMessageUtils.initVoiceChat(profile, "10004", "10001", false, true);
        return Robolectric.buildActivity(VoiceChatViewActivity.class, started(VoiceChatViewActivity.class)).setup();
    }

    /**
     * The next screen of that type the app started, past the others (the host's home enters a
     * recommended KTV room when its countdown ends).
     */
    private static Intent started(Class<? extends Activity> type) {
        // A one-element array lets the lambda store its result, since locals it captures must be
        // effectively final.
        Intent[] found = new Intent[1];
        TestBackend.idleUntil(() -> {
            // Each pass takes intents off the application's queue until one matches or the queue
            // is empty. Intents of other types are consumed and dropped.
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (type.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Status of my latest call in chat/getOutChatVlist. */
    static Object lastCallStatus() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", 1);
        List<Object> calls = RetrofitClient.getInstance().create(ChatService.class).getOutChatVlist(map).toBlocking().first().getData();
        // Rows come back as untyped maps, and element 0 is taken as the latest call. An empty list
        // throws here.
        return ((Map<?, ?>) calls.get(0)).get("chat_status");
    }
}
