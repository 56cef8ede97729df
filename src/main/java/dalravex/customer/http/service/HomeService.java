/*
 * Declares the home-screen endpoints: notices, sign-in, banners, tag and recommendation lists,
 * nearby and ranked users, fast matching, greetings, search and KTV room pushes. Every method
 * except test is a form-encoded POST whose body comes from the caller's map, and each of these
 * returns an Observable over BaseResponse with a typed payload. Most of the user lists share
 * UserDetailsNewData as their item type, so one rendering path can handle any of them. No state is
 * kept and no call order is required.
 */
package dalravex.customer.http.service;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

import dalravex.customer.entity.BannerEntity;
import dalravex.customer.entity.FastMatchEntity;
import dalravex.customer.entity.FocusMusicEntity;
import dalravex.customer.entity.HomeCenterEntity;
import dalravex.customer.entity.NoticeDataEntity;
import dalravex.customer.entity.PushKtvRoomEntity;
import dalravex.customer.entity.SignDataEntity;
import dalravex.customer.entity.TagData;
import dalravex.customer.entity.UserDetailsNewData;
import dalravex.customer.entity.UserEntity;
import dalravex.customer.http.BaseResponse;

public interface HomeService {
    /**
     * 获取首页公告
     */
    @FormUrlEncoded
    @POST("index/appNote")
    Observable<BaseResponse<NoticeDataEntity>> appNotice(@FieldMap Map<String, Object> params);

    /**
     * 自动签到
     */
    @FormUrlEncoded
    @POST("index/signIn")
    Observable<BaseResponse<SignDataEntity>> autoSign(@FieldMap Map<String, Object> params);

    /**
     * 快速匹配
     */
    @FormUrlEncoded
    @POST("vip/fastContact")
    Observable<BaseResponse<FastMatchEntity>> fastMatch(@FieldMap Map<String, Object> params);

    /**
     * 首页获取banner
     */
    @FormUrlEncoded
    @POST("index/getSlideData")
    Observable<BaseResponse<List<BannerEntity>>> getBanner(@FieldMap Map<String, Object> params);

    /**
     * 喜欢的歌
     */
    @FormUrlEncoded
    @POST("ktv/getFocusMusic")
    Observable<BaseResponse<List<FocusMusicEntity>>> getFocusMusic(@FieldMap Map<String, Object> params);

    /**
     * 获取首页中心框信息
     */
    @FormUrlEncoded
    @POST("index/getIndexCenterBox")
    Observable<BaseResponse<HomeCenterEntity>> getIndexCenterBox(@FieldMap Map<String, Object> params);

    /**
     * 首页按标签获取用户列表
     */
    @FormUrlEncoded
    @POST("index/getIndexCtagData")
    Observable<BaseResponse<List<UserDetailsNewData>>> getIndexCtagData(@FieldMap Map<String, Object> params);

    /**
     * 首页获取推荐陪聊标签
     */
    @FormUrlEncoded
    @POST("index/getIndexRecomReporterTags")
    Observable<BaseResponse<List<TagData>>> getIndexTags(@FieldMap Map<String, Object> params);

    /**
     * 匹配陪聊
     */
    @FormUrlEncoded
    @POST("index/getIndexFastpei")
    Observable<BaseResponse<List<UserDetailsNewData>>> getMatchUser(@FieldMap Map<String, Object> params);

    /**
     * 首页获取附近的陪聊
     */
    @FormUrlEncoded
    @POST("index/getIndexAround")
    Observable<BaseResponse<List<UserDetailsNewData>>> getNearUser(@FieldMap Map<String, Object> params);

    /**
     * 排行榜
     */
    @FormUrlEncoded
    @POST("index/getPaihangData")
    Observable<BaseResponse<List<UserDetailsNewData>>> getRankUser(@FieldMap Map<String, Object> params);

    /**
     * 首页获取推荐列表
     */
    @POST("index/getIndexRecoms")
    @FormUrlEncoded
    Observable<BaseResponse<List<UserDetailsNewData>>> getRecommendUser(@FieldMap Map<String, Object> params);

    /**
     * 推送KTV房间
     */
    @FormUrlEncoded
    @POST("index/pushKtvRooms")
    Observable<BaseResponse<PushKtvRoomEntity>> pushKtvRoom(@FieldMap Map<String, Object> params);

    /**
     * 首页发送招呼
     */
    @FormUrlEncoded
    @POST("vip/sayHello")
    Observable<BaseResponse<String>> sayHello(@FieldMap Map<String, Object> params);

    /**
     * 搜索
     */
    @FormUrlEncoded
    @POST("index/dataSearch")
    Observable<BaseResponse<List<UserEntity>>> searchUser(@FieldMap Map<String, Object> params);


    /**
     * Unlike the rest, this returns a raw Observable<Object> without the BaseResponse wrapper, so
     * whatever the converter produces reaches the caller unchecked. The leading slash makes
     * Retrofit resolve the path against the host root, dropping any path segment in the base URL.
     */
    @FormUrlEncoded
    @POST("/")
    Observable<Object> test(@FieldMap Map<String, Object> params);

}
