/*
 * Drives UserListActivity through its list modes against TestBackend, with Robolectric supplying
 * the Android runtime. The first test seeds relations through the Retrofit services, acting first
 * as a fresh user and then as account 10005. It logs back in as the fresh user and opens modes 1,
 * 2, 3, 4 and 9 in turn, checking each title and first row. It then empties the mode 0 list
 * through its remove button. The second test removes two blocked accounts one tap at a time. Every
 * screen comes from the open helper, and rows are read only after a firstName or idleUntil wait.
 */
package dalravex.customer.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.UserListActivity;
import dalravex.customer.adapter.UserListAdapter;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.AccountService;
import dalravex.customer.http.service.ChatService;
import dalravex.customer.http.service.UserService;

@RunWith(RobolectricTestRunner.class)
public class UserListTest {

    /**
     * Runs once before any test, so the backend is up before the first service call of the class.
     */
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /**
     * Every service call here takes this same one-entry map, naming the account the call acts on.
     */
    private static Map<String, Object> about(String custId) {
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", custId);
        return map;
    }

    /**
     * Builds a launcher activity, asks UserListActivity.start to open the given mode from it, and
     * returns the screen that call started.
     */
    private UserListActivity open(int type) {
        Activity caller = Profile.launcher();
        UserListActivity.start(caller, type);
        return Profile.next(caller, UserListActivity.class);
    }

    /**
     * Returns the first row's name once it has non-empty text. If the wait ends with the list
     * still empty, the null check below returns null instead of failing on a missing child, so the
     * caller's assertEquals reports the mismatch.
     */
    private String firstName(UserListActivity list) {
        RecyclerView recycler = list.findViewById(R.id.recyclerview);
        TestBackend.idleUntil(() -> recycler.getChildCount() > 0
                && recycler.getChildAt(0).findViewById(R.id.tv_name) != null
                && ((TextView) recycler.getChildAt(0).findViewById(R.id.tv_name)).length() > 0);
        return recycler.getChildCount() == 0 ? null
                : ((TextView) recycler.getChildAt(0).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void eachModeListsItsPeople() {
        // The returned mobile is kept so the test can log back in as this user after acting as
        // another account.
        String mobile = Profile.newUser();
        String me = SpConstant.getUserId();
        // As the new user: favourite 10005, block 10004, then set a diamond balance before opening
        // the guard service on 10003.
        RetrofitClient.getInstance().create(AccountService.class).fav(about("10005")).toBlocking().first();
        RetrofitClient.getInstance().create(ChatService.class).addBlackList(about("10004")).toBlocking().first();
        TestBackend.start().setDiamonds(me, 1314);
        RetrofitClient.getInstance().create(UserService.class).openGuardService(about("10003")).toBlocking().first();
        // Acting as 10005, viewing the new user's details and favouriting them gives the new user
        // incoming entries to pair with their own favourite of 10005.
        TestBackend.login("13800000005", "user10005");
        RetrofitClient.getInstance().create(ChatService.class).getDetailsNewData(about(me)).toBlocking().first();
        RetrofitClient.getInstance().create(AccountService.class).fav(about(me)).toBlocking().first();
        // The lists are read from the new user's side, so the session switches back before any
        // screen opens.
        TestBackend.login(mobile, Profile.NEW_USER_PASSWORD);

        // The three arrays are parallel: index i pairs a mode with its expected title and first
        // name, and the title doubles as the assertion message so a failure names the mode.
        int[] types = {1, 2, 3, 4, 9};
        String[] titles = {"谁看过我", "谁喜欢我", "我喜欢谁", "相互喜欢", "我的守护"};
        String[] names = {"小白", "小白", "小白", "小白", "阿杰"};
        UserListActivity list = null;
        for (int i = 0; i < types.length; i++) {
            list = open(types[i]);
            assertEquals(titles[i], ((TextView) list.findViewById(R.id.jmui_title_tv)).getText().toString());
            assertEquals(titles[i], names[i], firstName(list));
        }
        RecyclerView guards = list.findViewById(R.id.recyclerview); // the last: a 30-day guard
        assertEquals("守护剩余30天", ((TextView) guards.getChildAt(0).findViewById(R.id.tv_sign)).getText().toString());

        // Mode 0 lists the blocked accounts, here only 10004.
        UserListActivity black = open(0);
        assertEquals("路人甲", firstName(black));
        RecyclerView recycler = black.findViewById(R.id.recyclerview);
        Profile.click(recycler.getChildAt(0).findViewById(R.id.tv_remove));
        TestBackend.idleUntil(() -> ((UserListAdapter) recycler.getAdapter()).getAdapterItemCount() == 0);
        assertEquals(0, ((UserListAdapter) recycler.getAdapter()).getAdapterItemCount());
        // The server's blacklist is checked too, so the test passes only if the removal reached
        // the backend and not just the adapter.
        assertEquals(0, RetrofitClient.getInstance().create(ChatService.class).blackList(about(me))
                .toBlocking().first().getData().size());
    }

    @Test
    public void twoBlockedPeopleTakenOffOneAfterTheOtherBothLeaveTheList() throws Exception {
        // A fresh user, so the blocked list starts empty and holds just the two accounts added
        // below.
        Profile.newUser();
        RetrofitClient.getInstance().create(ChatService.class).addBlackList(about("10004")).toBlocking().first();
        RetrofitClient.getInstance().create(ChatService.class).addBlackList(about("10005")).toBlocking().first();
        UserListActivity black = open(0);
        RecyclerView recycler = black.findViewById(R.id.recyclerview);
        // Waiting for two child views means both remove buttons exist before the first tap.
        TestBackend.idleUntil(() -> recycler.getChildCount() == 2);
        Profile.click(recycler.getChildAt(0).findViewById(R.id.tv_remove));
        Thread.sleep(500); // the first answer is in before the second tap
        Profile.click(recycler.getChildAt(1).findViewById(R.id.tv_remove));
        // Only both taps ending in removals bring the adapter to zero; one failed removal leaves
        // an item.
        TestBackend.idleUntil(() -> ((UserListAdapter) recycler.getAdapter()).getAdapterItemCount() == 0);
        assertEquals(0, ((UserListAdapter) recycler.getAdapter()).getAdapterItemCount());
    }
}
