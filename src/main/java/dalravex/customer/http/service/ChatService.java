/*
 * Declares the HTTP endpoints behind chatting: blocking, unblocking and complaints, voice and
 * video call setup, per-call charging, answering and ending calls, message sending, and lookups of
 * gifts, judgements and call lists. Retrofit turns each method into a request relative to the
 * client's base URL, and each returns an Observable of BaseResponse wrapping the parsed payload.
 * Most methods send a form-encoded body built from the caller's map; complainUser sends a
 * multipart body with file parts, and testJPush is a GET with one query parameter. The interface
 * keeps no state and enforces no call order, so any sequencing lives with the callers.
 */
package dalravex.customer.http.service;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

import dalravex.customer.entity.AgoraChatExtra;
import dalravex.customer.entity.FastMatchEntity;
import dalravex.customer.entity.GiftEntity;
import dalravex.customer.entity.JudgeChatEntity;
import dalravex.customer.entity.MusicEntity;
import dalravex.customer.entity.UserDetailsNewData;
import dalravex.customer.entity.WechatEntity;
import dalravex.customer.http.BaseResponse;

public interface ChatService {
    /**
     * 拉黑名单
     */
    @FormUrlEncoded
    @POST("reporter/pullReportBlack")
    Observable<BaseResponse<Object>> addBlackList(@FieldMap Map<String, Object> params);

    /**
     * 提交投诉
     */
    @Multipart
    @POST("reporter/subComplainData")
    Observable<BaseResponse<Object>> complainUser(@PartMap Map<String, RequestBody> params,
                                                  @Part List<MultipartBody.Part> parts);

    /**
     * 获取聊天背景音乐
     */
    @FormUrlEncoded
    @POST("user/getChatMusic")
    Observable<BaseResponse<List<MusicEntity>>> getBgMusic(@FieldMap Map<String, Object> params);


    /**
     * 获取对话视频列表
     */
    @FormUrlEncoded
    @POST("chat/getChatVideoList")
    Observable<BaseResponse<List<Object>>> getCallConvList(@FieldMap Map<String, Object> params);

    /**
     * 获取聊天对话记录
     */
    @FormUrlEncoded
    @POST("chat/getDetailChatVlist")
    Observable<BaseResponse<List<Object>>> getDetailChatVlist(@FieldMap Map<String, Object> params);

    /**
     * 获取陪聊详情
     */
    @FormUrlEncoded
    @POST("reporter/getReporterDetail")
    Observable<BaseResponse<UserDetailsNewData>> getDetailsNewData(@FieldMap Map<String, Object> params);

    /**
     * 接单的陪聊获取用户评价信息
     */
    @FormUrlEncoded
    @POST("chat/getCustJudgeData")
    Observable<BaseResponse<JudgeChatEntity>> getJudgeData(@FieldMap Map<String, Object> params);

    /**
     * 获取呼出的聊天视频列表
     */
    @FormUrlEncoded
    @POST("chat/getOutChatVlist")
    Observable<BaseResponse<List<Object>>> getOutChatVlist(@FieldMap Map<String, Object> params);

    /**
     * 获取收到的礼物
     */
    @FormUrlEncoded
    @POST("reporter/getReceivePresent")
    Observable<BaseResponse<List<GiftEntity>>> getReceiveGiftList(@FieldMap Map<String, Object> params);

    /**
     * 陪聊端获取用户评价
     */
    @FormUrlEncoded
    @POST("chat/getMessProfit")
    Observable<BaseResponse<JudgeChatEntity>> getReporterJudgeData(@FieldMap Map<String, Object> params);

    /**
     * 获取发送的礼物
     */
    @FormUrlEncoded
    @POST("reporter/getSendPresent")
    Observable<BaseResponse<List<GiftEntity>>> getSendGiftList(@FieldMap Map<String, Object> params);

    /**
     * Posts to the video init path and parses the reply as AgoraChatExtra, the same payload type
     * initVoiceChat returns, so code that consumes the result can serve both call types.
     */
    @FormUrlEncoded
    @POST("chat/startVideoInit")
    Observable<BaseResponse<AgoraChatExtra>> initVideoChat(@FieldMap Map<String, Object> params);

    /**
     * Voice counterpart of initVideoChat with an identical signature and payload type; choosing
     * between the two changes only the server path the request goes to.
     */
    @FormUrlEncoded
    @POST("chat/startVoiceInit")
    Observable<BaseResponse<AgoraChatExtra>> initVoiceChat(@FieldMap Map<String, Object> params);

     /**
     * 呼唤接口
     */
    @FormUrlEncoded
    @POST("chat/isReporter")
    Observable<BaseResponse<FastMatchEntity>> isReporter(@FieldMap Map<String, Object> params);
    /**
     * 视频通话扣费
     */
    @FormUrlEncoded
    @POST("chat/plusVideoExpense")
    Observable<BaseResponse<Object>> plusVideoExpense(@FieldMap Map<String, Object> params);

    /**
     * 语音通话扣费
     */
    @FormUrlEncoded
    @POST("chat/plusVoiceExpense")
    Observable<BaseResponse<Object>> plusVoiceExpense(@FieldMap Map<String, Object> params);

    /**
     * 取消拉黑
     */
    @FormUrlEncoded
    @POST("reporter/pushReportBlack")
    Observable<BaseResponse<Object>> removeFromBlackList(@FieldMap Map<String, Object> params);

    /**
     * 陪聊发送消息
     */
    @FormUrlEncoded
    @POST("chat/reporterSendMsg")
    Observable<BaseResponse<Object>> reporterSendMsg(@FieldMap Map<String, Object> params);

    /**
     * 发起聊天消息
     */
    @FormUrlEncoded
    @POST("chat/sendChatMsg")
    Observable<BaseResponse<String>> sendChatMsg(@FieldMap Map<String, Object> params);

    /**
     * 用户评价
     */
    @FormUrlEncoded
    @POST("chat/sendJudgeData")
    Observable<BaseResponse<Object>> sendJudgeData(@FieldMap Map<String, Object> params);

    /**
     * 结束语音对话或视频对话
     */
    @FormUrlEncoded
    @POST("chat/stopChatService")
    Observable<BaseResponse<Object>> stopAgoraChat(@FieldMap Map<String, Object> params);

    /**
     * 测试极光推送
     */
    @GET("http://service.example/")
    Observable<BaseResponse<String>> testJPush(@Query("cust_id") String custId);


    /**
     * 陪聊端查看微信号
     */
    @FormUrlEncoded
    @POST("reporter/viewWxnumber")
    Observable<BaseResponse<WechatEntity>> viewWxnumber(@FieldMap Map<String, Object> params);


    /**
     * 检查是否可以接听
     */
    @FormUrlEncoded
    @POST("chat/checkAbleAnswer")
    Observable<BaseResponse<Object>> checkAbleAnswer(@FieldMap Map<String, Object> params);

    /**
     * 回答聊天请求
     */
    @FormUrlEncoded
    @POST("chat/ansChatRequest")
    Observable<BaseResponse<Object>> answerAgoraChat(@FieldMap Map<String, Object> params);

    /**
     * 支付微信
     */
    @FormUrlEncoded
    @POST("money/wxnumOrder")
    Observable<BaseResponse<Object>> wxnumOrder(@FieldMap Map<String, Object> params);


    /**
     * 获取黑名单列表
     */
    @FormUrlEncoded
    @POST("reporter/getBlackList")
    Observable<BaseResponse<List<Object>>> blackList(@FieldMap Map<String, Object> params);
}
