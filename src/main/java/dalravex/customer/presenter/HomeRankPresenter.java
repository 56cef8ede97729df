/*
 * Loads one page of a ranked user list for the logged-in customer and passes it to the view's
 * setDataList, with the kind of ranking chosen by an integer type.
 */
package dalravex.customer.presenter;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.base.BasePresenter;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.UserDetailsNewData;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.HomeService;
import dalravex.customer.presenter.contract.HomeRankViewContract;
import dalravex.customer.utils.Logger;

public class HomeRankPresenter extends BasePresenter<HomeRankViewContract.View> {

    private HomeRankViewContract.View mView;

    public HomeRankPresenter(HomeRankViewContract.View view) {
        this.mView = view;
    }

    public void loadData(int page,int type){
        Map<String, Object> map = new HashMap<>();
        // page and type are sent as strings, so page 2 and type 1 become "2" and "1", while
        // cust_id comes from SpConstant rather than from the caller.
        map.put("page", page+"");
        map.put("cust_id", SpConstant.getUserId());
        map.put("type", type+"");
        Logger.t("map>>>>>>>>>>>>>>>>" + new Gson().toJson(map));
        // mView.getContext() is read when the request is built, so the view must be able to supply
        // its context by the time loadData is called.
        RetrofitClient.getInstance().create(HomeService.class)
                .getRankUser(map)
                .compose(DefaultTransformer.<List<UserDetailsNewData>>create())
                .subscribe(new BaseSubscriber<List<UserDetailsNewData>>(mView.getContext(), true,true) {
                    @Override
                    public void onResult(List<UserDetailsNewData> data) {
                        mView.setDataList(data);
                    }
                    // A failed request leaves the view untouched; only a successful result reaches
                    // setDataList.
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                    }
                });
    }
}
