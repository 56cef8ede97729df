/*
 * Fetches one of two ranking lists for a given customer and hands it to the view: the guard
 * ranking when the flag is set, the present ranking otherwise. Both branches send the same
 * single-entry request map through a UserService call, unwrap it with DefaultTransformer and
 * deliver a List of UserDetailsNewData to the view's setDataList.
 */
package dalravex.customer.presenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.base.BasePresenter;
import dalravex.customer.entity.UserDetailsNewData;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.UserService;
import dalravex.customer.presenter.contract.GuardRankViewContract;

/**
 * 守护榜、礼物榜
 */
public class GuardRankPresenter extends BasePresenter<GuardRankViewContract.View> {

    /**
     * View supplied at construction; every callback below writes its result through it, and its
     * context is handed to each subscriber when the request starts.
     */
    private GuardRankViewContract.View mView;

    public GuardRankPresenter(GuardRankViewContract.View view) {
        this.mView = view;
    }

    public void loadData(String cust_id , boolean guard){
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", cust_id);
        // Both endpoints receive the same map holding only cust_id; the flag only decides which
        // one is called.
        if(guard){
            RetrofitClient.getInstance().create(UserService.class)
                    .getGuardPaihang(map)
                    .compose(DefaultTransformer.<List<UserDetailsNewData>>create())
                    .subscribe(new BaseSubscriber<List<UserDetailsNewData>>(mView.getContext(), true, true,false,"正在加载中...") {
                        @Override
                        public void onResult(List<UserDetailsNewData> data) {
                            mView.setDataList(data);
                        }
                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable e) {
                            // After a failed guard request the view receives null instead of
                            // keeping its old list, so setDataList has to accept null.
                            mView.setDataList(null);
                        }
                    });
        }else{
            RetrofitClient.getInstance().create(UserService.class)
                    .getPresentPaihang(map)
                    .compose(DefaultTransformer.<List<UserDetailsNewData>>create())
                    .subscribe(new BaseSubscriber<List<UserDetailsNewData>>(mView.getContext(), true, true,false,"正在加载中...") {
                        @Override
                        public void onResult(List<UserDetailsNewData> data) {
                            mView.setDataList(data);
                        }
                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable e) {
                        }
                    });
        }

    }
}
