/*
 * Settings screen that loads the user's chat privacy switch from the server, posts later switch
 * changes back, and offers cache clearing, log upload, version check, an overlay-permission
 * request, logout and links to other screens. onCreate binds the views, fills in the cache size
 * and version text, then fetches the VIP settings. That fetch also attaches the switch listener,
 * and the isFirstInit flag keeps the restored state from being posted back as if the user had
 * changed it. Cache clearing shows a loading dialog that is closed only when the clear-success
 * event reaches onMaiEvent. Network calls go through RetrofitClient with BaseSubscriber callbacks,
 * which update the views on result or error.
 */
package dalravex.customer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.tools.ToastManage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dalravex.customer.R;
import dalravex.customer.application.JGApplication;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.chat.utils.dialog.LoadDialog;
import dalravex.customer.constant.ChatConstants;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.MsgEvent;
import dalravex.customer.entity.UploadResponse;
import dalravex.customer.entity.VersionEntity;
import dalravex.customer.entity.VipSetData;
import dalravex.customer.http.BaseResponse;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.Utils;
import dalravex.customer.http.service.AccountService;
import dalravex.customer.http.service.VipService;
import dalravex.customer.utils.APKUtil;
import dalravex.customer.utils.AppUtils;
import dalravex.customer.utils.BtnDialog;
import dalravex.customer.utils.CacheManager;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.GlideLoadUtils;
import dalravex.customer.utils.IntentUtil;
import dalravex.customer.utils.PackageUtils;
import dalravex.customer.widgets.SwitchButton;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_cache_size)
    TextView mTvCache;
    @BindView(R.id.tv_version_code)
    TextView mTvVersionCode;
    @BindView(R.id.switch_btn)
    SwitchButton mSwitchButton;
    @BindView(R.id.re_chat_layout)
    RelativeLayout mChatBtnLayout;
    @BindView(R.id.tv_video_hint)
    TextView mTvVideoHint;
    /**
     * Starts true and is cleared once the server state has been applied; while it is true, the
     * switch listener swallows one change instead of calling setUserOpen. It is cleared directly
     * when chat is off or the settings request fails, because no programmatic change follows on
     * those paths.
     */
    private boolean isFirstInit = true;
    CacheManager cacheManager;
    /**
     * A new dialog is created for each cache clear in clearCache, and only the cache-clear event
     * in onMaiEvent dismisses it.
     */
    LoadDialog loadDialog;
    /**
     * Shared by the logout and log-upload confirmations; each click replaces it, and both buttons
     * dismiss whichever dialog the field holds at that moment.
     */
    BtnDialog mBtnDialog;
    BtnDialog mFloatDialog;
    /**
     * Sent with the overlay settings request and matched in onActivityResult, which ignores any
     * other request code.
     */
    public static int OVERLAY_PERMISSION_REQ_CODE = 99;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        StatusBarUtil.setTranslucent(this, 0);
        // Binding must come before initContent and getUserVipData because both write to the bound
        // views.
        ButterKnife.bind(this);
        initContent();
        // Runs last: it fetches the privacy state and wires the switch, and it is skipped entirely
        // for reporter accounts.
        getUserVipData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMaiEvent(MsgEvent msgEvent) {
        // Only the cache-clear success code is handled; any other code passes through with no
        // effect.
        switch (msgEvent.getCode()) {
            case ChatConstants.EVENT_CACHE_CLEAR_SUCCESS: //删除缓存图片成功
                if (loadDialog != null && loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
                // The label is set to a fixed "0KB" instead of asking cacheManager for the size
                // again.
                mTvCache.setText("0KB");
                ToastUtil.shortToast(mContext, "清理成功");
                break;
        }
    }

    /**
     * 初始化控件
     */
    private void initContent() {
        initTitle(true, false, "", "设置", false, "");
        cacheManager = new CacheManager();
        // The cache size is read once here; after that it changes only through the clear event.
        mTvCache.setText(cacheManager.getCacheSize(mContext));
        // Example: a version name of 2.1.0 is shown as "v-2.1.0".
        mTvVersionCode.setText("v-" + APKUtil.getMYVersionName());
    }

    /**
     * 设置隐私开关状态
     */
    private void setUserOpen(boolean flag) {
        // Sends the new switch state for the current user, with status "1" for on and "0" for off.
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", SpConstant.getUserId());
        map.put("status", flag ? "1" : "0");
        RetrofitClient.getInstance().create(VipService.class).setCustVipPrivacy(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<Object>(mContext, true, false) {
                    // A refused answer is toggled back below and then also reaches onError.
                    private boolean answered;

                    @Override
                    public void onResult(BaseResponse<Object> homeInfoResponse) {
                        super.onResult(homeInfoResponse);
                        if (homeInfoResponse != null) {
                            answered = true;
                            ToastUtil.shortToast(mContext, homeInfoResponse.getMsg());
                            // Any code other than 1 counts as a refusal, and the switch is flipped
                            // back to its position before the tap.
                            if (homeInfoResponse.getCode() != 1) {
                                mSwitchButton.toggle(false, false);
                            }
                        }

                    }

                    @Override
                    public void onResult(Object result) {

                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        // Covers failures that bring no response to onResult, so the switch still
                        // returns to its earlier position exactly once.
                        if (!answered) mSwitchButton.toggle(false, false);

                    }
                });
    }

    /**
     * 清理缓存
     */
    @OnClick(R.id.tv_cache_size)
    public void clearCache() {
        // The dialog stays open until EVENT_CACHE_CLEAR_SUCCESS reaches onMaiEvent.
        loadDialog = new LoadDialog(mContext, false, "缓存清理中……");
        loadDialog.show();
        cacheManager.clearData(mContext);
        GlideLoadUtils.clearMemory(mContext);
    }

    /**
     * 退出登录
     */
    @OnClick(R.id.tv_logout)
    public void logout() {
        // Asks for confirmation first. Only the first button logs out and closes this screen; the
        // second only closes the dialog.
        mBtnDialog = new BtnDialog(mContext, "提示", "确认退出当前账号吗?", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBtnDialog != null) mBtnDialog.dismiss();
                CommonUtils.loginOutApp(SettingActivity.this);
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBtnDialog != null) mBtnDialog.dismiss();
            }
        });

        mBtnDialog.show();
    }

    /**
     * 屏蔽名单
     */
    @OnClick(R.id.layout_blacklist)
    public void blackList() {

        UserListActivity.start(mContext, UserListActivity.TYPE_BLACK_LIST);
    }

    /**
     * 关于我们
     */
    @OnClick(R.id.layout_aboutus)
    public void aboutUs() {
        startActivity(new Intent(mContext, AboutUsActivity.class));
    }

    /**
     * 规则
     */
    @OnClick(R.id.layout_rule)
    public void rules() {
        WebActivity.start(mContext, WebActivity.TYPE_RULES);
    }

    /**
     * 悬浮窗
     */
    @OnClick(R.id.tv_float_window)
    public void floatWindow() {
        // One-button notice: the cancel listener is null and the cancel button is hidden, so the
        // only way on is the confirm button. That button clears the field and then asks for the
        // permission.
        mFloatDialog = new BtnDialog(this,
                "温馨提醒",
                "本功能仅能开启部分权限页面,如果打开不了,请到应用设置页面单独设置权限",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mFloatDialog != null) {
                            mFloatDialog.dismiss();
                            mFloatDialog = null;
                        }
                        askForPermission();
                    }
                },
                null
        );
        mFloatDialog.hidenCancelBtn();
        mFloatDialog.show();
    }

    /**
     * Does nothing below Android 6.0, where Settings.canDrawOverlays and the overlay settings
     * screen do not exist, or when the permission is already held. Otherwise it opens the system
     * overlay screen for this package and waits for onActivityResult.
     */
    public void askForPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (Settings.canDrawOverlays(this)) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the overlay request is handled. The permission is checked again below because that
        // settings screen returns no grant result of its own.
        if (requestCode != OVERLAY_PERMISSION_REQ_CODE) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // A denial shows nothing; only a granted permission produces the toast.
        if (!Settings.canDrawOverlays(this)) {
            return;
        } else {
            Toast.makeText(this, "悬浮窗权限授予成功！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 上传日志文件
     */
    @OnClick(R.id.layout_upload)
    public void upload() {
        // Confirmation before the upload: the first button dismisses the dialog and uploads, and
        // the second only dismisses it.
        mBtnDialog = new BtnDialog(mContext, "提示", "是否上传日志到服务器", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBtnDialog != null) mBtnDialog.dismiss();
                uploadLogFile();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBtnDialog != null) mBtnDialog.dismiss();
            }
        });

        mBtnDialog.show();
    }

    /**
     * 上传文件
     */
    private void uploadLogFile() {

        // The user id travels as a text part, and the file travels in the separate multipart list.
        Map<String, RequestBody> params = new HashMap<>();

        params.put("cust_id", Utils.convertToTxtRequestBody(SpConstant.getUserId()));

        List<MultipartBody.Part> parts = new ArrayList<>();

        // The log is one file with a fixed name, under a folder named after the package in
        // external storage.
        String filePath = Environment.getExternalStorageDirectory() + File.separator
                + mContext.getPackageName() + "/log/agora-rtc.log";
        File file = new File(filePath);
        // If the file is missing, the method ends here with a failure toast and sends no request.
        if (!file.exists()) {
            ToastUtil.shortToast(mContext, getString(R.string.upload_failed_tip));
            return;
        }

        if (!TextUtils.isEmpty(filePath)) {
            // The file is sent under the part name "logfile".
            MultipartBody.Part part = Utils.convertToMediaReuestBody(filePath, "logfile");
            parts.add(part);
        }

        RetrofitClient.getInstance().create(AccountService.class)
                .upLoadLogFile(params, parts)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<UploadResponse>(this, true, true) {

                    @Override
                    public void onResult(UploadResponse uploadResponse) {
                        ToastUtil.shortToast(mContext, getString(R.string.upload_success_tip));
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        Log.e("msg:", "error:" + e);
                    }
                });
    }

    /**
     * 检查更新
     */
    @OnClick(R.id.layout_version)
    protected void onCilckVersion(View view) {
        getVersionInfo();
    }

    /**
     * 获取版本信息
     */
    private void getVersionInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("refer", "1");
        // The reply is split between two onResult overrides: the one taking the wrapper stores the
        // response's jick value, and the one taking the entity passes the body to
        // showVersionDialog.
        RetrofitClient.getInstance().create(AccountService.class)
                .getVersion(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<VersionEntity>(mContext, true, false, "正在检测中...") {
                    @Override
                    public void onResult(VersionEntity versionEntity) {
                        showVersionDialog(versionEntity);
                    }

                    @Override
                    public void onResult(BaseResponse<VersionEntity> response) {
                        super.onResult(response);
                        // Stores the jick value from the reply whether or not an update is
                        // offered.
                        SpConstant.putUpAppJick(JGApplication.context, response.getJick());
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }

                });
    }

    /**
     * 有新版本时打开浏览器下载
     */
    private void showVersionDialog(VersionEntity bean) {

        // A null body ends the method silently.
        if (bean == null) {
            return;
        }
        // compareVersion receives the server version first and the installed version second. A
        // result of zero or below shows the tip; a result above zero opens download_url in the
        // browser. Example: if it ranks a server 1.3.0 above an installed 1.2.5, the result is
        // above zero and the browser opens.
        if (AppUtils.compareVersion(bean.getApp_version(), PackageUtils.getVersionName(mContext)) <= 0) {
            ToastManage.s(mContext, getString(R.string.new_version_tip));
        } else {
            IntentUtil.intentToBrowser(mContext, bean.getDownload_url());
        }

    }

    /**
     * 获取VIP设置数据
     */
    private void getUserVipData() {
        // Reporter accounts return before the request, so their switch gets no listener and this
        // method does not make the chat row visible.
        if (SpConstant.isReporter()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance().create(VipService.class)
                .getVipSetdata(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<VipSetData>(mContext, true, true) {
                    @Override
                    public void onResult(VipSetData vipSetData) {

                        // Only a chatOpen of 1 counts as on; any other value leaves the switch
                        // off.
                        boolean isOpenSwitch = vipSetData.getChatOpen() == 1;
                        if (isOpenSwitch) {
                            // isFirstInit stays true on this path only, so the first change the
                            // listener sees after it is not posted back.
                            mSwitchButton.setChecked(true);
                        } else {
                            // No programmatic change follows on this path, so the flag is cleared
                            // here and the next tap is sent to the server.
                            isFirstInit = false;
                        }
                        mTvVideoHint.setVisibility(isOpenSwitch ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable s) {
                        // On failure the switch keeps its default position, and later taps are
                        // sent to the server.
                        isFirstInit = false;
                    }


                });
        // Attached right after the request is issued, not inside onResult.
        mSwitchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // While isFirstInit is true, a change only clears the flag; after that, each
                // change calls setUserOpen with the new state.
                if (!isFirstInit) {
                    setUserOpen(isChecked);
                } else {
                    isFirstInit = false;
                }
            }
        });
        // The chat row is shown only for non-reporter accounts, as soon as the request has been
        // issued.
        mChatBtnLayout.setVisibility(View.VISIBLE);
    }


    /**
     *  绑定手机
     */
    @OnClick(R.id.layout_bind_phone)
    public void onBandPhone() {
        startActivity(new Intent(mContext, BandPhoneActivity.class));
    }

    /**
     * 意见反馈
     */
    @OnClick(R.id.layout_feedback)
    public void onFeedback() {
        startActivity(new Intent(mContext, SuggestionActivity.class));
    }

}
