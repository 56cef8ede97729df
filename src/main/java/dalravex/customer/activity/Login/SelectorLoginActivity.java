/*
 * Drives the login choice screen: phone login, registration, or a WeChat login that runs as a
 * chain of steps. Tapping the WeChat button sends an authorization request. On a later resume, a
 * stored authorization code is exchanged for an access token and openid, then for the user
 * profile. The head image is then downloaded, and the download callback posts the profile,
 * location and install data to the account service. The user field carries the profile from the
 * profile step to loginApp. On first install a privacy dialog gates the permission request, and
 * granted permissions start a one-shot location fix that is saved to preferences.
 */
package dalravex.customer.activity.Login;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MyLocationData;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.netease.nim.uikit.common.ToastHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import dalravex.customer.R;
import dalravex.customer.activity.MainActivity;
import dalravex.customer.activity.RegistActivity;
import dalravex.customer.activity.UserEditActivity;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.chat.location.service.LocationService;
import dalravex.customer.chat.support.permission.MPermission;
import dalravex.customer.chat.support.permission.annotation.OnMPermissionDenied;
import dalravex.customer.chat.support.permission.annotation.OnMPermissionGranted;
import dalravex.customer.chat.support.permission.annotation.OnMPermissionNeverAskAgain;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.chat.utils.photovideo.takevideo.utils.SPUtils;
import dalravex.customer.constant.ChatConstants;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.MsgEvent;
import dalravex.customer.entity.UserEntity;
import dalravex.customer.entity.WxUserEntity;
import dalravex.customer.http.BaseResponse;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.AccountService;
import dalravex.customer.utils.APKUtil;
import dalravex.customer.utils.AppUtils;
import dalravex.customer.utils.FloatPermissionManager;
import dalravex.customer.utils.JMessageUtils;
import dalravex.customer.utils.Logger;
import dalravex.customer.utils.OkHttpUtils;
import dalravex.customer.widgets.SecretDialog;

/**
 * Usage:登陆界面
 */

public class SelectorLoginActivity extends BaseActivity implements JMessageUtils.OnImageDownListener {


    /**
     * Set from the "open" extra at creation and on each new intent, defaulting to false; only
     * onNewIntent acts on it.
     */
    private boolean mIsOpen;


    @BindView(R.id.ll_phone_login)
    LinearLayout llPhoneLogin;
    @BindView(R.id.ll_weixin_login)
    LinearLayout llWeixinLogin;
    @BindView(R.id.tv_to_register)
    TextView tvToRegister;
    @BindView(R.id.img_app)
    ImageView imgApp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucent(this);
        setContentView(R.layout.activity_select_login);
        ButterKnife.bind(this);

        // Registration must come before any click, because the WeChat branch of onClick calls api,
        // which stays null until this runs.
        regToWx();

        initContent();
        // Agreeing requests permissions and clears the flag. Declining only sends the task to the
        // back and leaves the flag set, so the dialog shows again the next time the activity is
        // created.
        if (SpConstant.isFirstInstall()) {
            SecretDialog tanc = new SecretDialog(this);
            tanc.show();
            tanc.setLisener(new SecretDialog.OnDialogDissmissLisener() {
                @Override
                public void onDialogClick(boolean isAgree) {
                    if (isAgree) {
                        requestBasicPermission();
                        SpConstant.setFirstInstall(false);
                    } else {
                        moveTaskToBack(false);
                    }
                }
            });
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        setRegistOtherLogout(false);
        // Read on every resume, so returning from WeChat with a stored code starts the token
        // exchange; an empty value skips it.
        String code = (String) SPUtils.get(mContext, "key_wechat_code", "");
        if (!TextUtils.isEmpty(code)) {
            getAccess_token(code);
        }
    }

    private void initContent() {
        mIsOpen = getIntent().getBooleanExtra("open", false);
    }


    private LocationService locationService;

