/*
 * Checks the Me tab of the main screen for a host, a regular user and a user who signed in through
 * WeChat without a phone. openMineTab builds MainActivity, clicks the fourth tab and takes the
 * view of the attached MineNewFragment, then waits until the name has loaded. Each test logs in
 * the account whose data it asserts before opening the tab. The host test changes shared backend
 * values and writes them back so that later tests see the seed data.
 */
package dalravex.customer.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.AuthRewardActivity;
import dalravex.customer.activity.BandPhoneActivity;
import dalravex.customer.activity.Login.SelectorLoginActivity;
import dalravex.customer.activity.MainActivity;
import dalravex.customer.activity.SetVipActivity;
import dalravex.customer.activity.SettingActivity;
import dalravex.customer.activity.UserEditActivity;
import dalravex.customer.activity.UserListActivity;
import dalravex.customer.agora.EditBeautyActivity;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.fragment.MineNewFragment;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.Utils;
import dalravex.customer.http.service.AccountService;
import dalravex.customer.login.WechatLoginTest;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /**
     * Set by openMineTab. The fragment's entries start their screens from this activity, so
     * Profile.startedClass reads the started intents here.
     */
    private MainActivity main;

    /** The Me tab's view, once it shows the user's data. */
    private View openMineTab() {
        this.main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ViewGroup tabs = this.main.findViewById(R.id.layout_main_tabs);
        // Child 3 is the fourth tab. Idling the main looper lets the fragment transaction commit
        // before the fragment list is searched.
        Profile.click(tabs.getChildAt(3));
        shadowOf(Looper.getMainLooper()).idle();
        View mine = null;
        // If no MineNewFragment is attached, mine stays null and the wait below throws a
        // NullPointerException.
        for (Fragment f : this.main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineNewFragment) mine = f.getView();
        }
        // Copied to an effectively final local so that the lambda can capture it.
        View view = mine;
        // A non-empty tv_name shows that the user data has arrived and been bound.
        TestBackend.idleUntil(() -> ((TextView) view.findViewById(R.id.tv_name)).length() > 0);
        return view;
    }

    @Test
    public void hostSeesOwnDataAndSetsStatusAndPrice() {
        TestBackend.login("13800000003", "host10003");
        View mine = openMineTab();
        assertEquals("阿杰", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("ID:10003", ((TextView) mine.findViewById(R.id.tv_number)).getText().toString());

        // The starting state is read from the backend rather than assumed, so the test works
        // whichever way the switch was left. For example, if it reads "1", one click must turn it
        // into "0".
        boolean online = "1".equals(Profile.center().getCust_video_online());
        Profile.click(mine.findViewById(R.id.switch_video_btn));
        // Waits until the backend value differs from the starting one, which means the click's
        // request has been applied.
        TestBackend.idleUntil(() -> online != "1".equals(Profile.center().getCust_video_online()));
        assertEquals(online ? "0" : "1", Profile.center().getCust_video_online());

        // The price dialog is confirmed without changing anything. The backend must then hold 0,
        // and tv_voice_price must start with 0钻石.
        Profile.click(mine.findViewById(R.id.rl_voice_price));
        shadowOf(Looper.getMainLooper()).idle();
        Profile.clickInDialog("确定");
        TestBackend.idleUntil(() -> Profile.toasted("设置成功"));
        assertEquals("0", String.valueOf(Profile.center().getReporter_voice_price()));
        assertTrue(((TextView) mine.findViewById(R.id.tv_voice_price)).getText().toString().startsWith("0钻石"));

        // put the seed price and status back for the other tests
        Map<String, RequestBody> map = new HashMap<>();
        map.put("reporter_voice_price", Utils.convertToTxtRequestBody("10"));
        // The update is sent directly and blocked on, so the price is back at 10 before the switch
        // is flipped back.
        RetrofitClient.getInstance().create(AccountService.class).updateUser(map, null).toBlocking().first();
        Profile.click(mine.findViewById(R.id.switch_video_btn));
        // A second click returns the switch to the value read at the start, and the wait holds
        // until the backend agrees.
        TestBackend.idleUntil(() -> online == "1".equals(Profile.center().getCust_video_online()));

        Profile.click(mine.findViewById(R.id.mine_beauty_setting));
        assertEquals(EditBeautyActivity.class.getName(), Profile.startedClass(this.main));
    }

    @Test
    public void userEntriesOpenTheirScreens() {
        TestBackend.login("13800000005", "user10005");
        View mine = openMineTab();
        assertEquals("小白", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());

        // ids and screens are parallel arrays, and the i-th view must start the i-th class. For
        // example, mine_guard at i=2 opens UserListActivity, just as layout_saw does at i=1. Each
        // startedClass call takes the started intent off the queue, so every round sees only its
        // own start.
        int[] ids = {R.id.ll_edit_user, R.id.layout_saw, R.id.mine_guard, R.id.mine_anonymity, R.id.mine_setting};
        Class<?>[] screens = {UserEditActivity.class, UserListActivity.class, UserListActivity.class,
                SetVipActivity.class, SettingActivity.class};
        for (int i = 0; i < ids.length; i++) {
            mine.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), Profile.startedClass(this.main));
        }
        // Unlike the entries above, mine_expert starts its screen only after a backend answer, so
        // the test waits for the start.
        Profile.click(mine.findViewById(R.id.mine_expert));
        TestBackend.idleUntil(() -> shadowOf(this.main).peekNextStartedActivity() != null);
        assertEquals(AuthRewardActivity.class.getName(), Profile.startedClass(this.main));
    }

    @Test
    public void wechatUserWithoutPhoneIsAskedToBindOne() {
        SpConstant.setFirstInstall(false);
        // nanoTime makes the WeChat code different on every run, and ERR_OK reports a successful
        // authorization.
        WechatLoginTest.respond(BaseResp.ErrCode.ERR_OK, "wx-mine-" + System.nanoTime());
        SelectorLoginActivity selector = Robolectric.buildActivity(SelectorLoginActivity.class).setup().get();
        // When the selector starts its next screen, the WeChat login has completed.
        TestBackend.idleUntil(() -> shadowOf(selector).peekNextStartedActivity() != null);
        openMineTab();
        // This account has no bound phone, so the tab shows a dialog, and its 绑定手机号 button must
        // open BandPhoneActivity.
        Profile.clickInDialog("绑定手机号");
        assertEquals(BandPhoneActivity.class.getName(), Profile.startedClass(this.main));
    }
}
