/*
 * Opens MainActivity as a user or a host and drives the Home tab's floats through touch events.
 * home finds HomeFragment in main_container. match searches the fragments nested two levels down
 * for a MatchFragment with a view, and floats collects the FloatDragView children. Which float is
 * visible and what a tap leads to depend on the account logged in.
 */
package dalravex.customer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.MainActivity;
import dalravex.customer.activity.RechargeVipActivity;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.chat.view.dialog.RechargeDialog;
import dalravex.customer.fragment.HomeFragment;
import dalravex.customer.fragment.MatchFragment;
import dalravex.customer.widgets.FloatDragView;

/** MainActivity's Home tab: HomeFragment's match list, say hi and fast match. */
@RunWith(RobolectricTestRunner.class)
public class MatchTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void clicks() {
        Wait.clicksEnabled();
    }

    private static HomeFragment home(MainActivity main) {
        return (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /**
     * MatchFragment sits inside a child fragment of HomeFragment, so it is looked for among the
     * grandchildren; the result is null until one has a view, which Wait polls for.
     */
    private static MatchFragment match(HomeFragment home) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof MatchFragment && c.getView() != null) return (MatchFragment) c;
            }
        }
        return null;
    }

    @Test
    public void userSeesMatchListAndFastMatchIsForVipOnly() {
        TestBackend.login("13800000004", "user10004");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = home(main);
        // match(home) is looked up again on each poll, since the fragment may not exist yet on the
        // first one.
        Wait.until(() -> match(home) != null && adapter(match(home)).getData().size() > 0);
        assertEquals(2, adapter(match(home)).getData().size()); // a man is shown the two women hosts

        // For a user the second float, fast match, is visible, and tapping it without VIP opens
        // the RechargeDialog.
        View drag = floats(home)[1];
        assertEquals(View.VISIBLE, drag.getVisibility());
        tap(drag);
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip instanceof RechargeDialog && vip.isShowing());
        vip.findViewById(R.id.tv_vip_rechager).performClick();
        assertEquals(RechargeVipActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hostSayHiAsksTheServerWhichWantsVip() {
        TestBackend.login("13800000001", "host10001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = home(main);
        // For a host the say-hi float is shown and the fast match float is hidden.
        View drag = floats(home)[0];
        assertEquals(View.VISIBLE, drag.getVisibility());
        assertEquals(View.GONE, floats(home)[1].getVisibility());
        tap(drag);
        // The dialog appears only after the server answers the say-hi request, so wait for it
        // instead of checking at once.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof RechargeDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The say-hi and the match float, in the order HomeFragment adds them. */
    private static View[] floats(HomeFragment home) {
        ViewGroup root = home.getView().findViewById(R.id.re_home_layout);
        // Two fixed slots filled in child order; a slot stays null if fewer FloatDragView children
        // exist.
        View[] out = new View[2];
        int n = 0;
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof FloatDragView) out[n++] = root.getChildAt(i);
        }
        return out;
    }

    private static void tap(View v) {
        // A touch down and up at the same point 10 ms apart, with no move between them, sent
        // straight to the view rather than through performClick.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static BaseQuickAdapter<?> adapter(Fragment f) {
        return (BaseQuickAdapter<?>) ((RecyclerView) f.getView().findViewById(R.id.recyclerview)).getAdapter();
    }
}
