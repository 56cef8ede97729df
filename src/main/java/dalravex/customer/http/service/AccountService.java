/*
 * Declares the server's user, reporter, money, index, active and tmp endpoints for Retrofit, which
 * generates an implementation from these annotations. Most methods send a form-encoded POST, built
 * from a caller-supplied map, to a path relative to the Retrofit base URL. They return an RxJava 1
 * Observable, which needs a matching call adapter, and the reply is parsed into a BaseResponse
 * with a typed data field. Multipart methods pair a map of named text parts with a list of
 * prebuilt parts. download and the two WeChat calls use GET, and the WeChat calls use absolute
 * URLs and return unwrapped types.
 */
package dalravex.customer.http.service;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

import dalravex.customer.entity.AbilityEntity;
import dalravex.customer.entity.AuthStatusEntity;
import dalravex.customer.entity.BlackEntity;
import dalravex.customer.entity.CashEntity;
import dalravex.customer.entity.ChatAdvanceEntity;
import dalravex.customer.entity.FocusDataEntity;
import dalravex.customer.entity.FocusEntity;
import dalravex.customer.entity.JobEntity;
import dalravex.customer.entity.OrderEntity;
import dalravex.customer.entity.ShareFriendEntity;
import dalravex.customer.entity.SysNoticeEntity;
import dalravex.customer.entity.TaskData;
import dalravex.customer.entity.UploadResponse;
import dalravex.customer.entity.UserCenterEntity;
import dalravex.customer.entity.UserDetailsNewData;
import dalravex.customer.entity.UserEntity;
import dalravex.customer.entity.VersionEntity;
import dalravex.customer.entity.WalletEntity;
import dalravex.customer.entity.WxUserEntity;
import dalravex.customer.http.BaseResponse;

public interface AccountService {
  /**
   * Retrofit rejects a null key or a null value in a FieldMap with IllegalArgumentException, so
   * absent parameters must be left out of the map. Each value is sent as its string form.
   */
  @FormUrlEncoded
  @POST("user/userRegist")
  Observable<BaseResponse<Object>> regist(@FieldMap Map<String, Object> map);

  @FormUrlEncoded
  @POST("user/getRegistCode")
  Observable<BaseResponse<String>> getPhoneCode(@FieldMap Map<String, Object> map);

  @FormUrlEncoded
  @POST("user/getXgeData")
  Observable<BaseResponse<List<String>>> getEspecial(@FieldMap Map<String, Object> map);

  @FormUrlEncoded
  @POST("user/getVisitData")
  Observable<BaseResponse<List<String>>> getSiteway(@FieldMap Map<String, Object> map);

  @FormUrlEncoded
  @POST("user/getJobList")
  Observable<BaseResponse<List<JobEntity>>> getJobInfo(@FieldMap Map<String, Object> map);

  @FormUrlEncoded
  @POST("user/slogin")
  Observable<BaseResponse<UserEntity>> login(@FieldMap Map<String, Object> map);

  @FormUrlEncoded
  @POST("user/resetPassword")
  Observable<BaseResponse<Object>> altPswd(@FieldMap Map<String, Object> map);

  @FormUrlEncoded
  @POST("user/getTaskData")
  Observable<BaseResponse<List<TaskData>>> getTaskData(@FieldMap Map<String, Object> map);

  @FormUrlEncoded
  @POST("reporter/getBeiLovers")
  Observable<BaseResponse<List<Object>>> getBeLovers(@FieldMap Map<String, Object> map);

  @FormUrlEncoded
  @POST("reporter/getEachLovers")
  Observable<BaseResponse<List<Object>>> getEachLovers(@FieldMap Map<String, Object> map);

  @FormUrlEncoded
  @POST("reporter/getMyLovers")
  Observable<BaseResponse<List<Object>>> getMyLovers(@FieldMap Map<String, Object> map);

  @FormUrlEncoded
  @POST("reporter/getVisitor")
  Observable<BaseResponse<List<Object>>> getVisitors(@FieldMap Map<String, Object> map);

  @FormUrlEncoded
  @POST("user/subSuggest")
  Observable<BaseResponse<Object>> uploadSuggestion(@FieldMap Map<String, Object> postmap);

  /**
   * Each PartMap entry becomes a form part named by its key. Each MultipartBody.Part in the list
   * is added as built, so the file part's name and filename come from how the caller created it.
   */
  @Multipart
  @POST("tmp/logUpload")
  Observable<BaseResponse<UploadResponse>> upLoadLogFile(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> file);

  @FormUrlEncoded
  @POST("index/upAppBate")
  Observable<BaseResponse<VersionEntity>> getVersion(@FieldMap Map<String, Object> postMap);

  @GET
  Call<ResponseBody> download(@Url String url);

