package dalravex.customer.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.TestBackend;
import dalravex.customer.agora.VideoChatViewActivity;
import dalravex.customer.chat.utils.event.ImageEvent;
import dalravex.customer.chat.utils.event.TimerEvent;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.AccountService;
import dalravex.customer.http.service.ChatService;
import dalravex.customer.utils.JMessageUtils;
import dalravex.customer.widgets.NoMoneyDialog;

/**
 * Covers the caller's video call screen. The tests check charging at each timer tick until the
 * balance runs out, and calling a host who owns a room. They also check refusal when the balance
 * cannot pay, the result of camera permission answers on both sides, and handling of a new intent.
 * Helpers read the wallet balance and checkAbleAnswer's code and grant the call permissions to the
 * application. One helper starts a call from 10004 to a host through JMessageUtils.initVideoChat
 * and returns the intent the app started. EventBus carries the timer ticks the tests post and the
 * call records one test collects.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    static int balance() {
        Map<String, Object> map = new HashMap<>();
        // With an empty map this reads the wallet of whoever is logged in on the backend;
        // getTotal_nums is the diamond total.
        return RetrofitClient.getInstance().create(AccountService.class).getWalletData(map).toBlocking().first().getData().getTotal_nums();
    }

    /** chat/checkAbleAnswer: 1 while the call from caller to callee is on. */
    static int callPending(String caller, String callee) {
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", caller);
        map.put("bei_cust_id", callee);
        // The answer's code, not its data, is the result: 1 while the call is on, 0 once it has
        // ended.
        return RetrofitClient.getInstance().create(ChatService.class).checkAbleAnswer(map).toBlocking().first().getCode();
    }

    static void grantCallPermissions() {
        // The permissions are granted to the application, so the call screen's checks pass without
        // a permission result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /** 10004, holding the diamonds given, video-calls the host from a profile: the screen the app starts. */
    private static Intent videoCallFromTheUser(String host, int diamonds) {
        ChatTests.login("13800000004", "user10004");
        // The balance is set after the login and before the call, so the call's own check sees it.
        TestBackend.start().setDiamonds("10004", diamonds);
        grantCallPermissions();
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        JMessageUtils.initVideoChat(profile, "10004", host, false, true);
        // initVideoChat asks the backend before starting a screen, so the test waits until an
        // intent is queued.
        TestBackend.idleUntil(() -> shadowOf(profile).peekNextStartedActivity() != null);
        return shadowOf(profile).getNextStartedActivity();
    }

    @Test
    public void aVideoCallIsChargedEachTickAndEndsWhenTheMoneyRunsOut() {
        // 40 diamonds pays for exactly one minute at 30, with 10 left over.
        Intent intent = videoCallFromTheUser("10001", 40);
        assertEquals(VideoChatViewActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<VideoChatViewActivity> controller = Robolectric.buildActivity(VideoChatViewActivity.class, intent).setup();
        VideoChatViewActivity call = controller.get();

        // TimeService's tick: one minute at the host's price (30).
        EventBus.getDefault().post(new TimerEvent(0, "timer:"));
        TestBackend.idleUntil(() -> balance() == 10);
        assertEquals(10, balance());
        assertTrue(!call.isFinishing());

        // The next minute cannot be paid: code 0 ends the call (chat/stopChatService) and closes the screen.
        EventBus.getDefault().post(new TimerEvent(0, "timer:"));
        TestBackend.idleUntil(() -> call.isFinishing());
        assertTrue(call.isFinishing());
        // A finished screen alone is not enough: the server must also report the call as no longer
        // on.
        assertEquals(0, callPending("10004", "10001"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aVideoCallToAHostWhoOwnsARoomOpensTheCallScreen() {
        // 晓晴 owns room 5001 but is not in it
        Intent intent = videoCallFromTheUser("10002", 100);
        assertEquals(VideoChatViewActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void aCallThatCannotBePaidOpensNoMoneyDialog() {
        ChatTests.login("13800000004", "user10004");
        TestBackend.start().setDiamonds("10004", 5);
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        JMessageUtils.initVideoChat(profile, "10004", "10001", false, true);
        // 5 diamonds is below one minute's 30, so initVideoChat shows NoMoneyDialog. The check
        // below confirms that no call screen was started.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof NoMoneyDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoMoneyDialog);
        assertEquals(null, shadowOf(profile).getNextStartedActivity());
    }

    /** Video call records (ImageEvent flag 9) posted while this test is registered. */
    private final List<ImageEvent> callRecords = new ArrayList<>();

    @Subscribe
    public void onCallRecord(ImageEvent event) {
        // Only flag 9 events are kept; other ImageEvents posted at the same time are ignored.
        if (event.getFlag() == 9) callRecords.add(event);
    }

    @Test
    public void aHostWhoDeniesTheCameraRefusesTheIncomingCallOnce() {
        ChatTests.login("13800000001", "host10001");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The host's side: the screen is started for an incoming call from 10004, with fixed
        // request and channel names.
        VideoChatViewActivity.start(home, "10004", "req1", "ch1", "call_ch1", true, "");
        ActivityController<VideoChatViewActivity> controller =
                Robolectric.buildActivity(VideoChatViewActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        VideoChatViewActivity call = controller.get();
        PermissionsRequest asked = shadowOf(call).getLastRequestedPermission();
        // The test is registered only around the permission result, so only records posted
        // synchronously from it are counted.
        EventBus.getDefault().register(this);
        call.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        EventBus.getDefault().unregister(this);
        assertEquals(1, callRecords.size());
        assertEquals("已拒绝", callRecords.get(0).getState());
        controller.pause().stop().destroy();
    }

    @Test
    public void anInterruptedPermissionRequestEndsTheCall() {
        Intent intent = videoCallFromTheUser("10001", 100);
        // Camera is denied after the helper granted it, so the call screen asks for permissions
        // during setup.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        VideoChatViewActivity call = Robolectric.buildActivity(VideoChatViewActivity.class, intent).setup().get();
        // Empty arrays are how Android reports an interrupted permission request, and the screen
        // must end the call on it.
        call.onRequestPermissionsResult(shadowOf(call).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        TestBackend.idleUntil(call::isFinishing);
        assertTrue(call.isFinishing());
    }

    @Test
    public void aNewCallIntentIsReadAndStopsTheLoopingDialTone() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The media info provider lets ShadowMediaPlayer accept any data source. The create
        // listener records each player in creation order.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Intent intent = videoCallFromTheUser("10001", 100);
        ActivityController<VideoChatViewActivity> controller = Robolectric.buildActivity(VideoChatViewActivity.class, intent).setup();
        // The first player created is the dial tone, which must be playing once setup is done.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // The copied intent differs only in target_id. mTargetId is read directly to see that
        // onNewIntent took it in.
        controller.newIntent(new Intent(intent).putExtra("target_id", "10002"));
        assertEquals("10002", controller.get().mTargetId);
        // END means the dial tone player was released when the new intent arrived.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        controller.pause().stop().destroy();
    }
}
