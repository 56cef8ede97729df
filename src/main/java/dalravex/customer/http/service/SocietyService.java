/*
 * Declares Retrofit endpoints for forum posts, topics, comments, likes, nearby users, a gift list
 * and an invite-code check. Retrofit builds the implementation at runtime and resolves each
 * relative path against the configured base URL. Every method is a POST returning an RxJava
 * Observable of BaseResponse, so nothing is sent until a subscriber arrives, and the generic
 * payload type decides how the body is parsed. Form-encoded methods take a map whose entries
 * become form fields; multipart methods take named text parts plus a list of prebuilt file parts.
 */
package dalravex.customer.http.service;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import rx.Observable;

import dalravex.customer.entity.ForumEntity;
import dalravex.customer.entity.GiftEntity;
import dalravex.customer.entity.NearPeopleEntity;
import dalravex.customer.entity.RecommendFocusEntity;
import dalravex.customer.entity.SameCityMatchEntity;
import dalravex.customer.entity.TopicCommentData;
import dalravex.customer.entity.TopicForumData;
import dalravex.customer.entity.TopticDetailsResponse;
import dalravex.customer.entity.TopticResponse;
import dalravex.customer.http.BaseResponse;

public interface SocietyService {

    @FormUrlEncoded
    @POST("forum/forumlist")
    Observable<BaseResponse<List<TopicForumData>>> getForumList(@FieldMap Map<String, Object> params);

    //话题相关
    @FormUrlEncoded
    @POST("topic/getTopicList")
    Observable<BaseResponse<TopticResponse>> getTopicList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("topic/getTopicResponseDetail")
    Observable<BaseResponse<List<TopicForumData>>> getTopicResponseDetail(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("topic/getGfangTopicDetail")
    Observable<BaseResponse<TopicForumData>> getGfangTopicDetail(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("topic/getTopicTags")
    Observable<BaseResponse<List<String>>> getTopicTags(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("topic/getMoreComment")
    Observable<BaseResponse<TopicCommentData>> getMoreComment(@FieldMap Map<String, Object> params);

    //用户发布的话题
    @FormUrlEncoded
    @POST("topic/getUserTopicDetail")
    Observable<BaseResponse<TopticDetailsResponse>> getUserTopicDetail(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("forum/getMineForums")
    Observable<BaseResponse<List<TopicForumData>>> getUserForumList(@FieldMap Map<String, Object> params);

    /**
     * Shares the forum/getForumDetail path with getForumDetail, and the two differ only in the
     * element type the response list is decoded into, so pick the one whose fields the caller
     * reads.
     */
    @FormUrlEncoded
    @POST("forum/getForumDetail")
    Observable<BaseResponse<List<ForumEntity>>> getSocietyDetail(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("forum/getForumDetail")
    Observable<BaseResponse<List<TopicForumData>>> getForumDetail(@FieldMap Map<String, Object> params);

    /**
     * Keys of params become part names and each RequestBody becomes that part's content; the list
     * carries file parts already built with their own names and filenames. A null list adds no
     * file parts.
     */
    @Multipart
    @POST("forum/subForumData")
    Observable<BaseResponse<String>> uploadForum(@PartMap Map<String, RequestBody> params,
                                                 @Part List<MultipartBody.Part> list);

    @FormUrlEncoded
    @POST("forum/deleteForumData")
    Observable<BaseResponse<Object>> deleteForum(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("forum/getRecomFocus")
    Observable<BaseResponse<List<RecommendFocusEntity>>> getRecommendFocus(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("forum/getCustAround")
    Observable<BaseResponse<List<NearPeopleEntity>>> getCustAround(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("forum/getUserDetailSifang")
    Observable<BaseResponse<List<TopicForumData>>> getUserDetailSifang(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("forum/moreForumList")
    Observable<BaseResponse<List<TopicForumData>>> moreForumList(@FieldMap Map<String, Object> params);

    /**
     * Decodes a single SameCityMatchEntity rather than a list, unlike the nearby-user call
     * getCustAround above.
     */
    @FormUrlEncoded
    @POST("vip/getRoundContact")
    Observable<BaseResponse<SameCityMatchEntity>> getMetchUser(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("forum/putForumResponse")
    Observable<BaseResponse<Object>> commentForum(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("topic/topicResDetailDiscussSupps")
    Observable<BaseResponse<Object>> commentsZang(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("forum/putForumSupport")
    Observable<BaseResponse<Object>> goodForum(@FieldMap Map<String, Object> params);

    //用户点击我已经看过私房的那句话
    @FormUrlEncoded
    @POST("forum/rechangeSifangData")
    Observable<BaseResponse<Object>> rechangeData(@FieldMap Map<String, Object> params);

    @Multipart
    @POST("topic/subTopicData")
    Observable<BaseResponse<String>> subTopicData(@PartMap Map<String, RequestBody> params,
                                                  @Part List<MultipartBody.Part> list);

    @FormUrlEncoded
    @POST("topic/subTopicResponseComment")
    Observable<BaseResponse<Object>> subTopicResponseComment(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("topic/subPkData")
    Observable<BaseResponse<Object>> subPkData(@FieldMap Map<String, Object> params);

    /**
     * Shares its path with resbackTopicData: this variant sends multipart so files can be attached
     * and reads the result as a String, while resbackTopicData posts plain form fields and leaves
     * the payload untyped.
     */
    @Multipart
    @POST("topic/resTopicData")
    Observable<BaseResponse<String>> resTopicData(@PartMap Map<String, RequestBody> params,
                                                  @Part List<MultipartBody.Part> list);

    @FormUrlEncoded
    @POST("topic/resTopicData")
    Observable<BaseResponse<Object>> resbackTopicData(@FieldMap Map<String, Object> params);

    //礼物榜
    @FormUrlEncoded
    @POST("present/slist")
    Observable<BaseResponse<List<GiftEntity>>> getGiftList(@FieldMap Map<String, Object> params);

    //验证用户邀请码是否正确
    @FormUrlEncoded
    @POST("reporter/checkInvestCode")
    Observable<BaseResponse<Object>> checkInvestCode(@FieldMap Map<String, Object> params);
}
