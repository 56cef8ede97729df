/*
 * Builds WeChat SDK requests for paying and for sharing text or web pages, then hands each one to
 * an IWXAPI through sendReq. Payment copies fields from a WxPayEntity into a PayReq and sends it
 * on an API object the caller supplies. Each share call creates its own API object and stores it
 * in the static field. It then fills a WXMediaMessage, using resource strings when the title or
 * description is empty, and tags the request with a type-plus-timestamp transaction id. Web shares
 * also attach the launcher icon, PNG-encoded, as thumbnail bytes.
 */
package dalravex.customer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import dalravex.customer.R;
import dalravex.customer.constant.ChatConstants;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.WxPayEntity;

/**
 * 微信支付与分享辅助类
 */
public class WxUtils {
    /**
     * Reassigned by both share methods, so it holds the API object created by the most recent
     * share call.
     */
    private static IWXAPI api;

    /**
     * 微信支付
     *
     * @param iwxapi
     * @param payment
     */
    public static void pay(IWXAPI iwxapi, WxPayEntity payment) {
        // A null API or entity makes the call a silent no-op: nothing is sent and nothing is
        // reported.
        if (iwxapi == null || payment == null) {
            return;
        }
        PayReq request = new PayReq();
        // Values are copied as given, including the ready-made sign; nothing is computed or
        // checked here.
        request.appId = payment.getAppid();
        request.partnerId = payment.getPartnerid();
        request.prepayId = payment.getPrepayid();
        request.packageValue = payment.getPackages();
        request.nonceStr = payment.getNoncestr();
        request.timeStamp = payment.getTimestamp();
        request.sign = payment.getSign();

        iwxapi.sendReq(request);
    }

    /**
     * 生成支付签名（大写的MD5）
     */
    private static String generateSign(String nonceStr, String prepayId, String timeStamp) {
        StringBuilder builder = new StringBuilder();
        // Parameters are appended in alphabetical key order with key last; e.g. nonceStr "a",
        // prepayId "p", timeStamp "1" gives
        // "appid=…&nonceStr=a&partnerId=…&prepayId=p&timeStamp=1&key=…", which is then hashed.
        builder.append("appid=").append(ChatConstants.API_WECHAT_APPID)
                .append("&nonceStr=").append(nonceStr)
                .append("&partnerId=").append(ChatConstants.API_WECHAT_PARTERID)
                .append("&prepayId=").append(prepayId)
                .append("&timeStamp=").append(timeStamp);
        String value = builder.append("&key=" + ChatConstants.API_WECHAT_APP_SECRET).toString();
        String result = MD5.getMessageDigest(value.getBytes());
        // A null digest is passed back as null instead of throwing on toUpperCase.
        return result != null ? result.toUpperCase() : result;
    }

    /**
     * 分享文本到微信
     *
     * @param context
     * @param title
     * @param description
     * @param toTimeline 为true时分享到朋友圈，否则分享到会话
     */
    public static void shareText(Context context, String title, String description, boolean toTimeline) {
        api = WXAPIFactory.createWXAPI(context, ChatConstants.API_WECHAT_APPID);
        // 初始化一个WXTextObject对象，填写分享的文本内容
        WXTextObject textObj = new WXTextObject();
        // A null or empty title falls back to share_app_title; for text messages the title becomes
        // the body text.
        title = TextUtils.isEmpty(title) ? context.getResources().getString(R.string.share_app_title) : title;
        textObj.text = title;
        // 用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // 发送文本类型的消息时，title字段不起作用
        description = TextUtils.isEmpty(description) ? context.getResources().getString(R.string.share_app_description) : description;
        // An empty description has already been replaced by share_app_description.
        msg.description = description;
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        // True sends to the timeline, false to a chat session.
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // 调用api接口发送数据到微信
        api.sendReq(req);
    }

    /**
     * 分享网页到微信
     *
     * @param context
     * @param url
     * @param title
     * @param description
     * @param toTimeline 为true时分享到朋友圈，否则分享到会话
     */
    public static void shareWeb(Context context, String url, String title, String description, boolean toTimeline) {
        api = WXAPIFactory.createWXAPI(context, ChatConstants.API_WECHAT_APPID);
        // 初始化一个WXWebpageObject，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        // The url is not checked; null or empty values reach the SDK unchanged.
        webpage.webpageUrl = url;
        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        title = TextUtils.isEmpty(title) ? context.getResources().getString(R.string.share_app_title) : title;
        msg.title = title;
        description = TextUtils.isEmpty(description) ? context.getResources().getString(R.string.share_app_description) : description;
        msg.description = description;

        // 缩略图使用应用图标
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_app);
        // The decoded bitmap is recycled inside bmpToByteArray, so it must not be used after this
        // line.
        msg.thumbData = bmpToByteArray(bmp, true);

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // 调用api接口发送数据到微信
        api.sendReq(req);
    }

    /**
     * bmp转byte数组
     *
     * @param bmp
     * @param recycle 是否回收
     * @return
     */
    private static byte[] bmpToByteArray(Bitmap bmp, boolean recycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (recycle) {
            // Recycling must come after compress, because recycle frees the pixel data that
            // compress reads.
            bmp.recycle();
        }
        // The bytes are taken before close; a failing close is only logged and the result is still
        // returned.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 生成请求的唯一标识：类型加当前时间戳
     */
    private static String buildTransaction(final String type) {
        // Example: type "webpage" at millis 123456 gives "webpage123456", and a null type gives
        // "123456". Two calls with the same type in the same millisecond produce the same id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 获取OpenId
     *
     * @return
     */
    private static String getOpenId() {
        // Reads the user id from SpConstant.
        return SpConstant.getUserId();
    }

}
