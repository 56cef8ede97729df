/*
 * Sample screen shown before host authentication. It colours key phrases of four requirement
 * texts. When the user confirms, it fetches the current authentication status for the stored user
 * id and acts on it. The invite code from the incoming status is copied onto the fetched status.
 * For status 0 or 1 the user goes on to the reporter wizard. Status 2 shows a toast saying the
 * user is already a host, and any other value does nothing.
 */
package dalravex.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.AuthStatusEntity;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.AccountService;

public class AuthSampleActivity extends BaseActivity {
    @BindView(R.id.tv_des_step2)
    TextView mTvDesStep2;
    @BindView(R.id.tv_des_step3)
    TextView mTvDesStep3;
    @BindView(R.id.tv_des_step4)
    TextView mTvDesStep4;
    @BindView(R.id.tv_des_step5)
    TextView mTvDesStep5;
    /**
     * Received from the previous screen; used only to forward its invite code.
     */
    private AuthStatusEntity mStatus;

    public static void start(Context context, AuthStatusEntity status) {
        Intent intent = new Intent(context, AuthSampleActivity.class);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_sample);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this, 0);
        initTitle(true, false, "", "主播认证", false, "");
        mStatus = (AuthStatusEntity) getIntent().getSerializableExtra("status");
        setStepDes();
    }

    private void setStepDes() {
        // Every highlighted range uses this single colour.
        int color = Color.parseColor("#D12291");
        SpannableString span = new SpannableString("相册上传至少3张以上。必须清晰、漂亮且是同一人。可以适当诱惑，但是不可太暴露。");
        // 设置颜色
        span.setSpan(new ForegroundColorSpan(color), 6, 11, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(new ForegroundColorSpan(color), 13, 24, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(new ForegroundColorSpan(color), 26, 31, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mTvDesStep2.setText(span);

        SpannableString span1 = new SpannableString("视频动态必须和相册是同一人，大小不超过5MB。视频清晰、漂亮可以诱惑，但是不可太暴露。");
        // 设置颜色
        span1.setSpan(new ForegroundColorSpan(color), 7, 13, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        span1.setSpan(new ForegroundColorSpan(color), 23, 30, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        span1.setSpan(new ForegroundColorSpan(color), 32, 34, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mTvDesStep3.setText(span1);

        SpannableString span2 = new SpannableString("自拍认证只能是自己，且必须和身份证上是同一人，否则认证不通过。");
        // 设置颜色
        span2.setSpan(new ForegroundColorSpan(color), 4, 9, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        span2.setSpan(new ForegroundColorSpan(color), 13, 23, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mTvDesStep4.setText(span2);

        SpannableString span3 = new SpannableString("语音认证尽量保持周围环境安静，声音诱惑。时长不得低于6秒，最高不得多于20秒。");
        // 设置颜色
        span3.setSpan(new ForegroundColorSpan(color), 10, 20, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mTvDesStep5.setText(span3);
    }

    @OnClick(R.id.tv_ok)
    public void auth() {
        // Navigation depends on the server's current status, not on the status passed in.
        getAuthStatus();
    }

    private void getAuthStatus() {
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance().create(AccountService.class).getAuthReporterStatus(map).compose(DefaultTransformer.create()).subscribe(new BaseSubscriber<AuthStatusEntity>(mContext, true) {
            @Override
            public void onResult(AuthStatusEntity authStatusEntity) {
                // A null reply ends the handler without navigating.
                if (authStatusEntity == null)
                    return;
                int status = authStatusEntity.getStatus();
                // The fetched entity is a new object, so the code entered earlier is copied onto
                // it before it is passed on.
                if (mStatus != null) {
                    authStatusEntity.setInvatieCode(mStatus.getInvatieCode());
                }
                // Status 1 and status 0 both open the wizard; 2 only toasts, and other values do
                // nothing.
                if (status == 1) {
                    AuthReporterActivity.start(mContext, authStatusEntity);
                } else if (status == 2) {
                    ToastUtil.shortToast(mContext, "您已经是主播啦~");
                } else if (status == 0) {
                    AuthReporterActivity.start(mContext, authStatusEntity);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {

            }
        });
    }
}
