/*
 * Drives the two recharge screens through the shared pay sheet. Diamonds paid by Alipay must leave
 * the wallet and the VIP flag untouched, and a VIP paid by WeChat must follow the result WeChat
 * sends back. payWith resets the click guard, opens the sheet, picks the channel and confirms.
 * weChatAnswer lets the open SDK's own sender build the return intent, inside a context that
 * reports WeChat's package and captures the intent instead of starting it. Each answer is then
 * built into a WXPayEntryActivity, whose outcome decides whether the waiting VIP screen finishes
 * with RESULT_OK.
 */
package dalravex.customer.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.luck.picture.lib.tools.DoubleUtils;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dalravex.customer.R;
import dalravex.customer.TestBackend;
import dalravex.customer.activity.RechargeDiamondActivity;
import dalravex.customer.activity.RechargeVipActivity;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.WalletEntity;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.AccountService;
import dalravex.customer.wxapi.WXPayEntryActivity;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /** Opens the pay sheet from the screen's pay button and confirms it with the chosen channel. */
    private static void payWith(Activity screen, boolean wechat) throws Exception {
        // the click guard keeps its last time across tests, whose clocks start anew
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // The field is static, so null is passed as the target. Zero makes the next click count as
        // the first.
        last.setLong(null, 0);
        screen.findViewById(R.id.tv_pay).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing());
        pay.findViewById(wechat ? R.id.layout_wechat : R.id.layout_alipay).performClick();
        // Posted work runs and the looper's clock moves on one second between the channel click
        // and the confirm click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pay.findViewById(R.id.tv_pay).performClick();
    }

    private static int walletTotal() {
        Map<String, Object> map = new HashMap<>();
        // The wallet is looked up for whichever user the last login stored.
        map.put("cust_id", SpConstant.getUserId());
        WalletEntity w = RetrofitClient.getInstance().create(AccountService.class).getWalletData(map)
                .toBlocking().first().getData();
        return w.getTotal_nums();
    }

    @Test
    public void diamondsByAlipayStayUnpaid() throws Exception {
        TestBackend.login("13800000004", "user10004");
        // The balance before payment is read through the same service, for the equality check at
        // the end.
        int before = walletTotal();
        RechargeDiamondActivity screen = Robolectric.buildActivity(RechargeDiamondActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RechargeDiamondActivity.class)).setup().get();
        TextView price = screen.findViewById(R.id.tv_price);
        TestBackend.idleUntil(() -> price.getText().length() > 0);
        // The price shows once the packages load; 98 is the price the screen shows first.
        assertEquals("98", price.getText().toString());

        payWith(screen, false);
        TestBackend.idleUntil(() -> ShadowToast.showedToast("支付宝支付不可用"));
        assertTrue(ShadowToast.showedToast("支付宝支付不可用"));
        assertFalse(screen.isFinishing());
        assertFalse(SpConstant.isVip());
        // An unavailable channel changes nothing: the screen stays open, the VIP flag stays off
        // and the wallet total is unchanged.
        assertEquals(before, walletTotal());
    }

    /** The intent the WeChat app sends back to the app's WXPayEntryActivity after a payment. */
    private static Intent weChatAnswer(int errCode) {
        PayResp resp = new PayResp();
        // Only errCode is set, so that is all the entry activity can go on.
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // toBundle writes the response fields into the bundle that travels with the intent.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        // The intent targets this app's own payment entry activity, the class the SDK delivers pay
        // results to.
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        args.content = "weixin://sendresp";
        args.launchMode = 1;
        Intent[] sent = new Intent[1];
        // The wrapper reports WeChat's package name as the sender and keeps the intent in sent[0]
        // instead of starting anything.
        Context weChat = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }

            @Override
            public void startActivity(Intent intent) {
                sent[0] = intent;
            }
        };
        // send returns true once it has handed an intent to startActivity, so sent[0] is filled
        // when this assertion passes.
        assertTrue(MMessageActV2.send(weChat, args));
        return sent[0];
    }

    @Test
    public void vipByWeChatShowsTheResultWeChatGives() throws Exception {
        TestBackend.login("13800000004", "user10004");
        RechargeVipActivity screen = Robolectric.buildActivity(RechargeVipActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RechargeVipActivity.class)).setup().get();
        // Three price options mean the VIP packages have loaded and one can be paid for.
        TestBackend.idleUntil(() -> ((GridView) screen.findViewById(R.id.gv_price)).getCount() == 3);
        payWith(screen, true);
        // The never-true condition runs the backend and looper for the full wait, so the order
        // request made by the confirm click has completed before any answer arrives.
        TestBackend.idleUntil(() -> false);

        WXPayEntryActivity cancelled = Robolectric.buildActivity(WXPayEntryActivity.class,
                weChatAnswer(BaseResp.ErrCode.ERR_USER_CANCEL)).setup().get();
        assertTrue(ShadowToast.showedToast("取消支付"));
        assertTrue(cancelled.isFinishing());
        // A cancel closes only the entry activity; the VIP screen stays open so the user can try
        // again.
        assertFalse(screen.isFinishing());

        WXPayEntryActivity paid = Robolectric.buildActivity(WXPayEntryActivity.class,
                weChatAnswer(BaseResp.ErrCode.ERR_OK)).setup().get();
        assertTrue(ShadowToast.showedToast("支付成功"));
        assertTrue(paid.isFinishing());
        assertTrue(screen.isFinishing());
        // A success closes both activities, and the VIP screen reports RESULT_OK to whatever
        // opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
