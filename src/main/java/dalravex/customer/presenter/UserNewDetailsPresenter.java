/*
 * Drives a user detail screen by loading and formatting the user's details, checking whether that
 * user is marked black for the logged-in customer, and buying and then revealing the user's WeChat
 * number. The viewed user's id is stored in mUserId through setUserId and read by the purchase,
 * WeChat and black-list calls, while loadData takes its id as an argument. Purchase and reveal run
 * in sequence, because viewWxnumber is private and only starts after wxnumOrder succeeds. Each
 * request is built as a map, sent through RetrofitClient, unwrapped by DefaultTransformer and
 * reported to the view.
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
import dalravex.customer.entity.BlackEntity;
import dalravex.customer.entity.UserDetailsNewData;
import dalravex.customer.entity.WechatEntity;
import dalravex.customer.http.BaseResponse;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.AccountService;
import dalravex.customer.http.service.ChatService;
import dalravex.customer.presenter.contract.UserNewDetaisContract;
import dalravex.customer.utils.BtnDialog;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.ConvertUtils;
import dalravex.customer.utils.Logger;

public class UserNewDetailsPresenter extends BasePresenter<UserNewDetaisContract.View> {

    private UserNewDetaisContract.View mView;
    private BtnDialog mErrorDialog;
    /**
     * Id of the user being viewed; setUserId must be called before payForWechatPrice or
     * getBlackUser, since both put this id into their request maps.
     */
    private String mUserId;

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public UserNewDetailsPresenter(UserNewDetaisContract.View view) {
        this.mView = view;
    }

    /**
     * 购买微信号
     */
    public void payForWechatPrice() {
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", mUserId);
        map.put("login_cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance().create(ChatService.class)
                .wxnumOrder(map)
                .compose(DefaultTransformer.<Object>create())
                .subscribe(new BaseSubscriber<Object>(mView.getContext(), true, true, "正在支付中...") {
                    @Override
                    public void onResult(Object o) {
                        // A successful order triggers the lookup of the number, so the view only
                        // receives it after the payment request goes through.
                        viewWxnumber();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                    }
                });
    }

    /**
     * 查看微信号
     */
    private void viewWxnumber() {
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", mUserId);
        map.put("login_cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance().create(ChatService.class)
                .viewWxnumber(map)
                .compose(DefaultTransformer.<WechatEntity>create())
                .subscribe(new BaseSubscriber<WechatEntity>(mView.getContext()) {
                    @Override
                    public void onResult(WechatEntity wechatEntity) {
                        // A null entity leaves the view unchanged; otherwise setViewSuccess
                        // receives the number.
                        if (wechatEntity != null) {
                            mView.setViewSuccess(wechatEntity.getWxNumber());
                        }
                    }
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                    }
                });
    }

    /**
     * 是否已经拉黑
     */
    public void getBlackUser() {
        Map<String, Object> map = new HashMap<>();
        // Roles are reversed from the other requests: the logged-in customer is cust_id and the
        // viewed user is bei_cust_id.
        map.put("cust_id", SpConstant.getUserId());
        map.put("bei_cust_id", mUserId);
        RetrofitClient.getInstance().create(AccountService.class)
                .getBlackUser(map)
                .compose(DefaultTransformer.<BlackEntity>create())
                .subscribe(new BaseSubscriber<BlackEntity>(mView.getContext()) {
                    @Override
                    public void onResult(BlackEntity blackEntity) {
                        // Only the exact string "1" counts as black; a null entity, a null flag or
                        // any other value gives false.
                        boolean isBlack = blackEntity != null && "1".equals(blackEntity.getIsBlack());
                        mView.setBlack(isBlack);
                    }
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                    }
                });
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
                        // Code 8 renders the returned data with needCharge set, code 0 shows the
                        // server message in a dialog that ends the page, and a null response or
                        // any other code does nothing in this overload.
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

    /**
     * 错误提示Dialog，关闭后结束页面
     */
    private void showErrorDiaog(String cont) {
        // Both buttons dismiss the dialog and then finish the screen, which requires the view's
        // context to be an Activity; the dialog is kept in mErrorDialog so these listeners can
        // reach it.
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
        // Back key, outside touch and the cancel button are all disabled, leaving the dialog's
        // button as the only exit.
        mErrorDialog.setCancelable(false);
        mErrorDialog.setCancelOnTouchOutside(false);
        mErrorDialog.hidenCancelBtn();
        mErrorDialog.show();
    }

    private void setDataList(UserDetailsNewData userDetailsNew){
        // Nine values in a fixed order are matched by index to the labels in
        // R.array.user_details_user_details; Xge and Siteway go through attachment2List and
        // appendListWithDun, and the rest go through dealWithString.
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
        // A label is written only when its value is non-empty, as label, value and newline, so an
        // empty height skips the fourth label. More than nine labels would make dataList.get(i) go
        // out of range.
        for(String s : userDetailStrs){
            if(!TextUtils.isEmpty(dataList.get(i))){
                cont += s + dataList.get(i) + "\n";
            }
            i ++;
        }
        mView.setRecyViewData(userDetailsNew,cont);
    }
}
