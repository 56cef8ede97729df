/*
 * Declares Retrofit endpoints for group chats: listing and creating groups, reading and changing
 * member settings, joining, quitting, removing members, handling join requests and notices,
 * searching friends and groups, and filing complaints. Each call is a POST that yields an RxJava
 * Observable of BaseResponse and runs only on subscription. Several paths are reached by two
 * methods with different encodings or result types, so the caller chooses by whether files go
 * along and which payload it needs.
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

import dalravex.customer.entity.GroupNumData;
import dalravex.customer.entity.MsgNoticeEntity;
import dalravex.customer.entity.SearchResponse;
import dalravex.customer.entity.TeamApplyResponse;
import dalravex.customer.entity.TeamBannedEnity;
import dalravex.customer.entity.TeamEntity;
import dalravex.customer.entity.TeamMemberEntity;
import dalravex.customer.entity.TeamMemberResponse;
import dalravex.customer.entity.TeamResponse;
import dalravex.customer.entity.UserEntity;
import dalravex.customer.http.BaseResponse;

public interface TeamGroupService {

    /**
     * Params entries go out as form fields; a null map, key or value makes Retrofit throw
     * IllegalArgumentException, and the subscriber must unwrap the TeamResponse from BaseResponse
     * itself.
     */
    @FormUrlEncoded
    @POST("group/getMyCreateGroupAndJoinGroup")
    Observable<BaseResponse<TeamResponse>> getTeamList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("group/getInvestFriendDatas")
    Observable<BaseResponse<TeamMemberResponse>> getInvestFriendDatas(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("group/choseFriendSubs")
    Observable<BaseResponse<Object>> choseFriendSubs(@FieldMap Map<String, Object> params);

    /**
     * The text fields in params and the image parts in list travel in one multipart body, and the
     * created group comes back decoded into TeamEntity. A null list adds no file parts.
     */
    @Multipart
    @POST("group/createGroupData")
    Observable<BaseResponse<TeamEntity>> createTeamGroup(@PartMap Map<String, RequestBody> params,
                                                         @Part List<MultipartBody.Part> list);

    @FormUrlEncoded
    @POST("group/getGroupDetailData")
    Observable<BaseResponse<TeamEntity>> getGroupDetailData(@FieldMap Map<String, Object> params);

    //群聊设置-基本信息
    @FormUrlEncoded
    @POST("group/getGroupPersonData")
    Observable<BaseResponse<TeamMemberEntity>> getGroupPersonData(@FieldMap Map<String, Object> params);

    //设置群昵称
    @FormUrlEncoded
    @POST("group/gaveMyGroupNickname")
    Observable<BaseResponse<Object>> gaveMyGroupNickname(@FieldMap Map<String, Object> params);

    //群聊设置-消息免打扰，保存通讯录
    @FormUrlEncoded
    @POST("group/setGroupMsgNodisturb")
    Observable<BaseResponse<Object>> setGroupMsgNodisturb(@FieldMap Map<String, Object> params);

    //聊天置顶
    @FormUrlEncoded
    @POST("group/setGroupTop")
    Observable<BaseResponse<Object>> setGroupTop(@FieldMap Map<String, Object> params);

    //群聊设置-摇一摇，发布动态可见，接收群成员消息，群聊邀请确认
    @FormUrlEncoded
    @POST("group/setAndGetGroupFibdData")
    Observable<BaseResponse<TeamBannedEnity>> setAndGetGroupFibdData(@FieldMap Map<String, Object> params);

    // 群聊设置-@ 了我的消息 会有推送
    @FormUrlEncoded
    @POST("group/setAndGetGroupFibdData")
    Observable<BaseResponse<Object>> setBannedData(@FieldMap Map<String, Object> params);

    //退出群聊
    @FormUrlEncoded
    @POST("group/quitGroup")
    Observable<BaseResponse<Object>> quitGroup(@FieldMap Map<String, Object> params);

    //清空聊天记录
    @FormUrlEncoded
    @POST("group/removeChatGroup")
    Observable<BaseResponse<Object>> removeChatGroup(@FieldMap Map<String, Object> params);

    //获取群成员列表
    @FormUrlEncoded
    @POST("group/getGroupMemberList")
    Observable<BaseResponse<List<TeamMemberEntity>>> getGroupMemberList(@FieldMap Map<String, Object> params);

    //将成员移出群聊
    @FormUrlEncoded
    @POST("group/deleteCustFromGroup")
    Observable<BaseResponse<Object>> deleteCustFromGroup(@FieldMap Map<String, Object> params);

    /**
     * Same path as setGroupEdit: this multipart variant carries a new image along with the text
     * fields, while setGroupEdit posts text-only form fields, and both decode the updated group
     * into TeamEntity.
     */
    @Multipart
    @POST("group/setGroupEdit")
    Observable<BaseResponse<TeamEntity>> changeGroupEdit(@PartMap Map<String, RequestBody> params,
                                                         @Part List<MultipartBody.Part> list);

    @FormUrlEncoded
    @POST("group/setGroupEdit")
    Observable<BaseResponse<TeamEntity>> setGroupEdit(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("group/applyJoinGroup")
    Observable<BaseResponse<Object>> applyJoinGroup(@FieldMap Map<String, Object> params);

    //获取群聊的消息列表
    @FormUrlEncoded
    @POST("group/getGroupMessageBox")
    Observable<BaseResponse<TeamApplyResponse>> getGroupMessageBox(@FieldMap Map<String, Object> params);

    //通过群请求
    @FormUrlEncoded
    @POST("group/resApplyGroup")
    Observable<BaseResponse<Object>> resApplyGroup(@FieldMap Map<String, Object> params);

    //通过tid获取多人通话显示人数
    @FormUrlEncoded
    @POST("group/getGroupNumberByTid")
    Observable<BaseResponse<GroupNumData>> getGroupNumberByTid(@FieldMap Map<String, Object> params);

    //加入群聊请求
    @FormUrlEncoded
    @POST("group/subJoinGroupWay")
    Observable<BaseResponse<Object>> subJoinGroupWay(@FieldMap Map<String, Object> params);

    //群聊通知
    @FormUrlEncoded
    @POST("msg/getMsgNotice")
    Observable<BaseResponse<MsgNoticeEntity>> getMsgNotice(@FieldMap Map<String, Object> params);

    /**
     * Returns one SearchResponse covering friends and groups together, whereas searchGroups,
     * searchGroupList and searchFriends each return a plain list of a single kind.
     */
    @FormUrlEncoded
    @POST("group/searchFriendsAndGroup")
    Observable<BaseResponse<SearchResponse>> searchFriendsAndGroup(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("group/searchGroups")
    Observable<BaseResponse<List<TeamEntity>>> searchGroups(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("group/searchGroupList")
    Observable<BaseResponse<List<TeamEntity>>> searchGroupList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("group/searchFriends")
    Observable<BaseResponse<List<UserEntity>>> searchFriends(@FieldMap Map<String, Object> params);

    /**
     * Complaint fields go in params and any attached files in list; the result payload is read as
     * an untyped Object, so callers can only check success.
     */
    @Multipart
    @POST("group/subGroupComplain")
    Observable<BaseResponse<Object>> subGroupComplain(@PartMap Map<String, RequestBody> params,
                                                      @Part List<MultipartBody.Part> list);
}
