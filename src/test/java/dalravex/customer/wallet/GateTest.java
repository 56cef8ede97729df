/*
 * Checks how the gift panel reacts when the server refuses a gift: one refusal opens the VIP
 * recharge dialog and another the no-money dialog, and each dialog's button starts the matching
 * recharge screen. The panel is built directly over a plain Activity, with the user at zero
 * diamonds and the local VIP flag set, so the server's answer alone decides which dialog shows.
 * send selects a gift on the first grid page, presses send, and waits until a newer dialog
 * appears.
 */
package dalravex.customer.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.RechargeDiamondActivity;
import dalravex.customer.activity.RechargeVipActivity;
import dalravex.customer.chat.utils.photovideo.takevideo.utils.SPUtils;
import dalravex.customer.chat.view.dialog.RechargeDialog;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.widgets.GiftChatDialog;
import dalravex.customer.widgets.NoMoneyDialog;

/** The VIP (code 8) and diamond (code -1) gates, on the gift panel a profile opens. */
@RunWith(RobolectricTestRunner.class)
public class GateTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /** Checks the gift at this place of the panel's first page and sends it; returns the dialog that answers. */
    private static Dialog send(GiftChatDialog panel, int place) {
        // The pager's first child is the first page, and place is an index into that page's
        // adapter.
        GridView page = (GridView) ((ViewPager) panel.findViewById(R.id.viewpager)).getChildAt(0);
        // The item view for that place is built through the adapter and clicked, which selects the
        // gift without the grid having to lay itself out.
        page.getAdapter().getView(place, null, page).performClick();
        panel.findViewById(R.id.tv_send).performClick();
        Dialog before = ShadowDialog.getLatestDialog();
        // Waiting for a dialog other than the one showing before matters on the second send, where
        // the VIP dialog would otherwise satisfy the wait at once.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != before);
        // The looper is idled so the new dialog has finished showing and its buttons can be found.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void code8OpensTheVipDialogAndMinus1TheNoMoneyDialog() {
        TestBackend.login("13800000004", "user10004");
        // Zero diamonds makes any priced gift unaffordable, which is what brings the no-money
        // answer.
        TestBackend.start().setDiamonds("10004", 0);
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        // the local flag the app sets after a WeChat "paid" answer; the server still decides
        SPUtils.put(profile, SpConstant.KEY_USER_IS_VIP, "1");
        GiftChatDialog panel = new GiftChatDialog(profile, "10001", "小雨");
        panel.shown();
        ViewPager pager = panel.findViewById(R.id.viewpager);
        // Gift pages exist only after the gift list has loaded into the pager's adapter.
        TestBackend.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog vip = send(panel, 3); // 皇冠, a VIP gift
        assertTrue(vip instanceof RechargeDialog);
        vip.findViewById(R.id.tv_vip_rechager).performClick();
        // The dialog starts the screen through the profile activity, so that activity's shadow
        // records the intent.
        assertEquals(RechargeVipActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

        Dialog noMoney = send(panel, 2); // 跑车, 520 diamonds
        assertTrue(noMoney instanceof NoMoneyDialog);
        noMoney.findViewById(R.id.tv_recharge).performClick();
        assertEquals(RechargeDiamondActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }
}
