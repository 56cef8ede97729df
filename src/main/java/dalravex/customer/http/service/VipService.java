/*
 * Wraps five form-encoded POST calls for guard and VIP settings: one read of VipSetData, one list
 * read with untyped Object elements, and three setters whose payload is typed as Object. Each
 * request is sent only when its Observable is subscribed, with the params map entries posted as
 * form fields.
 */
package dalravex.customer.http.service;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

import dalravex.customer.entity.VipSetData;
import dalravex.customer.http.BaseResponse;

public interface VipService {

    @FormUrlEncoded
    @POST("expense/myGuardData")
    Observable<BaseResponse<List<Object>>> myGuardData(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("vip/getVipSetdata")
    Observable<BaseResponse<VipSetData>> getVipSetdata(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("vip/setCustAmous")
    Observable<BaseResponse<Object>> setCustAmous(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("vip/setCustVipPrivacy")
    Observable<BaseResponse<Object>> setCustVipPrivacy(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("vip/setCustPrivacy")
    Observable<BaseResponse<Object>> setCustPrivacy(@FieldMap Map<String, Object> params);
}
