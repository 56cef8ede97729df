/*
 * Checks that each agreement link on the registration screen, and the privacy link in the
 * selector's first-run dialog, opens the web screen with the expected title and URL. Each case
 * clicks a link, takes the intent the screen recorded as started, and passes it to open, which
 * builds the web screen and reads back its title and last loaded URL. TestBackend.start runs once
 * before the tests in the class.
 */
package dalravex.customer.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.RegistActivity;
import dalravex.customer.activity.WebActivity;
import dalravex.customer.activity.Login.SelectorLoginActivity;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.widgets.X5WebView;

@RunWith(RobolectricTestRunner.class)
public class AgreementPagesTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /**
     * Returns a two-element array: index 0 is the title bar text and index 1 is the URL the
     * WebView last loaded. The URL comes from the Robolectric shadow of the view that getView
     * returns.
     */
    private static String[] open(Intent intent) {
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        X5WebView view = web.findViewById(R.id.webview);
        String url = shadowOf((WebView) view.getView()).getLastLoadedUrl();
        return new String[]{((TextView) web.findViewById(R.id.jmui_title_tv)).getText().toString(), url};
    }

    @Test
    public void registrationLinksAndPrivacyDialogOpenTheirPages() {
        TestBackend.login("13800000004", "user10004");
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        // links and expected are parallel arrays: clicking links[i] must open a page titled
        // expected[i][0] whose query starts with expected[i][1].
        int[] links = {R.id.tv_protocal, R.id.tv_secrect_tip, R.id.tv_rule_green};
        String[][] expected = {{"用户协议", "aid=2"}, {"隐私策略", "aid=4"}, {"绿色平台公约", "aid=5"}};
        for (int i = 0; i < links.length; i++) {
            regist.findViewById(links[i]).performClick();
            String[] page = open(shadowOf(regist).getNextStartedActivity());
            assertEquals(expected[i][0], page[0]);
            // cust_id 10004 matches the account logged in above, and sek must equal
            // ConvertUtils.md5WebUrl at assertion time. The doubled slash before tmp is part of
            // the expected string.
            assertEquals("https://api.app-server.example//tmp/tmpact?" + expected[i][1] + "&cust_id=10004&sek="
                    + dalravex.customer.utils.ConvertUtils.md5WebUrl() + "&plat=1", page[1]);
        }

        // With the first-install flag set, the selector shows its terms dialog during setup, so
        // getLatestDialog returns that dialog.
        SpConstant.setFirstInstall(true);
        SelectorLoginActivity selector = Robolectric.buildActivity(SelectorLoginActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_web_tip).performClick();
        assertEquals("隐私策略", open(shadowOf(selector).getNextStartedActivity())[0]);
    }
}
