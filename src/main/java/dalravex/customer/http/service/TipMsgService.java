/*
 * Fetches comment, support and present notice details, each as a form-encoded POST whose
 * Observable emits a BaseResponse holding a list of the matching entity type. The three calls
 * share no state, so they may be subscribed in any order or at the same time.
 */
package dalravex.customer.http.service;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

import dalravex.customer.entity.ForumCommentData;
import dalravex.customer.entity.ForumGiftData;
import dalravex.customer.entity.ForumZangData;
import dalravex.customer.http.BaseResponse;

public interface TipMsgService {

    @FormUrlEncoded
    @POST("msg/getCommentNoticeDetail")
    Observable<BaseResponse<List<ForumCommentData>>> getCommentNoticeDetail(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("msg/getSupportNoticeDetail")
    Observable<BaseResponse<List<ForumZangData>>> getSupportNoticeDetail(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("msg/getPresentNoticeDetail")
    Observable<BaseResponse<List<ForumGiftData>>> getPresentNoticeDetail(@FieldMap Map<String, Object> params);
}
