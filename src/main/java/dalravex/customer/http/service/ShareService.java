/*
 * Declares two form-encoded POST endpoints under shares/, one fetching a share address and one
 * sharing a KTV room to the forum, both leaving the payload untyped as BaseResponse<Object>.
 */
package dalravex.customer.http.service;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

import dalravex.customer.http.BaseResponse;

public interface ShareService {
    /**
     * 获取分享地址
     */
    @FormUrlEncoded
    @POST("shares/getShareUrl")
    Observable<BaseResponse<Object>> getShareUrl(@FieldMap Map<String, Object> params);

    /**
     * 分享KTV到动态
     */
    @FormUrlEncoded
    @POST("shares/shareKtvToForum")
    Observable<BaseResponse<Object>> shareToForum(@FieldMap Map<String, Object> params);

}