    /**
     * Called only after the basic permissions are granted; the listener stops the service itself
     * after the first fix that carries a city.
     */
    private void initLocationSEervice() {
        locationService = new LocationService(getApplicationContext());
        locationService.registerListener(mListener);
        locationService.start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent keeps the previous flag value; when the flag is true and this screen is
        // not in front, a fresh start brings it back.
        if (intent != null) {
            mIsOpen = intent.getBooleanExtra("open", false);
        }
        if (mIsOpen) {
            // 登录界面不在前台时重新打开
            boolean isForeground = AppUtils.isForeground(mContext, "SelectorLoginActivity");
            if (!isForeground) {
                Intent intent0 = new Intent(mContext, SelectorLoginActivity.class);
                startActivity(intent0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // locationService stays null when permissions were never granted, so the check avoids
        // touching a service that never started.
        if (locationService != null) {
            locationService.unregisterListener(mListener);
            locationService.stop();
        }
    }

    /**
     * 基础权限管理
     */
    private void requestBasicPermission() {
        // 获取日志
        MPermission.printMPermissionResult(true, SelectorLoginActivity.this, BASIC_PERMISSIONS);
        // 主动获取基础权限
        MPermission.with(SelectorLoginActivity.this)
                .setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                .permissions(BASIC_PERMISSIONS)
                .request();
        // The overlay permission goes through its own manager instead of the runtime list; it is
        // requested only when isRequestFloatPermission reports false.
        if (!FloatPermissionManager.isRequestFloatPermission(this)) {
            FloatPermissionManager.requestFloatPermission(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // MPermission dispatches the result to the methods below that are annotated with the
        // matching request code.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {
        MPermission.printMPermissionResult(false, this, BASIC_PERMISSIONS);
        // Location starts only here, so on denial no coordinates are saved, and loginApp sends
        // whatever SpConstant.getUserLng and getUserLat return.
        initLocationSEervice();
    }

    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
        // The toast is guarded so that a failure to show it does not skip the result logging that
        // follows.
        try {
            ToastHelper.showToast(this,
                    "权限未全部授权，部分功能可能无法正常运行！");
        } catch (Exception e) {
            e.printStackTrace();
        }
        MPermission.printMPermissionResult(false, this,
                BASIC_PERMISSIONS);

    }

    /**
     * Shared by the request in requestBasicPermission and the three annotated handlers, which only
     * fire when the code is 100.
     */
    private final static int BASIC_PERMISSION_REQUEST_CODE = 100;
    private final String[] BASIC_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };


    /**
     * 百度地图定位
     */
    private boolean isFirstLoc = true; // 是否首次定位
    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                // A server error only logs; isFirstLoc stays true, so a later callback can still
                // save a position.
                if (location.getLocType() == BDLocation.TypeServerError) {
                    Logger.t("BDLocationListener:>>>>>>>>>>>>>> permission: faild");
                } else {
                    if (isFirstLoc == true) {
                        MyLocationData locData = new MyLocationData.Builder()
                                .accuracy(location.getRadius())
                                .latitude(location.getLatitude())
                                .longitude(location.getLongitude()).build();
                        // A fix is saved only when it has a city; otherwise the service keeps
                        // running and the next fix is tried. Values are stored as strings, for
                        // example a latitude of 39.9 becomes "39.9".
                        if (!TextUtils.isEmpty(location.getCity())) {
                            SPUtils.put(mContext, "key_user_lat", locData.latitude + "");
                            SPUtils.put(mContext, "key_user_lng", locData.longitude + "");
                            SPUtils.put(mContext, "key_user_bd_province", location.getProvince() + "");
                            SPUtils.put(mContext, "key_user_bd_city", location.getCity() + "");
                            // Clearing the flag and stopping the service together make the save
                            // happen at most once for this activity.
                            isFirstLoc = false;
                            locationService.stop();
                        }
                    }
                }
            }
        }

        @Override
        public void onConnectHotSpotMessage(String arg0, int arg1) {
        }
    };


    /**
     * <功能描述> 获取信息实例
     */
    private IWXAPI api;

    private static final String TAG = "wechat";

    private void regToWx() {
        api = WXAPIFactory.createWXAPI(this, ChatConstants.API_WECHAT_APPID);
        api.registerApp(ChatConstants.API_WECHAT_APPID);
    }


