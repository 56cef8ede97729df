/*
 * Shows a bottom-sheet payment dialog for a diamond or VIP order, where the user picks WeChat Pay
 * or Alipay and the app then asks the server for payment parameters. The constructor stores the
 * price, the order type and an Alipay handler, puts the price on the pay button and selects Alipay
 * by default. Tapping pay dismisses the dialog and, unless the tap is a fast repeat, calls
 * getPayInfo, which posts the order to the matching OrderService endpoint. A successful response
 * goes to wxPay or aliPay, which start the matching payment SDK flow. getAppId supplies the WeChat
 * app id for both the request and the SDK call.
 */
package dalravex.customer.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.luck.picture.lib.tools.DoubleUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.constant.ChatConstants;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.AlipayEntity;
import dalravex.customer.entity.WxPayEntity;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.OrderService;
import dalravex.customer.utils.AliPayUtils;
import dalravex.customer.utils.Logger;
import dalravex.customer.utils.WxUtils;

public class PayDialog extends Dialog {
    /**
     * Values for mType, sent to the server as order_type.
     */
    public static final int TYPE_DIAMOND = 1;
    public static final int TYPE_VIP = 2;

    private Context mContext;
    private TextView mTvPay;
    private LinearLayout mLayoutPayWechat;
    private LinearLayout mLayoutPayAli;
    private ImageView mIvCheckWechat;
    private ImageView mIvCheckAlipay;
    private ImageView mIvClose;
    /**
     * Current payment choice, where false means Alipay; selectPayType keeps it in step with the
     * two check marks.
     */
    private boolean mIsPayWechat = false;

    /**
     * Passed on to AliPayUtils.pay. When null, the Alipay branch still requests order info, but
     * aliPay returns without paying.
     */
    private Handler mAlipayHandler;
    /**
     * Kept as a string and sent unchanged, both in the button label and as pay_money.
     */
    private String mPrice; // 支付金额
    private int mType; // 商品类型：1表示充值钻石，2表示充值vip会员

    public PayDialog(@NonNull Context context, Handler handler, String price, int type) {
        super(context, R.style.dialog_default_style);
        setContentView(R.layout.dialog_pay);
        setCanceledOnTouchOutside(true);
        mContext = context;
        mAlipayHandler = handler;
        mPrice = price;
        mType = type;

        mTvPay = findViewById(R.id.tv_pay);
        mLayoutPayWechat = findViewById(R.id.layout_wechat);
        mLayoutPayAli = findViewById(R.id.layout_alipay);
        mIvCheckWechat = findViewById(R.id.iv_wechat_check);
        mIvCheckAlipay = findViewById(R.id.iv_alipay_check);
        mIvClose = findViewById(R.id.iv_close);

        mTvPay.setText("确认支付 " + mPrice + " 元");
        mLayoutPayWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPayType(true);
            }
        });
        mLayoutPayAli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPayType(false);
            }
        });
        mTvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap closes the dialog first; the fast-click check then stops a repeat tap
                // from sending a second order request.
                dismiss();
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                getPayInfo();
            }
        });
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Alipay is the default choice when the dialog opens.
        selectPayType(false);
    }

    public void shown() {
        Window dialogWindow = this.getWindow();
        // Pinned to the bottom at full display width with content height; callers use this rather
        // than show() to get that layout.
        dialogWindow.setGravity(Gravity.BOTTOM);
        int displayWidth = ScreenUtil.getDisplayWidth();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = displayWidth;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        show();
    }

    private void selectPayType(boolean isWechat) {
        mIsPayWechat = isWechat;
        // Exactly one check mark is selected at any time.
        mIvCheckWechat.setSelected(isWechat);
        mIvCheckAlipay.setSelected(!isWechat);
    }

    private void getPayInfo() {
        final String wxAppId = getAppId();
        Map<String, Object> params = new HashMap<>();
        params.put("order_type", mType);
        params.put("cust_id", SpConstant.getUserId());
        params.put("pay_money", mPrice);
        // pay_type encodes the choice as 2 for WeChat and 1 for Alipay; wxapp_id is sent for
        // either method.
        params.put("pay_type", mIsPayWechat ? 2 : 1);
        params.put("wxapp_id", wxAppId);

        // The two branches differ in endpoint, response type and BaseSubscriber flags. Errors in
        // both are only logged here.
        if (mIsPayWechat) {
            Logger.t("WXjson:>>>>>>>>>" + new Gson().toJson(params));
            RetrofitClient.getInstance().create(OrderService.class)
                    .getWxPayInfo(params)
                    .compose(DefaultTransformer.<WxPayEntity>create())
                    .subscribe(new BaseSubscriber<WxPayEntity>(mContext, true, true) {
                        @Override
                        public void onResult(@NonNull WxPayEntity response) {
                            wxPay(response);
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable e) {
                            Logger.t(e.code + "==" + e.message);
                        }
                    });
        } else {
            Logger.t("ALjson:>>>>>>>>>" + new Gson().toJson(params));
            RetrofitClient.getInstance().create(OrderService.class)
                    .getAliPayInfo(params)
                    .compose(DefaultTransformer.<AlipayEntity>create())
                    .subscribe(new BaseSubscriber<AlipayEntity>(mContext, true, false) {
                        @Override
                        public void onResult(@NonNull AlipayEntity response) {
                            Logger.t("onResult===");
                            aliPay(response);
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable e) {
                            Logger.t(e.code + "==" + e.message);
                        }
                    });
        }
    }

    private void wxPay(WxPayEntity response) {
        if (response == null) return;
        final String wxAppId = getAppId();
        // The app id in the server response is replaced by the locally resolved one, so it matches
        // the id registered with the API below.
        response.setAppid(wxAppId);
        //初始化微信api
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, wxAppId);
        api.registerApp(wxAppId);//注册appId

        WxUtils.pay(api, response);
    }

    private void aliPay(AlipayEntity response) {
        // Returns without action if there is no handler or no response.
        if (mAlipayHandler == null || response == null) return;
        AliPayUtils.pay(mContext, mAlipayHandler, response);
    }

    public String getAppId() {
        // 优先读取缓存的微信appId，没有的话使用默认的微信appId
        String wxAppId = SpConstant.getWxAppId();
        // TextUtils.isEmpty counts both null and "" as missing, so either case falls back to
        // ChatConstants.API_WECHAT_APPID.
        return TextUtils.isEmpty(wxAppId) ? ChatConstants.API_WECHAT_APPID : wxAppId;
    }
}
