package dalravex.customer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.Login.SelectorLoginActivity;
import dalravex.customer.activity.Login.WelcomeActivity;
import dalravex.customer.fragment.HomeFragment;
import dalravex.customer.fragment.MineNewFragment;
import dalravex.customer.fragment.SocietyNewFragment;
import dalravex.customer.fragment.news.ChatAdvancedFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    private Intent routeFromWelcome() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // If the welcome screen waits longer than this, no intent is recorded yet, and the
        // callers' getComponent() call fails with a null pointer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void firstStartOpensTheLoginSelector() {
        assertEquals(SelectorLoginActivity.class.getName(), routeFromWelcome().getComponent().getClassName());
    }

    @Test
    public void storedSessionOpensMainWithItsFourTabs() {
        // Logging in stores the session before the welcome screen is built, so the screen finds a
        // user already signed in.
        TestBackend.login("13800000004", "user10004");
        Intent next = routeFromWelcome();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewGroup tabs = main.findViewById(R.id.layout_main_tabs);
        Class<?>[] expected = {HomeFragment.class, SocietyNewFragment.class,
                ChatAdvancedFragment.class, MineNewFragment.class};
        // The tabs are clicked from last to first, so the first tab is checked only after
        // switching away from it, not just because it is shown at start.
        for (int i = expected.length - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // This value is used only in the failure message.
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
            boolean found = false;
            // The test scans every attached fragment for a visible instance of the expected class
            // instead of trusting the container's top fragment. The check therefore holds whether
            // tabs are swapped by replacing fragments or by hiding and showing them.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.isVisible() && expected[i].isInstance(f)) {
                    found = true;
                }
            }
            assertTrue("tab " + i + " shows " + expected[i].getSimpleName() + " (top: " + shown + ")", found);
        }
    }
}
