/*
 * Activity that the WeChat SDK opens to deliver payment results. It sets up the API the same way
 * in onCreate and onNewIntent. onResp acts only on pay-type responses. A success shows a toast and
 * posts event 7 on the default EventBus, a cancel shows a toast, and the other codes do nothing.
 * The activity closes after any pay response.
 */
package dalravex.customer.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import dalravex.customer.R;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.constant.ChatConstants;
import dalravex.customer.entity.MsgEvent;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private static final String TAG = "wechat";
    private IWXAPI api;
    /**
     * Set to this activity in onCreate and used as the toast context.
     */
    private Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        mContext = this;

        api = WXAPIFactory.createWXAPI(this, ChatConstants.API_WECHAT_APPID);
        api.registerApp(ChatConstants.API_WECHAT_APPID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Updates getIntent to the new delivery before handling it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);

        // Non-payment responses are ignored entirely, and the activity is not finished for them.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK: {
                    ToastUtil.shortToast(mContext, "支付成功");
                    // This EventBus post is the only signal other code receives that the payment
                    // succeeded.
                    EventBus.getDefault().post(new MsgEvent<String>(7));

                    break;
                }

                case BaseResp.ErrCode.ERR_USER_CANCEL: {
                    ToastUtil.shortToast(mContext, "取消支付");
                    break;
                }

                // Failure codes share the default branch: no toast and no event, only the finish
                // below.
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                case BaseResp.ErrCode.ERR_COMM:
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                default: {
                    break;
                }
            }

            // Runs for every pay result, including failures and unknown codes.
            finish();
        }
    }
}
