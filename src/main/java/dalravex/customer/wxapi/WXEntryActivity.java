/*
 * Activity that the WeChat SDK opens to deliver login and share results. onCreate creates and
 * registers the API with the app id and handles the launch intent, and onNewIntent handles any
 * later delivery. onResp branches on the result code. An auth success saves the returned code to
 * shared preferences, and a share success posts an event carrying the saved forum id. The denied,
 * cancel and OK branches close the activity.
 */
package dalravex.customer.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yixia.camera.util.Log;

import org.greenrobot.eventbus.EventBus;

import dalravex.customer.R;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.chat.utils.photovideo.takevideo.utils.SPUtils;
import dalravex.customer.constant.ChatConstants;
import dalravex.customer.entity.MsgEvent;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private static final String TAG = "wechat";
    /**
     * Created in onCreate; onNewIntent relies on that having happened first.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        api = WXAPIFactory.createWXAPI(this, ChatConstants.API_WECHAT_APPID);
        api.registerApp(ChatConstants.API_WECHAT_APPID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Replacing the stored intent makes getIntent return the latest delivery, not the original
        // launch intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.i(TAG, "res:" + baseResp.errCode + " --- " + baseResp.errStr);
        // Result codes with no case here, such as a send failure, leave this activity open.
        switch (baseResp.errCode) {
            // Denial closes the activity without showing the user anything.
            case BaseResp.ErrCode.ERR_AUTH_DENIED: // 用户拒绝授权
                Log.i(TAG, "ERR_AUTH_DENIED");
                finish();
                break;

            case BaseResp.ErrCode.ERR_USER_CANCEL: // 用户取消
                ToastUtil.shortToast(this, "用户取消");
                Log.i(TAG, "ERR_USER_CANCEL");
                finish();
                break;

            case BaseResp.ErrCode.ERR_OK:
                // Type 1 is treated as an auth result and cast to SendAuth.Resp, and type 2 as a
                // share; any other type just finishes.
                if (baseResp.getType() == 1) {
                    //auth
                    SendAuth.Resp sendAuthResp = (SendAuth.Resp) baseResp;
                    if (sendAuthResp != null) {
                        // Overwrites any earlier code; other code reads it later from preferences.
                        SPUtils.put(this, "key_wechat_code", sendAuthResp.code);
                    }
                } else if (baseResp.getType() == 2) {
                    ToastUtil.shortToast(this, "分享成功");
                    // The default "" means the event carries an empty forum id if none was stored
                    // before the share.
                    String s = (String) SPUtils.get(this, "key_share_forumid", "");
                    EventBus.getDefault().post(new MsgEvent(ChatConstants.EVENT_SHARE_SUCCESS, "", s));
                }
                finish();
                break;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
