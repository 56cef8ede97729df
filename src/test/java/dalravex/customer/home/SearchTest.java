/*
 * Tests the two search screens. The user search, opened from the home tab's filter button, runs on
 * the keyboard's search action. A blank keyword sends nothing, a known name gives one row that
 * opens the profile, and an unknown name empties the list. The friend-and-group search finds one
 * friend, and its more link opens SearchKeyActivity in friend mode, which lists that friend again.
 */
package dalravex.customer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.MainActivity;
import dalravex.customer.activity.SearchFriendActivity;
import dalravex.customer.activity.SearchKeyActivity;
import dalravex.customer.activity.SearchUserOrGroupActivity;
import dalravex.customer.activity.UserNewDetailsActivity;
import dalravex.customer.base.BaseQuickAdapter;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void clicks() {
        Wait.clicksEnabled();
    }

    @Test
    public void searchUsersFromTheHomeTabByKeywordBlankSendsNothing() {
        TestBackend.login("13800000004", "user10004");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_filter).performClick();
        // The intent MainActivity started is replayed to build the search activity, so it gets the
        // same extras.
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchFriendActivity.class.getName(), search.getComponent().getClassName());
        SearchFriendActivity a = Robolectric.buildActivity(SearchFriendActivity.class, search).setup().get();
        EditText key = a.findViewById(R.id.tv_keyword);
        RecyclerView list = a.findViewById(R.id.recyclerview);
        BaseRecyclerAdapter<?> adapter = (BaseRecyclerAdapter<?>) list.getAdapter();
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A bounded wait for results that should never arrive: with a blank keyword the list must
        // still be empty afterwards.
        TestBackend.idleUntil(() -> adapter.getAdapterItemCount() > 0);
        assertEquals(0, adapter.getAdapterItemCount());

        key.setText("小雨");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Wait.until(() -> adapter.getAdapterItemCount() > 0);
        assertEquals(1, adapter.getAdapterItemCount());
        // Rows get view holders only after layout, so the list is measured and laid out before row
        // 0 is clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(UserNewDetailsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        key.setText("无名氏");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching an unknown name must clear the one row left by the previous search.
        Wait.until(() -> adapter.getAdapterItemCount() == 0);
        assertEquals(0, adapter.getAdapterItemCount());
    }

    @Test
    public void searchFriendsAndGroupsThenMoreFriends() {
        TestBackend.login("13800000004", "user10004");
        SearchUserOrGroupActivity a = Robolectric.buildActivity(SearchUserOrGroupActivity.class).setup().get();
        EditText key = a.findViewById(R.id.ed_keyword);
        RecyclerView list = a.findViewById(R.id.recyclerview);
        BaseQuickAdapter<?> adapter = (BaseQuickAdapter<?>) list.getAdapter();
        key.setText("小雨");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Wait.until(() -> adapter.getData().size() > 0);
        assertEquals(1, adapter.getData().size()); // the mutual friend 小雨, no group of that name

        // Idling first lets the debouncer accept the next click and lets the result rows settle
        // before layout.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewById(R.id.tv_user_more).performClick();
        Intent more = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchKeyActivity.class.getName(), more.getComponent().getClassName());
        assertTrue(more.getBooleanExtra("mode", false));

        // The new screen is built from the started intent and fills its list with no typing,
        // holding just the one friend.
        SearchKeyActivity k = Robolectric.buildActivity(SearchKeyActivity.class, more).setup().get();
        BaseQuickAdapter<?> friends = (BaseQuickAdapter<?>) ((RecyclerView) k.findViewById(R.id.recyclerview)).getAdapter();
        Wait.until(() -> friends.getData().size() > 0);
        assertEquals(1, friends.getData().size());
    }
}
