/*
 * Signs the user in with phone number and password. login rejects empty fields, then posts the
 * credentials with the stored location, a channel value and a platform value to the account
 * service. On success it saves the returned user and opens either the profile editor or the main
 * screen. It then posts an EVENT_CLOSE MsgEvent so the other login screens close, and finishes
 * itself; close finishes this screen when such an event arrives on the main thread. The EditText
 * fields stay null until ButterKnife.bind runs in onCreate.
 */
package dalravex.customer.activity.Login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.activity.MainActivity;
import dalravex.customer.activity.RegistActivity;
import dalravex.customer.activity.UserEditActivity;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.constant.ChatConstants;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.MsgEvent;
import dalravex.customer.entity.UserEntity;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.AccountService;
import dalravex.customer.utils.APKUtil;
import dalravex.customer.utils.Logger;

/**
 * 手机号密码登录
 */
public class LoginPhoneActivity extends BaseActivity {

    @BindView(R.id.tv_phone)
    EditText mTvPhone;
    @BindView(R.id.tv_pswd)
    EditText mTvPswd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone);
        // Must follow setContentView, because binding looks up tv_phone, tv_pswd and the three
        // click targets in the inflated layout and throws if any of them is missing.
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this, 0);
        initTitle(true, false, "", "手机号登录", false, "");
    }

    /**
     * 登录成功后关闭登录相关界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void close(MsgEvent msgEvent) {
        // MsgEvent codes other than EVENT_CLOSE are ignored, so this subscriber can share the
        // event bus with unrelated events.
        if (msgEvent.getCode() == ChatConstants.EVENT_CLOSE) {
            finish();
        }
    }

    /**
     * 登录
     */
    @OnClick(R.id.tv_login)
    public void login() {
        String phone = mTvPhone.getText().toString();
        String password = mTvPswd.getText().toString();
        // Only empty input is rejected here; any non-empty phone or password goes to the server as
        // typed.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.shortToast(mContext, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.shortToast(mContext, "请输入密码");
            return;
        }
        // The request carries the plain credentials plus the stored longitude and latitude, the
        // "UMENG_CHANNEL" manifest meta-data value as refway, and the fixed plat value "1".
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("pwd", password);
        map.put("lng", SpConstant.getUserLng());
        map.put("lat", SpConstant.getUserLat());
        map.put("refway", APKUtil.getMetaDataValue(mContext, "UMENG_CHANNEL"));
        map.put("plat", "1");
        // 日志中不输出密码
        Map<String, Object> logMap = new HashMap<>(map);
        // The copy loses pwd, so only the log omits it and the map actually sent still carries the
        // password.
        logMap.remove("pwd");
        Logger.t("json:>>>>>>>>>>" + new Gson().toJson(logMap));

        RetrofitClient.getInstance().create(AccountService.class)
                .login(map)
                .compose(DefaultTransformer.<UserEntity>create())
                .subscribe(new BaseSubscriber<UserEntity>(mContext, true, true) {
                    @Override
                    public void onResult(UserEntity response) {
                        // A null result ends the flow: nothing is saved, no screen opens and this
                        // screen stays.
                        if (response == null) return;
                        //保存登录资料
                        SpConstant.saveUser(mContext, response);
                        // Runs after saveUser, so any client rebuilt here is created once the new
                        // login data is stored.
                        RetrofitClient.recreateRetrofit();
                        // is_fullcheck 0 opens UserEditActivity with full=false; any other value
                        // opens MainActivity.
                        if (response.getIs_fullcheck() == 0) {
                            // 未完善信息登入，进入输入资料界面
                            Intent intent = new Intent(mContext, UserEditActivity.class);
                            intent.putExtra("full", false);
                            startActivity(intent);
                        } else {
                            // 进入主页面
                            startActivity(new Intent(mContext, MainActivity.class));
                        }
                        // 关闭选择登录、注册等界面
                        EventBus.getDefault().post(new MsgEvent(ChatConstants.EVENT_CLOSE));
                        // This screen finishes directly, whether or not the event posted above
                        // also reaches its close method.
                        finish();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });
    }

    /**
     * 忘记密码
     */
    @OnClick(R.id.tv_forget)
    public void forget() {
        // regist opens the same RegistActivity without this extra, so that activity tells the two
        // flows apart by the forget flag.
        Intent intent = new Intent(mContext, RegistActivity.class);
        intent.putExtra("forget", true);
        startActivity(intent);
    }

    /**
     * 注册
     */
    @OnClick(R.id.tv_to_register)
    public void regist() {
        startActivity(new Intent(mContext, RegistActivity.class));
    }
}
