/*
 * Runs both new-user registration and password reset on one form; the boolean extra "forget" picks
 * between them. The phone field drives getCode, which starts the countdown, requests a code and
 * writes the response into the code field. regist checks the three fields, builds one parameter
 * map and sends it to altPswd or regist. A reset returns to phone login. A registration saves the
 * returned user, rebuilds the Retrofit client, then opens either profile completion or the main
 * screen. A RESULT_OK from profile completion, or an EVENT_CLOSE event, closes this screen.
 */
package dalravex.customer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.sh.sdk.shareinstall.ShareInstall;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

import dalravex.customer.R;
import dalravex.customer.activity.Login.LoginPhoneActivity;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.chat.utils.photovideo.takevideo.utils.SPUtils;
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
import dalravex.customer.utils.MD5;
import dalravex.customer.widgets.CountDownTextView;
import dalravex.customer.widgets.SelectGenderDialog;

/**
 * 注册
 */
public class RegistActivity extends BaseActivity {

    @BindView(R.id.tv_code)
    EditText mTvCode;
    @BindView(R.id.tv_regist)
    TextView mTvSubmit;
    @BindView(R.id.tv_phone)
    EditText mTvPhone;
    @BindView(R.id.tv_pswd)
    EditText mTvPswd;
    @BindView(R.id.tv_get_code)
    CountDownTextView mTvGetCode;
    private SelectGenderDialog mDialog;
    private boolean mIsFeMale;
    /**
     * True when the screen is opened with the "forget" extra. It decides the title, the button
     * text, which endpoint is called and what happens after success.
     */
    private boolean mIsForgetPswd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this,0);
        initContent();
    }


    private void initContent() {
        // Defaults to false, so an intent without the extra shows registration. For example,
        // forget=true gives the title 修改密码 and the button text 确定.
        mIsForgetPswd = getIntent().getBooleanExtra("forget",false);
        initTitle(true,false,"",mIsForgetPswd ? "修改密码" : "新用户注册",false,"");
        mTvSubmit.setText(mIsForgetPswd ? "确定" : "立即注册");
        mTvGetCode.setCountDownColor(R.color.white,R.color.gray_main_text);
        // The code button's click is wired here rather than in the generated binding, which binds
        // no click for tv_get_code.
        mTvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void close(MsgEvent msgEvent){
        // Events with any other code are ignored.
        if (msgEvent.getCode() == ChatConstants.EVENT_CLOSE){
            finish();
        }
    }

    public void getCode() {
        // Only emptiness is checked; any non-empty text is sent as the mobile number.
        if (TextUtils.isEmpty(mTvPhone.getText().toString())) {
            ToastUtil.shortToast(mContext, "请输入手机号");
            return;
        }
        // The countdown starts before the request is sent, so it keeps running even when the
        // request fails, since onError does nothing.
        mTvGetCode.start();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mTvPhone.getText().toString());
        // vkey is built from a fixed prefix plus the phone number, hashed by MD5.encryption and
        // cut to the 15 characters at indices 4 through 18. The hash must therefore be at least 19
        // characters long, or substring throws.
        String key = "VKEY_SALT_PLACEHOLDER-" + mTvPhone.getText().toString();
        String key2 = MD5.encryption(key);
        map.put("vkey", key2.substring(4, 19));
        RetrofitClient.getInstance().create(AccountService.class)
                .getPhoneCode(map)
                .compose(DefaultTransformer.<String>create())
                .subscribe(new BaseSubscriber<String>(mContext, false, true) {
                    @Override
                    public void onResult(String s) {
                        // The response string is written straight into the code field and the
                        // cursor is moved to its end; a null or empty response skips setSelection.
                        mTvCode.setText(s);
                        if (!TextUtils.isEmpty(s)) {
                            mTvCode.setSelection(s.length());
                        }

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * 注册
     */
    @OnClick(R.id.tv_regist)
    public void regist() {
        String age = mTvPhone.getText().toString();//手机号
        String nickName = mTvCode.getText().toString();//验证码
        String password = mTvPswd.getText().toString();//密码
        // The checks run in order: phone, then code, then password. The first empty field shows a
        // toast and stops the submission.
        if (TextUtils.isEmpty(age)){
            ToastUtil.shortToast(mContext,"请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(nickName)){
            ToastUtil.shortToast(mContext,"请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password)){
            ToastUtil.shortToast(mContext,"请输入密码");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("mobile", age);
        map.put("code", nickName);
        map.put("pwd", password);
        // The install attribution values default to empty strings when nothing was stored, so both
        // keys are always present in the map.
        map.put("cust_id", SPUtils.get(mContext, "key_shareinstall_custid",""));
        map.put("sek",SPUtils.get(mContext, "key_shareinstall_custkey",""));
        // The channel value comes from the UMENG_CHANNEL manifest metadata.
        map.put("refway", APKUtil.getMetaDataValue(mContext,"UMENG_CHANNEL"));
        map.put("plat", "1");
        // 日志中不输出密码
        Map<String, Object> logMap = new HashMap<>(map);
        logMap.remove("pwd");
        Logger.t("json:>>>>>>>>>>" + new Gson().toJson(logMap));
        // A raw Observable lets either service call be assigned here; its element type is lost,
        // which is why the subscriber below is typed Object.
        Observable ob;
        if (mIsForgetPswd){
            ob =RetrofitClient.getInstance().create(AccountService.class)
                    .altPswd(map);
        }else {
            ob =RetrofitClient.getInstance().create(AccountService.class)
                    .regist(map);
        }
        if (ob == null) return;
        ob.compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<Object>(mContext,true,true) {
                    @Override
                    public void onResult(Object userEntity) {
                        // Only registrations are reported; password resets are not.
                        if (!mIsForgetPswd) ShareInstall.getInstance().reportRegister();//上报注册统计
                        if (mIsForgetPswd){
                            Intent intent2 = new Intent(mContext, LoginPhoneActivity.class);
                            startActivity(intent2);
                            setResult(Activity.RESULT_OK);
                            finish();
                        }else {
                            //保存登录资料
                            String s = new Gson().toJson(userEntity);
                            UserEntity entity = new Gson().fromJson(s,UserEntity.class);
                            if (entity == null) return;
                            SpConstant.saveUser(mContext,entity);
                            // The client is rebuilt right after the new user is saved and before
                            // any further request is made.
                            RetrofitClient.recreateRetrofit();
                            //下一步
                            if (entity.getIs_fullcheck() == 0){
                                //补充信息
                                Intent intent = new Intent(mContext, UserEditActivity.class);
                                intent.putExtra("full",false);
                                // The literal 1001 equals CODE_FINISH, which onActivityResult
                                // checks for.
                                startActivityForResult(intent,1001);
                            }else {
                                Intent intent = new Intent(mContext, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }

                    // Errors are ignored here, and the form stays as it was filled.
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });
    }

    private static final int CODE_FINISH = 1001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the profile request closes this screen, and it passes RESULT_OK on
        // to this screen's own caller. A cancel leaves the user on the form.
        if (resultCode == Activity.RESULT_OK && requestCode == CODE_FINISH){
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * The gender picker is created on first use and reused after that; the choice is kept in
     * mIsFeMale.
     */
    private void selectGender() {
        if (mDialog == null) {
            mDialog = new SelectGenderDialog(this, new SelectGenderDialog.OnSelectListener() {
                @Override
                public void OnSelect(boolean isFemale) {
                    mIsFeMale = isFemale;
                }
            });
        }
        mDialog.shown();
    }

    @OnClick(R.id.tv_protocal)
    public void protocal(){
        WebActivity.start(mContext,WebActivity.TYPE_PROTOCAL);
    }

    @OnClick(R.id.tv_rule_green)
    public void rules(){
        WebActivity.start(mContext,WebActivity.TYPE_RULES_GREEN);
    }

    @OnClick(R.id.tv_secrect_tip)
    public void secrectTip(){
        WebActivity.start(mContext,WebActivity.TYPE_RULES);
    }

}
