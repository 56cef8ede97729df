/*
 * Phone-binding screen. Tapping the code button starts its countdown and requests a verification
 * code for the phone shown, sending a key derived from the number. A returned code is written into
 * the code field with the cursor at the end. Confirming checks that the phone and code are both
 * non-empty, then sends them with the stored user id. A reply with a non-empty cust_id is stored
 * under "key_user_id", and the screen closes whenever a result arrives.
 */
package dalravex.customer.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.chat.utils.photovideo.takevideo.utils.SPUtils;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.UserEntity;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.AccountService;
import dalravex.customer.utils.MD5;
import dalravex.customer.widgets.CountDownTextView;

public class BandPhoneActivity extends BaseActivity {
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_get_code)
    CountDownTextView mTvGetCode;
    @BindView(R.id.tv_code)
    EditText mTvCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this, 0);
        initTitle(true, false, "", "绑定手机", false, "");
        mTvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCode();
            }
        });
    }

    public void getCode() {
        String phone = mTvPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.shortToast(mContext, "请输入手机号");
            return;
        }
        // The countdown starts before the request is sent and runs whether or not the request
        // succeeds.
        mTvGetCode.start();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mTvPhone.getText().toString());
        // request key: part of the MD5 of a salted phone number
        map.put("vkey", MD5.encryption("YOUR_VKEY_SALT-" + mTvPhone.getText().toString()).substring(4, 19));
        RetrofitClient.getInstance().create(AccountService.class).getPhoneCode(map)
                .compose(DefaultTransformer.create()).subscribe(new BaseSubscriber<String>(mContext, false, true) {


            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
            }

            // The returned code fills the input directly; setSelection moves the cursor to its
            // end, for example to 6 for a six-character code.
            @Override
            public void onResult(String code) {
                mTvCode.setText(code);
                if (!TextUtils.isEmpty(code))
                    mTvCode.setSelection(code.length());

            }
        });
    }

    /**
     * Both checks run before any request, and the phone is checked first, so an empty phone shows
     * only the phone prompt.
     */
    @OnClick(R.id.tv_ok)
    public void commit() {
        String phone = mTvPhone.getText().toString();
        String code = mTvCode.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.shortToast(mContext, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.shortToast(mContext, "请输入验证码");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", SpConstant.getUserId());
        map.put("code", code);
        map.put("mobile", phone);
        RetrofitClient.getInstance().create(AccountService.class).bandTelPhone(map)
                .compose(DefaultTransformer.create()).subscribe(new BaseSubscriber<UserEntity>(mContext, false, true) {
            @Override
            public void onResult(UserEntity entity) {
                // The stored user id is replaced only when the reply carries a non-empty cust_id.
                if (entity != null && !TextUtils.isEmpty(entity.getCust_id())) {
                    SPUtils.put(mContext, "key_user_id", entity.getCust_id());
                }
                // finish() runs for any non-error result, including a null entity.
                finish();
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
            }
        });
    }
}
