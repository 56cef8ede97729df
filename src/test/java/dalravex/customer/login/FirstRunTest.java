/*
 * Exercises the login selector's first-run flow. On a fresh start a terms dialog shows; declining
 * keeps the first-install flag set, while accepting closes the dialog, clears the flag, requests
 * runtime permissions and opens the overlay-permission settings screen. Once the flag is cleared,
 * a newly built selector shows no dialog. The second test returns a full denial to the permission
 * callback and checks the warning toast.
 */
package dalravex.customer.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.Login.SelectorLoginActivity;
import dalravex.customer.constant.SpConstant;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void privacyTermsAreAskedOnceThenThePermissions() {
        SelectorLoginActivity selector = Robolectric.buildActivity(SelectorLoginActivity.class).setup().get();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        // tv_unbind is the decline button, and the first-install flag stays true after it.
        terms.findViewById(R.id.tv_unbind).performClick();
        assertTrue(SpConstant.isFirstInstall());

        terms.findViewById(R.id.tv_bind).performClick();
        assertFalse(terms.isShowing());
        assertFalse(SpConstant.isFirstInstall());
        // getLastRequestedPermission holds the most recent permission request. containsAll still
        // passes if more than these three permissions were requested.
        String[] asked = shadowOf(selector).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).containsAll(Arrays.asList(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION)));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(selector).getNextStartedActivity().getAction());

        // Clears the recorded latest dialog, so the null check below shows the new selector opened
        // no dialog rather than reading the old one.
        ShadowDialog.reset();
        Robolectric.buildActivity(SelectorLoginActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusedPermissionsSayWhatMayNotWork() {
        SelectorLoginActivity selector = Robolectric.buildActivity(SelectorLoginActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bind).performClick();
        String[] asked = shadowOf(selector).getLastRequestedPermission().requestedPermissions;
        // One PERMISSION_DENIED entry for each requested permission, so the callback sees no grant
        // at all.
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        ShadowToast.reset();
        // Calls the callback directly with request code 100. The toast was reset just before, so
        // the assertion only sees a toast this call raised. The first-install flag stays cleared
        // after a denial.
        selector.onRequestPermissionsResult(100, asked, denied);
        assertEquals("权限未全部授权，部分功能可能无法正常运行！", ShadowToast.getTextOfLatestToast());
        assertFalse(SpConstant.isFirstInstall());
    }
}
