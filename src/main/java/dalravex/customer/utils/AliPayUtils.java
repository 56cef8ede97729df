package dalravex.customer.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import dalravex.customer.entity.AlipayEntity;

/**
 * Alipay payment of an order from the backend.
 */
public class AliPayUtils {

    /** Message.what of the result posted to the handler. */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Pays the signed order off the main thread and posts the SDK's result map (msg.obj) to the
     * handler with what = 1.
     */
    public static void pay(Context context, final Handler handler, AlipayEntity entity) {
        final Activity activity = context instanceof Activity ? (Activity) context : null;
        final String orderInfo = entity.getOrderInfo();
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                Map<String, String> result = payTask.payV2(orderInfo, true);
                Message msg = Message.obtain();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }
}
