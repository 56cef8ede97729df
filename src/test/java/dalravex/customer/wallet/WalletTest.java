/*
 * Follows the path from the main screen's fourth tab to the wallet, and from the wallet to its
 * linked screens, checking the balance shown and the intent each entry starts. Each screen is
 * built from the intent the previous one started, since under Robolectric a started activity is
 * only recorded, not launched. The diamonds are set to 120 before the wallet opens, so the total
 * must equal 120 plus the earned figure shown on the same screen.
 */
package dalravex.customer.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.CashActivity;
import dalravex.customer.activity.CashAltActivity;
import dalravex.customer.activity.MainActivity;
import dalravex.customer.activity.OrderListActivity;
import dalravex.customer.activity.WalletActivity;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void walletOpensFromTheMeTabAndShowsTheBalance() {
        TestBackend.login("13800000005", "user10005");
        TestBackend.start().setDiamonds("10005", 120);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.layout_main_tabs);
        // Child index 3 is the fourth tab of the bar.
        tabs.getChildAt(3).performClick();
        // Idling lets the tab's page attach before its wallet entry is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.mine_wallet).performClick();
        Intent toWallet = shadowOf(main).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), toWallet.getComponent().getClassName());

        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, toWallet).setup().get();
        TextView total = wallet.findViewById(R.id.tv_total_nums);
        TextView earned = wallet.findViewById(R.id.tv_earn_nums);
        // the total is the 120 diamonds bought plus whatever the user has earned
        TestBackend.idleUntil(() -> Integer.parseInt(total.getText().toString()) >= 120);
        // After the wait, the total must be exactly 120 plus the earned figure; 30 earned, for
        // example, gives 150.
        assertEquals(120 + Integer.parseInt(earned.getText().toString()), Integer.parseInt(total.getText().toString()));

        // The earned panel leads to the cash-out screen.
        wallet.findViewById(R.id.layout_earn_nums).performClick();
        assertEquals(CashActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());

        RecyclerView tiles = wallet.findViewById(R.id.rv_data);
        // The looper is idled so the tiles are laid out, because findViewHolderForAdapterPosition
        // finds nothing for positions that are not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        tiles.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent history = shadowOf(wallet).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), history.getComponent().getClassName());
        // The spending list is opened with TYPE_COST; the default of 0 is returned only if the
        // extra is missing.
        assertEquals(OrderListActivity.TYPE_COST, history.getIntExtra("type", 0));
        tiles.findViewHolderForAdapterPosition(6).itemView.performClick();
        // The seventh tile opens the payout account screen.
        assertEquals(CashAltActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }
}
