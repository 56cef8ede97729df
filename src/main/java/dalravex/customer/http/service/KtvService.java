/*
 * Declares the KTV endpoints for rooms, song queues, play history, room members, singers and
 * diamond red packets. Room creation goes out as multipart requests, made of a map of named text
 * parts plus prebuilt file parts, while every other call is a form-encoded POST built from the
 * caller's map. Each method returns an Observable of BaseResponse holding the parsed payload, and
 * room state comes back as RoomData whether it is fetched by id, listed or just created. The song
 * lookups for history, demand lists, tags and singers share SongData as their item type. The
 * interface keeps no state and imposes no call order.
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

import dalravex.customer.entity.CateData;
import dalravex.customer.entity.KtvOpenEntity;
import dalravex.customer.entity.KtvRedDetailListEnriry;
import dalravex.customer.entity.KtvRedEntity;
import dalravex.customer.entity.MusicSearchEntity;
import dalravex.customer.entity.RoomData;
import dalravex.customer.entity.SearchDataEntity;
import dalravex.customer.entity.SingerData;
import dalravex.customer.entity.SongData;
import dalravex.customer.entity.UserDetailsNewData;
import dalravex.customer.http.BaseResponse;

public interface KtvService {
    /**
     * 检查KTV房间存在状态
     */
    @FormUrlEncoded
    @POST("ktv/checkKtvStatus")
    Observable<BaseResponse<Object>> checkKtvStatus(@FieldMap Map<String, Object> params);

    /**
     * 创建KTV房间
     */
    @Multipart
    @POST("ktv/createKtvRoom")
    Observable<BaseResponse<RoomData>> createNewKtvRoom(@PartMap Map<String, RequestBody> params,
                                                        @Part List<MultipartBody.Part> parts);

    /**
     * 创建直播间
     */
    @Multipart
    @POST("ktv/createLiveRoom")
    Observable<BaseResponse<RoomData>> createLiveRoom(@PartMap Map<String, RequestBody> params,
                                                        @Part List<MultipartBody.Part> parts);

    /**
     * 删除播放列表
     */
    @FormUrlEncoded
    @POST("ktv/delAllHisMusic")
    Observable<BaseResponse<Object>> delAllHisMusic(@FieldMap Map<String, Object> params);

    /**
     * 删除播放记录音乐
     */
    @FormUrlEncoded
    @POST("ktv/delHisMusic")
    Observable<BaseResponse<Object>> delHisMusic(@FieldMap Map<String, Object> params);

    /**
     * 删除房间
     */
    @FormUrlEncoded
    @POST("ktv/delKtvroom")
    Observable<BaseResponse<Object>> delKtvroom(@FieldMap Map<String, Object> params);

    /**
     * ktv麦上麦下功能
     */
    @FormUrlEncoded
    @POST("ktv/ktvMaiAction")
    Observable<BaseResponse<Object>> doktvMaiAction(@FieldMap Map<String, Object> params);

    /**
     * 获取切流的房间状态
     */
    @FormUrlEncoded
    @POST("ktv/getKtvRoomInfoByRoomId")
    Observable<BaseResponse<RoomData>> getClipKtvData(@FieldMap Map<String, Object> params);

    /**
     * 获取KTV麦上和麦下的用户
     */
    @FormUrlEncoded
    @POST("ktv/getCustDataFromKtvroom")
    Observable<BaseResponse<List<UserDetailsNewData>>> getCustDataFromKtvroom(@FieldMap Map<String, Object> params);

    /**
     * 根据房间ID获取需要的播放音乐
     */
    @FormUrlEncoded
    @POST("ktv/getDemandMusic ")
    Observable<BaseResponse<List<SongData>>> getDemandMusic(@FieldMap Map<String, Object> params);

    /**
     * 用户进入直播间，添加足迹
     */
    @FormUrlEncoded
    @POST("ktv/joinRoom")
    Observable<BaseResponse<Object>> getFootPrint(@FieldMap Map<String, Object> params);

    /**
     * 获取访问房间记录
     */
    @FormUrlEncoded
    @POST("ktv/getVisitRoomData")
    Observable<BaseResponse<List<MusicSearchEntity>>> getFootRoomData(@FieldMap Map<String, Object> params);

    /**
     * 点播记录音乐
     */
    @FormUrlEncoded
    @POST("ktv/getHisMusic")
    Observable<BaseResponse<List<SongData>>> getHisMusic(@FieldMap Map<String, Object> params);

    /**
     * 获取直播间的房间信息
     */
    @FormUrlEncoded
    @POST("ktv/getKtvLiveRoomInfo")
    Observable<BaseResponse<RoomData>> getKtvLiveRoomInfo(@FieldMap Map<String, Object> params);

    /**
     * 获取KTV房间在线陪聊
     */
    @FormUrlEncoded
    @POST("ktv/getKtvOnlineReporters")
    Observable<BaseResponse<List<UserDetailsNewData>>> getKtvOnlineReporters(@FieldMap Map<String, Object> params);

    /**
     * 获取KTV麦上用户，麦下用户
     */
    @FormUrlEncoded
    @POST("ktv/getKtvRoomMember")
    Observable<BaseResponse<List<UserDetailsNewData>>> getKtvRoomMember(@FieldMap Map<String, Object> params);

    /**
     * 获取VIP点播用户在房间里面的记录
     */
    @FormUrlEncoded
    @POST("ktv/getKtvRoomVip")
    Observable<BaseResponse<List<UserDetailsNewData>>> getKtvRoomVip(@FieldMap Map<String, Object> params);

    /**
     * 获取KTV房间列表
     */
    @FormUrlEncoded
    @POST("ktv/getKtvroomList")
    Observable<BaseResponse<List<RoomData>>> getKtvroomList(@FieldMap Map<String, Object> params);

    /**
     * 歌曲通过歌曲标签得到歌曲
     */
    @FormUrlEncoded
    @POST("ktv/getMusicBytags")
    Observable<BaseResponse<List<SongData>>> getMusicBytags(@FieldMap Map<String, Object> params);

    /**
     * 获取歌手热歌榜，热门标签
     */
    @FormUrlEncoded
    @POST("ktv/getMusicType")
    Observable<BaseResponse<List<CateData>>> getMusicType(@FieldMap Map<String, Object> params);

    /**
     * 搜索音乐
     */
    @FormUrlEncoded
    @POST("ktv/searchIndexList")
    Observable<BaseResponse<SearchDataEntity>> getSearchData(@FieldMap Map<String, Object> params);

    /**
     * KTV 搜索房间
     */
    @FormUrlEncoded
    @POST("ktv/getKtvroomList")
    Observable<BaseResponse<List<MusicSearchEntity>>> getSearchRoomData(@FieldMap Map<String, Object> params);

    /**
     * 歌手信息
     */
    @FormUrlEncoded
    @POST("ktv/getSingerList")
    Observable<BaseResponse<List<SingerData>>> getSingerList(@FieldMap Map<String, Object> params);

    /**
     * 歌手热歌
     */
    @FormUrlEncoded
    @POST("ktv/getSingerMusic")
    Observable<BaseResponse<List<SongData>>> getSingerMusic(@FieldMap Map<String, Object> params);

    /**
     * 歌手标签
     */
    @FormUrlEncoded
    @POST("ktv/getSingerTags")
    Observable<BaseResponse<List<String>>> getSingerTags(@FieldMap Map<String, Object> params);

    /**
     * 领取钻石红包
     */
    @FormUrlEncoded
    @POST("ktv/getReceiveRedpacket")
    Observable<BaseResponse<KtvOpenEntity>> openRedDiamond(@FieldMap Map<String, Object> params);

    /**
     * 钻石红包领取列表
     */
    @FormUrlEncoded
    @POST("ktv/getRedpacketReceiveList")
    Observable<BaseResponse<KtvRedDetailListEnriry>> openRedDiamondList(@FieldMap Map<String, Object> params);

    /**
     * 更换音乐
     */
    @FormUrlEncoded
    @POST("ktv/rechangeMusic")
    Observable<BaseResponse<Object>> rechangeMusic(@FieldMap Map<String, Object> params);

    /**
     * 发送钻石红包
     */
    @FormUrlEncoded
    @POST("ktv/sendRedpacketDiamond")
    Observable<BaseResponse<List<KtvRedEntity>>> sendRedDiamond(@FieldMap Map<String, Object> params);

}
