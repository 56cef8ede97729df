/*
 * Declares the payment and gift endpoints: order setup for two payment channels, VIP and diamond
 * price lists, gift catalogues, backpack gifts and statistics, gift sending, and private-video
 * checks and payment. Each is a form-encoded POST whose fields come from the caller's map, and
 * each returns an Observable of BaseResponse.
 */
package dalravex.customer.http.service;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

import dalravex.customer.entity.AlipayEntity;
import dalravex.customer.entity.CloudGiftEntity;
import dalravex.customer.entity.DiamondPriceEntity;
import dalravex.customer.entity.GiftEntity;
import dalravex.customer.entity.PluginModel;
import dalravex.customer.entity.VipPriceEntity;
import dalravex.customer.entity.WxPayEntity;
import dalravex.customer.http.BaseResponse;

/**
 * getAliPayInfo and getWxPayInfo both post to pay2/orderPayInit and differ only in the declared
 * payload type, AlipayEntity versus WxPayEntity. Picking one method over the other therefore
 * changes only how the reply is parsed, not which path the request goes to.
 */
public interface OrderService {
    /**
     * 检查私房视频
     */
    @FormUrlEncoded
    @POST("forum/checkSifang")
    Observable<BaseResponse<Object>> checkSifang(@FieldMap Map<String, Object> params);

    /**
     * 获取支付宝支付
     */
    @FormUrlEncoded
    @POST("pay2/orderPayInit")
    Observable<BaseResponse<AlipayEntity>> getAliPayInfo(@FieldMap Map<String, Object> params);

    /**
     * 获取所有礼物
     */
    @FormUrlEncoded
    @POST("present/slist")
    Observable<BaseResponse<List<GiftEntity>>> getAllGiftList(@FieldMap Map<String, Object> params);

    /**
     * 获取礼物统计
     */
    @FormUrlEncoded
    @POST("present/getCloudPresentStatic")
    Observable<BaseResponse<List<CloudGiftEntity>>> getCloudPresetntStatis(@FieldMap Map<String, Object> params);

    /**
     * 获取钻石价格
     */
    @FormUrlEncoded
    @POST("vip/getChargePrice")
    Observable<BaseResponse<List<DiamondPriceEntity>>> getDiamondPrice(@FieldMap Map<String, Object> params);

    /**
     * 获取礼物明细
     */
    @FormUrlEncoded
    @POST("present/getPresentDetail")
    Observable<BaseResponse<List<Object>>> getGiftDetail(@FieldMap Map<String, Object> params);


    /**
     * 背包礼物
     */
    @FormUrlEncoded
    @POST("present/getPacketPresentList")
    Observable<BaseResponse<List<GiftEntity>>> getPacketPresentList(@FieldMap Map<String, Object> params);

    /**
     * Goes to the index/getStaticsDownload path rather than the gift or price paths around it, and
     * parses the reply as PluginModel.
     */
    @FormUrlEncoded
    @POST("index/getStaticsDownload")
    Observable<BaseResponse<PluginModel>> getStaticsDownload(@FieldMap Map<String, Object> params);

    /**
     * 获取VIP价格
     */
    @FormUrlEncoded
    @POST("vip/getVipPrice")
    Observable<BaseResponse<List<VipPriceEntity>>> getVipPrice(@FieldMap Map<String, Object> params);

    /**
     * 获取微信支付
     */
    @FormUrlEncoded
    @POST("pay2/orderPayInit")
    Observable<BaseResponse<WxPayEntity>> getWxPayInfo(@FieldMap Map<String, Object> params);

    /**
     * 私房视频支付
     */
    @FormUrlEncoded
    @POST("money/sifangOrder")
    Observable<BaseResponse<Object>> paySecretVideo(@FieldMap Map<String, Object> params);

    /**
     * 发送礼物
     */
    @FormUrlEncoded
    @POST("present/sendPresentOrder")
    Observable<BaseResponse<Object>> sendGift(@FieldMap Map<String, Object> params);
}