    /***
     * 关闭界面
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void close(MsgEvent msg) {
        // Any other event code is ignored, and the screen stays open.
        if (msg.getCode() == ChatConstants.EVENT_CLOSE) {
            finish();
        }
    }


    @OnClick({R.id.ll_phone_login, R.id.ll_weixin_login, R.id.tv_to_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_phone_login:
                startActivity(new Intent(this, LoginPhoneActivity.class));
                break;
            case R.id.ll_weixin_login:
                // Without the WeChat app installed, only a toast is shown and no request is sent.
                if (!api.isWXAppInstalled()) {
                    ToastUtil.shortToast(mContext, "请先安装微信");
                    return;
                }
                SendAuth.Req lReq = new SendAuth.Req();
                lReq.scope = "snsapi_userinfo";
                // Appending the current time in milliseconds gives each request a different state
                // value.
                lReq.state = "xinyang_" + System.currentTimeMillis();
                api.sendReq(lReq);
                break;
            case R.id.tv_to_register:
                startActivity(new Intent(mContext, RegistActivity.class));
                break;
        }
    }


    @Override
    public void OnSuccess(String imgPath, String filePath) {
        loginApp(imgPath);
    }

    @Override
    public void OnFail() {
        // A failed head download ends the chain; only the progress dialog is closed.
        dismissDialog();
    }

    /**
     * 第二步：获取access_token
     *
     * @param code 微信登陆后返回的code
     */
    private void getAccess_token(String code) {
        // The dialog stays up through every later step, and each failure branch in the chain
        // dismisses it.
        showDialog();
        String urlStr = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
                + ChatConstants.API_WECHAT_APPID
                + "&secret="
                + ChatConstants.API_WECHAT_APP_SECRET
                + "&code="
                + code
                + "&grant_type=authorization_code";
        Log.i(TAG, "getAccess_token");
        OkHttpUtils.doGet(urlStr, new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                dismissDialog();
                // The stored code is removed on failure here and on any response below, so the
                // next resume does not try the same code again.
                SPUtils.remove(mContext, "key_wechat_code");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                SPUtils.remove(mContext, "key_wechat_code");
                if (response.body() == null) {
                    dismissDialog();
                    return;
                }
                String json = response.body().string();
                try {
                    JSONObject obj = new JSONObject(json);
                    // Missing fields do not throw, so an error reply still goes on to
                    // getUserMessage; only malformed JSON stops at the catch.
                    String access_token = obj.optString("access_token");
                    String openId = obj.optString("openid");
                    getUserMessage(access_token, openId);
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissDialog();
                }
            }
        });
    }

    /**
     * 第三步：获取用户信息
     */
    private void getUserMessage(String access_token, String openid) {
        String urlStr = "https://api.weixin.qq.com/sns/userinfo?access_token="
                + access_token
                + "&openid="
                + openid;
        Log.i(TAG, "getUserMesg：" + openid);
        OkHttpUtils.doGet(urlStr, new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                dismissDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.body() == null) {
                    dismissDialog();
                    return;
                }
                String json = response.body().string();
                Gson gson = new Gson();
                // Gson yields null for an empty body, and that case is handled just below.
                WxUserEntity entity = gson.fromJson(json, WxUserEntity.class);
                if (entity == null) {
                    dismissDialog();
                    return;
                }
                // Kept in the field because loginApp runs later, from the download callback,
                // rather than being called from here.
                user = entity;
                Log.i("http", "wx user：" + user.getNickname() + " " + user.getOpenid() + " " + user.getHeadimgurl());
                // The timestamp gives each downloaded head image a distinct file name.
                String headNamePath = "wx_head_" + System.currentTimeMillis();
                JMessageUtils.downloadWxHead(headNamePath, entity.getHeadimgurl(), SelectorLoginActivity.this);
            }
        });
    }

    /**
     * 第四步：登入app进行最后的登入处理
     */
    private void loginApp(String headPath) {
        Log.i("http", "wx head:" + headPath);
        // Stops when no profile has arrived or the download returned no path, closing the dialog.
        if (user == null || TextUtils.isEmpty(headPath)) {
            dismissDialog();
            return;
        }
        Map map = new HashMap<>();
        map.put("open_id", user.getOpenid());
        map.put("open_img", user.getHeadimgurl());
        map.put("open_nickname", user.getNickname());
        // Missing install values default to empty strings, so these keys are always present in the
        // request.
        map.put("cust_id", SPUtils.get(mContext, "key_shareinstall_custid", ""));
        map.put("sek", SPUtils.get(mContext, "key_shareinstall_custkey", ""));
        map.put("lng", SpConstant.getUserLng());
        map.put("lat", SpConstant.getUserLat());
        map.put("refway", APKUtil.getMetaDataValue(mContext, "UMENG_CHANNEL"));
        map.put("plat", "1");

        Logger.t("json:>>>>>>>>>>" + new Gson().toJson(map));

        // Posts the map through the account service; DefaultTransformer shapes the reply, and the
        // subscriber reports errors or a UserEntity.
        RetrofitClient.getInstance().create(AccountService.class)
                .wechatLogin(map)
                .compose(DefaultTransformer.<UserEntity>create())
                .subscribe(new BaseSubscriber<UserEntity>(mContext, false, true) {
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        dismissDialog();
                    }

                    @Override
                    public void onResult(BaseResponse<UserEntity> response) {
                        super.onResult(response);
                    }

                    @Override
                    public void onResult(UserEntity response) {
                        dismissDialog();
                        if (response != null) {
                            SpConstant.saveUser(mContext, response);
                            // The client is rebuilt right after the user is saved, so later
                            // requests go through a new Retrofit instance.
                            RetrofitClient.recreateRetrofit();
                            // 未完善信息登入，进入输入资料界面
                            if (response.getIs_fullcheck() == 0) {
                                Intent intent = new Intent(mContext, UserEditActivity.class);
                                intent.putExtra("full", false);
                                intent.putExtra("head", headPath);
                                startActivity(intent);
                            } else {
                                // 进入主页面
                                startActivity(new Intent(mContext, MainActivity.class));
                            }
                            // Reached in both branches, but only when the response is non-null; a
                            // null response leaves this screen open.
                            finish();
                        }
                    }
                });
    }

    /**
     * Written in getUserMessage and read in loginApp; it stays null until a profile has been
     * parsed.
     */
    private WxUserEntity user;

}
