/*
 * Drives a logged-in seed user's home screen to its third tab, picks the chat fragment out of the
 * attached fragments, waits for its friend list to fill, and taps the first row. The test then
 * checks the conversation screen the app starts, and that it is opened for the expected partner.
 */
package dalravex.customer.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.netease.nim.uikit.business.session.activity.MessageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.MainActivity;
import dalravex.customer.fragment.news.ChatAdvancedFragment;

@RunWith(RobolectricTestRunner.class)
public class ConversationsTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void theChatTabListsMutualFriendsAndOpensAChat() {
        ChatTests.login("13800000004", "user10004");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.layout_main_tabs)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // If no ChatAdvancedFragment is attached, tab stays null and the next line throws a
        // NullPointerException.
        Fragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatAdvancedFragment) {
                tab = f;
            }
        }
        RecyclerView list = tab.getView().findViewById(R.id.recyclerview);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        // Measuring and laying the list out at a phone-sized frame makes it bind row views, so
        // getChildAt(0) has a view to click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        list.getChildAt(0).performClick();
        // The row click starts the chat asynchronously, so the wait peeks without consuming; the
        // intent is taken off the queue only afterwards.
        TestBackend.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10001", chat.getStringExtra("session_id"));
    }
}
