/*
 * Loads a user's detail record for the logged-in customer, turns nine of its fields into labelled
 * multi-line text, and passes both the record and the text to the view. A plain success and a
 * response with code 8 both end in setDataList, the latter after the record is marked as needing a
 * charge. A code 0 response opens a dialog that closes the screen. The view's context serves the
 * subscriber, the label resource and the dialog, and must be an Activity for the dialog buttons to
 * work.
 */
package dalravex.customer.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.base.BasePresenter;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.UserDetailsNewData;
import dalravex.customer.http.BaseResponse;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.ChatService;
import dalravex.customer.presenter.contract.UserDetaisContract;
import dalravex.customer.utils.BtnDialog;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.ConvertUtils;
import dalravex.customer.utils.Logger;

public class UserDetailsPresenter extends BasePresenter<UserDetaisContract.View> {

    private UserDetaisContract.View mView;
    /**
     * Kept as a field so the button listeners created together with the dialog can dismiss it.
     */
    private BtnDialog mErrorDialog;

    public UserDetailsPresenter(UserDetaisContract.View view) {
        this.mView = view;
    }

    public void loadData(String cust_id){
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", cust_id);
        map.put("login_cust_id", SpConstant.getUserId());
        Logger.t("map: json >>>>>>>>" + new Gson().toJson(map));
        RetrofitClient.getInstance().create(ChatService.class)
                .getDetailsNewData(map)
                .compose(DefaultTransformer.<UserDetailsNewData>create())
                .subscribe(new BaseSubscriber<UserDetailsNewData>(mView.getContext(), true,false,false,"正在加载中...") {
                    @Override
                    public void onResult(UserDetailsNewData data) {
                        setDataList(data);
                    }

                    @Override
                    public void onResult(BaseResponse<UserDetailsNewData> t) {
                        // This overload sees the raw response: code 8 still renders the data with
                        // needCharge set, code 0 shows its message and ends the page, and a null
                        // response or any other code does nothing here.
                        if(t != null && t.getCode() == 8){
                            UserDetailsNewData data = t.getData();
                            data.setNeedCharge(true);
                            setDataList(data);
                        }else if(t != null && t.getCode() == 0){
                            showErrorDiaog(t.getMsg());
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                    }
                });
    }

    private void setDataList(UserDetailsNewData userDetailsNew){
        // Values go in a fixed order that must match R.array.user_details_user_details; Xge and
        // Siteway pass through ConvertUtils.attachment2List and appendListWithDun, the rest
        // through dealWithString.
        List<String> dataList = new ArrayList<>();
        dataList.add(CommonUtils.dealWithString(userDetailsNew.getCity()));
        dataList.add(CommonUtils.dealWithString(userDetailsNew.getMod()));
        dataList.add(ConvertUtils.appendListWithDun(ConvertUtils.attachment2List(userDetailsNew.getXge())));
        dataList.add(CommonUtils.dealWithString(userDetailsNew.getHight()));
        dataList.add(CommonUtils.dealWithString(userDetailsNew.getWeight()));
        dataList.add(CommonUtils.dealWithString(userDetailsNew.getBlood()));
        dataList.add(CommonUtils.dealWithString(userDetailsNew.getStar()));
        dataList.add(ConvertUtils.appendListWithDun(ConvertUtils.attachment2List(userDetailsNew.getSiteway())));
        dataList.add(CommonUtils.dealWithString(userDetailsNew.getIsLove()));
        String[] userDetailStrs = mView.getContext().getResources().
                getStringArray(R.array.user_details_user_details);
        String cont = "";
        int i = 0;
        // Labels pair with values by index, and a label with an empty value is dropped. For
        // example, a city value followed by an empty second value yields only label 0, the city
        // and a newline. The label array must not be longer than nine entries, or dataList.get(i)
        // goes out of range.
        for(String s : userDetailStrs){
            if(!TextUtils.isEmpty(dataList.get(i))){
                cont += s + dataList.get(i) + "\n";
            }
            i ++;
        }
        mView.setRecyViewData(userDetailsNew,cont);
    }

    /**
     * 错误提示Dialog，关闭后结束页面
     */
    private void showErrorDiaog(String cont) {
        mErrorDialog = new BtnDialog(mView.getContext(), CommonUtils.getString(R.string.dialog_title_tip), cont, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorDialog.dismiss();
                ((Activity)mView.getContext()).finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorDialog.dismiss();
                ((Activity)mView.getContext()).finish();
            }
        });
        // Back key, outside touch and the cancel button are all disabled, so the dialog can only
        // be left through its remaining button, which finishes the Activity.
        mErrorDialog.setCancelable(false);
        mErrorDialog.setCancelOnTouchOutside(false);
        mErrorDialog.hidenCancelBtn();
        mErrorDialog.show();
    }
}
