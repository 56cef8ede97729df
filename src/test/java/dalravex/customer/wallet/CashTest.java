/*
 * Walks a host through cashing out diamonds received as a gift. A user sends the gift through the
 * order service; the host then opens the cash screen, is sent to the account screen because no
 * payout account exists, saves one, and withdraws. The two screens are linked by hand: the intent
 * the cash screen started is built into the account screen, and the result is fed back with
 * receiveResult so the cash screen reloads the account. Balance checks compare against the balance
 * read at the start, so money left by earlier runs does not break them.
 */
package dalravex.customer.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.CashActivity;
import dalravex.customer.activity.CashAltActivity;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.OrderService;

@RunWith(RobolectricTestRunner.class)
public class CashTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /**
     * Amounts are compared as doubles because a withdrawal can have decimals, such as the 1.5
     * below.
     */
    private static double shown(Activity screen, int id) {
        return Double.parseDouble(((TextView) screen.findViewById(id)).getText().toString());
    }

    @Test
    public void hostSetsThePayoutAccountAndWithdraws() {
        // a user gives host 10003 a gift of 520 diamonds, which the host may cash out (10 to 1 yuan)
        TestBackend.login("13800000005", "user10005");
        // The sender gets exactly the gift's price before sending, so the send succeeds whatever
        // earlier tests left.
        TestBackend.start().setDiamonds("10005", 520);
        Map<String, Object> gift = new HashMap<>();
        gift.put("present_id", "3");
        gift.put("cust_id", "10005");
        gift.put("bei_cust_id", "10003");
        gift.put("from", "store");
        // A code of 1 is taken as success, as in the other tests.
        assertEquals(1, RetrofitClient.getInstance().create(OrderService.class).sendGift(gift).toBlocking().first().getCode());

        TestBackend.login("13800000003", "host10003");
        CashActivity cash = Robolectric.buildActivity(CashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CashActivity.class)).setup().get();
        // At 10 diamonds to 1 yuan, 520 diamonds give 52. The check uses at least 52 because
        // earlier runs may have left more.
        TestBackend.idleUntil(() -> shown(cash, R.id.tv_money) >= 52);
        double money = shown(cash, R.id.tv_money);
        assertTrue(money >= 52);

        // With no payout account yet, the click sends no request: it shows a toast and opens the
        // account screen.
        cash.findViewById(R.id.tv_cash).performClick();
        assertTrue(ShadowToast.showedToast("请先设置提现账户"));
        Intent toAccount = shadowOf(cash).getNextStartedActivity();
        assertEquals(CashAltActivity.class.getName(), toAccount.getComponent().getClassName());

        CashAltActivity account = Robolectric.buildActivity(CashAltActivity.class, toAccount).setup().get();
        // A condition that never holds keeps idleUntil running for its whole wait, so the account
        // screen's start-up loading has finished before the fields are filled.
        TestBackend.idleUntil(() -> false);
        account.findViewById(R.id.tv_save).performClick();
        assertTrue(ShadowToast.showedToast("请输入支付宝账号"));
        ((EditText) account.findViewById(R.id.tv_card)).setText("ajie@example.com");
        ((EditText) account.findViewById(R.id.tv_uname)).setText("王杰");
        // The main looper is idled so that work posted by the text changes runs before the save
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        account.findViewById(R.id.tv_save).performClick();
        TestBackend.idleUntil(account::isFinishing);
        assertTrue(ShadowToast.showedToast("保存成功"));
        assertEquals(Activity.RESULT_OK, shadowOf(account).getResultCode());

        // The account screen was built separately, so its result does not reach the cash screen by
        // itself and is delivered here.
        shadowOf(cash).receiveResult(toAccount, Activity.RESULT_OK, null);
        TextView accountText = cash.findViewById(R.id.tv_account);
        TestBackend.idleUntil(() -> accountText.getText().toString().equals("支付宝 ajie@example.com"));
        assertEquals("支付宝 ajie@example.com", accountText.getText().toString());

        EditText amount = cash.findViewById(R.id.ed_money);
        // One more than the whole part of the balance always exceeds it; for a balance of 52.0 the
        // amount is 53, which triggers the shortfall toast.
        amount.setText(String.valueOf((int) money + 1));
        cash.findViewById(R.id.tv_cash).performClick();
        assertTrue(ShadowToast.showedToast("可提现金额不足"));
        amount.setText("1.5");
        cash.findViewById(R.id.tv_cash).performClick();
        TestBackend.idleUntil(() -> shown(cash, R.id.tv_money) < money);
        assertTrue(ShadowToast.showedToast("提现申请已提交"));
        // For a balance of 52.0, the screen must now show 50.5.
        assertEquals(money - 1.5, shown(cash, R.id.tv_money), 0.001);
    }
}
