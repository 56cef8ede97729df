/*
 * Drives the expert application flow for a freshly registered user, from the reward screen through
 * the sample screen to the reporter screen, then reads the backend's auth status to check what the
 * flow stored. Each screen is built from the intent the one before it started. Most of those
 * starts follow a network answer, so the test waits for the start before calling Profile.next.
 */
package dalravex.customer.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ViewFlipper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.AuthReporterActivity;
import dalravex.customer.activity.AuthRewardActivity;
import dalravex.customer.activity.AuthSampleActivity;
import dalravex.customer.entity.AuthStatusEntity;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.AccountService;

@RunWith(RobolectricTestRunner.class)
public class AuthTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /**
     * Blocks on the Rx call and returns the data of its first emission. Each call is a new
     * request, so it reflects whatever the flow has saved up to that point.
     */
    private static AuthStatusEntity status() {
        return RetrofitClient.getInstance().create(AccountService.class).getAuthReporterStatus(Profile.me())
                .toBlocking().first().getData();
    }

    @Test
    public void userAppliesThroughInviteCodeRulesAndPhoneStep() {
        // A new account gives a clean auth status. The plain launcher activity acts as the caller
        // because start needs an Activity to start from.
        Profile.newUser();
        Activity caller = Profile.launcher();
        AuthRewardActivity.start(caller, status());
        AuthRewardActivity reward = Profile.next(caller, AuthRewardActivity.class);
        EditText code = reward.findViewById(R.id.ed_invatecode);
        // the screen first asks for a code entered before (pre-fill), behind a loading dialog
        TestBackend.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        // An unknown code must produce the 邀请码无效 toast and start no screen.
        code.setText("NOSUCH");
        Profile.click(reward.findViewById(R.id.tv_ok));
        TestBackend.idleUntil(() -> Profile.toasted("邀请码无效"));
        assertTrue(Profile.toasts(), Profile.toasted("邀请码无效"));
        assertNull(shadowOf(reward).getNextStartedActivity());

        // The accepted code moves on to AuthSampleActivity. The wait is for the start itself,
        // which comes only after the backend has answered.
        code.setText("YU2001");
        Profile.click(reward.findViewById(R.id.tv_ok));
        TestBackend.idleUntil(() -> shadowOf(reward).peekNextStartedActivity() != null);
        AuthSampleActivity sample = Profile.next(reward, AuthSampleActivity.class);

        Profile.click(sample.findViewById(R.id.tv_ok));
        TestBackend.idleUntil(() -> shadowOf(sample).peekNextStartedActivity() != null);
        AuthReporterActivity auth = Profile.next(sample, AuthReporterActivity.class);
        ViewFlipper flipper = auth.findViewById(R.id.flipper);
        // Child 0 of the flipper is the phone step, and child 1 is reached only after a verified
        // SMS code.
        assertEquals(0, flipper.getDisplayedChild());

        // Next with an empty phone field must be refused with the 请输入手机号 toast, with no wait for
        // the network.
        Profile.click(auth.findViewById(R.id.tv_next));
        assertTrue(Profile.toasts(), Profile.toasted("请输入手机号"));
        ((EditText) auth.findViewById(R.id.tv_phone)).setText("13900000005");
        Profile.click(auth.findViewById(R.id.tv_get_code));
        EditText smsCode = auth.findViewById(R.id.tv_code);
        // The test never types the code. It waits until six characters appear in tv_code after the
        // code request.
        TestBackend.idleUntil(() -> smsCode.length() == 6);
        Profile.click(auth.findViewById(R.id.tv_next));
        TestBackend.idleUntil(() -> flipper.getDisplayedChild() == 1);
        assertEquals(1, flipper.getDisplayedChild());
        // After the phone step the backend reports status 1 and keeps YU2001, the code accepted on
        // the reward screen.
        assertEquals(1, status().getStatus());
        assertEquals("YU2001", status().getInvatieCode());

        // On the photo step, next with no photo chosen must toast 请选择照片 and leave the flipper on
        // child 1.
        Profile.click(auth.findViewById(R.id.tv_next));
        assertTrue(Profile.toasts(), Profile.toasted("请选择照片"));
        assertEquals(1, flipper.getDisplayedChild());
    }
}
