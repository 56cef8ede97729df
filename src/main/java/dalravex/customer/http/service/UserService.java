/*
 * Groups form-encoded POST calls for buying heart money, opening a guard service, two ranking
 * lists and the account's diamond and score totals. Each returns an RxJava Observable that sends
 * its request only when subscribed and emits a BaseResponse, with params entries posted as form
 * fields. The two money calls leave the payload typed as Object, so callers can only tell success
 * from failure.
 */
package dalravex.customer.http.service;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

import dalravex.customer.entity.AccountData;
import dalravex.customer.entity.UserDetailsNewData;
import dalravex.customer.http.BaseResponse;

public interface UserService {

    @FormUrlEncoded
    @POST("money/buyHeartMoney")
    Observable<BaseResponse<Object>> buyHeartMoney(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("money/openGuardService")
    Observable<BaseResponse<Object>> openGuardService(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("expense/getPresentPaihang")
    Observable<BaseResponse<List<UserDetailsNewData>>> getPresentPaihang(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("expense/getGuardPaihang")
    Observable<BaseResponse<List<UserDetailsNewData>>> getGuardPaihang(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("money/getAccountDiamondAndScore")
    Observable<BaseResponse<AccountData>> getAccountDiamondAndScore(@FieldMap Map<String, Object> params);
}
