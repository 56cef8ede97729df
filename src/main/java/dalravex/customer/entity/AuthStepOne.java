/*
 * Handles phone-number verification: the user enters a mobile number, requests an SMS code with
 * getCode, and doNext submits the number and code as step 1 of the authentication upload. getCode
 * starts the countdown button and sends the number with a derived vkey; the returned string is
 * toasted and also filled into the code field. bandPhone checks both fields locally before its
 * request, and the listener's next() is reached only on a successful response.
 */
package dalravex.customer.entity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import dalravex.customer.R;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.Utils;
import dalravex.customer.http.service.AccountService;
import dalravex.customer.utils.MD5;
import dalravex.customer.widgets.CountDownTextView;

/**
 * 实名手机号验证
 */
public class AuthStepOne extends AuthStep {

    private CountDownTextView mTvGetCode;
    private EditText mTvPhone;
    private EditText mTvCode;

    public AuthStepOne(Activity mActivity, View mRootView, AuthStatusEntity mAuthStatus) {
        super(mActivity, mRootView, mAuthStatus);
    }

    @Override
    public void initViews() {
        mTvPhone = (EditText) findViewById(R.id.tv_phone);
        mTvCode = (EditText) findViewById(R.id.tv_code);
        mTvGetCode = (CountDownTextView) findViewById(R.id.tv_get_code);
        mTvGetCode.setCountDownColor(R.color.gray_main_text,R.color.red_main);
    }

    @Override
    public void initEvents() {
        mTvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
    }

    @Override
    public boolean validate() {
        // Reports valid unconditionally. Empty fields are caught inside bandPhone instead.
        return true;
    }

    @Override
    public void doNext() {
        super.doNext();
        // Submission is asynchronous; advancing happens in the subscriber's onResult.
        bandPhone();
    }


    public void getCode() {
        // Only emptiness is checked, so any non-empty text is sent as the mobile number.
        if (TextUtils.isEmpty(mTvPhone.getText().toString())) {
            ToastUtil.shortToast(mContext, "请输入手机号");
            return;
        }
        // The countdown starts before the request is made, so it keeps running even if the request
        // fails.
        mTvGetCode.start();
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mTvPhone.getText().toString());
        // vkey is the MD5.encryption result of a fixed prefix joined to the phone number, cut to
        // characters 4 through 18 (15 characters). substring throws if that string is shorter than
        // 19 characters.
        params.put("vkey", MD5.encryption("SALT_PLACEHOLDER-" + mTvPhone.getText().toString()).substring(4, 19));
        RetrofitClient.getInstance().create(AccountService.class).getPhoneCode(params)
                .compose(DefaultTransformer.<String>create())
                .subscribe(new BaseSubscriber<String>(mContext, false, true) {
                    @Override
                    public void onResult(String s) {
                        ToastUtil.shortToast(mContext, s);
                        // The response string is both toasted and written into the code field. The
                        // cursor then moves to its end, so further typing appends to it.
                        mTvCode.setText(s);
                        if (!TextUtils.isEmpty(s)) {
                            mTvCode.setSelection(s.length());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable error) {

                    }
                });
    }


    private void bandPhone() {
        String phone = mTvPhone.getText().toString();
        String code = mTvCode.getText().toString();
        // The phone is checked before the code, so when both are empty only the phone prompt
        // appears.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.shortToast(mContext, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.shortToast(mContext, "请输入验证码");
            return;
        }

        Map<String, RequestBody> params = new HashMap<>();
        params.put("cust_id", Utils.convertToTxtRequestBody(SpConstant.getUserId()));
        params.put("step", Utils.convertToTxtRequestBody("1"));
        params.put("mobile", Utils.convertToTxtRequestBody(phone));
        params.put("code", Utils.convertToTxtRequestBody(code));
        // Step 1 carries no files, but uploadFile still takes a part list, which stays empty here.
        List<MultipartBody.Part> partList = new ArrayList<>();

        RetrofitClient.getInstance().create(AccountService.class).uploadAuthFile(params, partList)
                .compose(DefaultTransformer.<Object>create())
                .subscribe(new BaseSubscriber<Object>(mContext, true, true) {
                    @Override
                    public void onResult(Object o) {
                        // Advances to the next step only after the server accepts the number and
                        // code.
                        mOnNextActionListener.next();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable error) {

                    }
                });
    }
}
