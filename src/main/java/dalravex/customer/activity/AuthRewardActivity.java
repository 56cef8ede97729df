/*
 * Screen where a user enters an invite code during host authentication. On open it sends the user
 * id alone to the invite-code check endpoint; a non-empty string reply is prefilled into the input
 * in a muted colour. When the user confirms, the same endpoint is called with the typed code. On
 * success the code is stored in the status passed in, and the user moves to the sample screen.
 * mCurrentMode tells the shared response handler which of the two calls it is answering.
 */
package dalravex.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.tools.ToastManage;

import java.util.HashMap;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.AuthStatusEntity;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.SocietyService;
import dalravex.customer.utils.FileUtils;
import dalravex.customer.utils.Logger;

public class AuthRewardActivity extends BaseActivity {
    /**
     * The same code is shown in the WeChat label and copied to the clipboard when that label is
     * tapped.
     */
    private static final String WECHAT_CODE = SuggestionActivity.WECHAT_CODE;
    @BindView(R.id.ed_invatecode)
    EditText mEditCode;
    /**
     * 0 while the prefill lookup is pending, 1 once the user has submitted; nothing sets it back
     * to 0.
     */
    private int mCurrentMode = 0;
    private AuthStatusEntity mStatus;
    /**
     * Holds the code returned by the prefill lookup.
     */
    private String inviteCode;

    public static void start(Context context, AuthStatusEntity status) {
        Intent intent = new Intent(context, AuthRewardActivity.class);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_reward);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this, 0);
        initTitle(true, false, "", "主播认证", false, "");
        // Null if the activity was started without the "status" extra.
        mStatus = (AuthStatusEntity) getIntent().getSerializableExtra("status");
        TextView tvWechat = findViewById(R.id.tv_wechat);
        tvWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FileUtils.copyToClipBoardManger(WECHAT_CODE);
                ToastManage.s(mContext, getString(R.string.wechat_copy_success_tip));
            }
        });
        tvWechat.setText(getString(R.string.wechat_auth_tip) + " " + WECHAT_CODE);
        // The initial call omits invest_code, so the reply is read as an existing code to prefill.
        getDataCheck("", false);
    }

    private void getDataCheck(final String code, boolean check) {
        Map<String, Object> map = new HashMap<>();
        // invest_code is only sent when the user is submitting a code to be checked.
        if (check)
            map.put("invest_code", code);
        map.put("cust_id", SpConstant.getUserId());
        Logger.t("code:>>>>>>>>>>>>>>>>>" + new Gson().toJson(map));
        RetrofitClient.getInstance().create(SocietyService.class).checkInvestCode(map).compose(DefaultTransformer.create()).subscribe(new BaseSubscriber<Object>(this, true, true) {
            @Override
            public void onResult(Object entity) {
                // After a submit, success alone is enough: the typed code is carried forward in
                // the status object.
                if (mCurrentMode == 1) {
                    mStatus.setInvatieCode(code);
                    AuthSampleActivity.start(mContext, mStatus);
                } else {
                    // During the prefill call, only a non-empty String reply changes the input;
                    // any other type or an empty string leaves it untouched.
                    if (entity != null && entity instanceof String) {
                        String temp = (String) entity;
                        if (!TextUtils.isEmpty(temp)) {
                            inviteCode = temp;
                            mEditCode.setText(inviteCode);
                            mEditCode.setTextColor(ContextCompat.getColor(mContext, R.color.c_aaa));
                        }
                    }
                }
            }

            // Failures do nothing here, so the user stays on this screen with mCurrentMode
            // unchanged.
            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {

            }
        });
    }

    @OnClick(R.id.tv_ok)
    public void auth() {
        // This local shadows the inviteCode field, so the prefilled field value is not used by the
        // submit.
        String inviteCode = mEditCode.getText().toString();
        mCurrentMode = 1;
        getDataCheck(inviteCode, true);
    }
}