  @FormUrlEncoded
  @POST("reporter/putCustFocus")
  Observable<BaseResponse<Object>> fav(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("user/isBlack")
  Observable<BaseResponse<BlackEntity>> getBlackUser(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("user/personEdit")
  Observable<BaseResponse<UserEntity>> getUserInfo(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("user/editMobile")
  Observable<BaseResponse<UserEntity>> bandTelPhone(@FieldMap Map<String, Object> params);

  /**
   * Uses the same multipart shape as the log upload: text fields go in the map as RequestBody
   * values and files go in as parts.
   */
  @Multipart
  @POST("user/personEditSave")
  Observable<BaseResponse<String>> updateUser(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> part);

  @FormUrlEncoded
  @POST("reporter/cleCustFocus")
  Observable<BaseResponse<Object>> favCancel(@FieldMap Map<String, Object> params);

  /**
   * getNewFocus also requests user/isFocus but parses the same response into FocusDataEntity
   * instead of FocusEntity, so any change to the server's payload affects both methods.
   */
  @FormUrlEncoded
  @POST("user/isFocus")
  Observable<BaseResponse<FocusEntity>> getFocus(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("user/isFocus")
  Observable<BaseResponse<FocusDataEntity>> getNewFocus(@FieldMap Map<String, Object> params);

  /**
   * Method names and money paths pair as written here: getCostList reads getPayoutDetail and
   * getIncomeList reads getCostDetail. Check the path, not the name, before reusing one.
   */
  @FormUrlEncoded
  @POST("money/getPayoutDetail")
  Observable<BaseResponse<List<OrderEntity>>> getCostList(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("money/getCostDetail")
  Observable<BaseResponse<List<OrderEntity>>> getIncomeList(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("money/getChargeDetail")
  Observable<BaseResponse<List<OrderEntity>>> getRechargeList(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("money/getScoreDetail")
  Observable<BaseResponse<List<OrderEntity>>> getIntegrationList(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("user/getJiaoyou")
  Observable<BaseResponse<List<AbilityEntity>>> getAbilities(@FieldMap Map<String, Object> params);

  @GET("https://api.weixin.qq.com/sns/oauth2/access_token?grant_type=authorization_code")
  Observable<String> getWxAccessToken(@Query("appid") String appid, @Query("secret") String secret, @Query("code") String code);

  @FormUrlEncoded
  @POST("user/wxlogin")
  Observable<BaseResponse<UserEntity>> wechatLogin(@FieldMap Map<String, Object> params);

  /**
   * This URL is also absolute, and the reply is parsed straight into WxUserEntity rather than a
   * BaseResponse.
   */
  @GET("https://api.weixin.qq.com/sns/userinfo")
  Observable<WxUserEntity> getWxUserInfo(@Query("access_token") String token, @Query("openid") String openid);

  /**
   * Three methods here request reporter/getEachLovers, and each parses data into a different list
   * type: Object, UserDetailsNewData and ChatAdvanceEntity.
   */
  @FormUrlEncoded
  @POST("reporter/getEachLovers")
  Observable<BaseResponse<List<UserDetailsNewData>>> getEachUserListData(@FieldMap Map<String, Object> params);

  @Multipart
  @POST("reporter/sentApplyCheck")
  Observable<BaseResponse<Object>> uploadAuthFile(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> part);

  @FormUrlEncoded
  @POST("reporter/getCheckData")
  Observable<BaseResponse<AuthStatusEntity>> getAuthReporterStatus(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("user/getReporterCenterData")
  Observable<BaseResponse<UserCenterEntity>> getReporterCenter(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("user/getCustCenterData")
  Observable<BaseResponse<UserCenterEntity>> getUserCenter(@FieldMap Map<String, Object> params);

  /**
   * Shares user/getReporterCenterData with getReporterCenter but reads data as UserDetailsNewData.
   */
  @FormUrlEncoded
  @POST("user/getReporterCenterData")
  Observable<BaseResponse<UserDetailsNewData>> getUserNewData(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("active/actv1")
  Observable<BaseResponse<List<ShareFriendEntity>>> getShareData(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("user/shareDataSync")
  Observable<BaseResponse<String>> shareSync(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("user/getSysNotice")
  Observable<BaseResponse<SysNoticeEntity>> getSystemNotice(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("user/setCustStatus")
  Observable<BaseResponse<String>> setOnlineStatus(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("reporter/getEachLovers")
  Observable<BaseResponse<List<ChatAdvanceEntity>>> getChatAdvanceList(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("money/getCashPageData")
  Observable<BaseResponse<CashEntity>> getCashPageData(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("money/setCashAccount")
  Observable<BaseResponse<CashEntity>> setCashAccount(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("money/putCashOut")
  Observable<BaseResponse<Object>> cashOut(@FieldMap Map<String, Object> params);

  @FormUrlEncoded
  @POST("money/getWalletData")
  Observable<BaseResponse<WalletEntity>> getWalletData(@FieldMap Map<String, Object> params);
}
