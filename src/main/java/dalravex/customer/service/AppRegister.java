/*
 * On any broadcast it receives, creates a WeChat open SDK API object for the receiving context and
 * registers the app id held in ChatConstants with it.
 */
package dalravex.customer.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import dalravex.customer.constant.ChatConstants;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null);
        wxapi.registerApp(ChatConstants.API_WECHAT_APPID);
    }
}
