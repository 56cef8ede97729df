/*
 * Checks the guard purchase offered inside a video call. The user calls a host from a throwaway
 * profile activity and then presses the call screen's guard button twice. With 10 diamonds the
 * confirmation leads to NoMoneyDialog and the host stays unguarded. With 1314, the guard's price,
 * it leads to the guard flag being set. isGuard reads that flag from the backend as the string "0"
 * or "1".
 */
package dalravex.customer.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.agora.VideoChatViewActivity;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.AccountService;
import dalravex.customer.utils.JMessageUtils;
import dalravex.customer.widgets.NoMoneyDialog;
import dalravex.customer.widgets.dialog.ProtectDialog;

@RunWith(RobolectricTestRunner.class)
public class GuardTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    private static String isGuard(String hostId) {
        Map<String, Object> map = new HashMap<>();
        map.put("bei_cust_id", hostId);
        // getNewFocus returns the logged-in user's relation to bei_cust_id, and getIsGuard is read
        // as a string.
        return RetrofitClient.getInstance().create(AccountService.class).getNewFocus(map).toBlocking().first().getData().getIsGuard();
    }

    /** In a video call the guard button asks for confirmation, then opens the guard for the host. */
    @Test
    public void aUserGuardsTheHostDuringACallOnceHeCanPay() {
        ChatTests.login("13800000005", "user10005");
        // 50 diamonds lets the call start. The balance is lowered only once the call screen is
        // open, so the guard check meets a running call.
        TestBackend.start().setDiamonds("10005", 50);
        VideoCallTest.grantCallPermissions();
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        JMessageUtils.initVideoChat(profile, "10005", "10001", false, true);
        TestBackend.idleUntil(() -> shadowOf(profile).peekNextStartedActivity() != null);
        ActivityController<VideoChatViewActivity> call =
                Robolectric.buildActivity(VideoChatViewActivity.class, shadowOf(profile).getNextStartedActivity()).setup();

        // Too little left for the guard (1314): NoMoneyDialog.
        TestBackend.start().setDiamonds("10005", 10);
        call.get().findViewById(R.id.tv_protect_reproter).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ProtectDialog);
        // tv_right is the button that confirms the guard in ProtectDialog.
        confirm.findViewById(R.id.tv_right).performClick();
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof NoMoneyDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoMoneyDialog);
        // The refused purchase must leave the flag at "0", not just show the dialog.
        assertEquals("0", isGuard("10001"));

        TestBackend.start().setDiamonds("10005", 1314);
        call.get().findViewById(R.id.tv_protect_reproter).performClick();
        // Here the latest dialog is taken to be the new confirmation, without the instance check
        // made the first time.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        TestBackend.idleUntil(() -> "1".equals(isGuard("10001")));
        assertEquals("1", isGuard("10001"));
        // The call activity is driven through teardown so it does not stay alive during later
        // tests.
        call.pause().stop().destroy();
    }
}
