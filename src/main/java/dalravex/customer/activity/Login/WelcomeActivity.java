/*
 * Acts as the launch screen that decides where the user goes next: the main screen, the login
 * selector, or the main screen carrying a tapped chat notification. On the first launch in a
 * process it shows the splash and asks ShareInstall for install attribution data. onResume then
 * polls every 100 ms until the IM UI kit has finished initializing before it routes; later
 * launches route straight from onCreate or onNewIntent. Routing runs through onIntent, which
 * checks the cached account and unpacks notification extras, and then through showToMainActivity,
 * which needs stored session values before it opens MainActivity. The static firstEnter flag and
 * the customSplash field decide which path runs and whether incoming intents wait for the splash.
 */
package dalravex.customer.activity.Login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sh.sdk.shareinstall.ShareInstall;
import com.sh.sdk.shareinstall.listener.AppGetInfoListener;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import dalravex.customer.R;
import dalravex.customer.activity.MainActivity;
import dalravex.customer.application.DemoCache;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.chat.utils.photovideo.takevideo.utils.SPUtils;
import dalravex.customer.config.Preferences;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.utils.Logger;
import dalravex.customer.utils.StatusBarHelper;
import dalravex.customer.utils.SysInfoUtil;

/**
 * - 欢迎界面Activity
 */
public class WelcomeActivity extends BaseActivity {
    /**
     * Static, so it outlives a recreated activity and only the first instance in the process shows
     * the splash and waits for init; onResume clears it.
     */
    private static boolean firstEnter = true; // 是否首次进入

    private Context mContext;

    /**
     * True while the splash path is pending. onNewIntent skips routing while it is set, because
     * the delayed runnable in onResume routes instead and clears it.
     */
    private boolean customSplash = false;

    /**
     * Gets attribution JSON from ShareInstall and stores cust_id, sek and refway in preferences;
     * optString stores an empty string for a missing key. Empty or null data is ignored, and
     * malformed JSON is only logged.
     */
    private AppGetInfoListener listener = new AppGetInfoListener() {
        @Override
        public void onGetInfoFinish(String appData) {
            try {
                Logger.t("onGetInfoFinish:>>>>>json");
                if (!TextUtils.isEmpty(appData)) {
                    JSONObject o = new JSONObject(appData);
                    String custId = o.optString("cust_id");
                    String sek = o.optString("sek");
                    String refway = o.optString("refway");
                    SPUtils.put(mContext, "key_shareinstall_custid", custId);
                    SPUtils.put(mContext, "key_shareinstall_custkey", sek);
                    SPUtils.put(mContext, "key_shareinstall_refway_key", refway);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.t("onGetInfoFinish:>>>>>JSONException:" + e.getMessage());
            }
        }
    }; // Shareinstall

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarDarkMode(this);
        setContentView(R.layout.activity_welcome_video);
        mContext = this;
        // Marks the main task as launching; finish() clears the flag again.
        DemoCache.setMainTaskLaunching(true);
        // A restored instance swaps the old intent for an empty one, so a stale notification is
        // not handled a second time.
        if (savedInstanceState != null) {
            setIntent(new Intent());
        }
        if (!firstEnter) {
            onIntent();
        } else {
            showSplashView();
        }
    }

    /**
     * 闪屏
     */
    private void showSplashView() {
        // Set before the attribution request so that onResume adds the 1000 ms splash delay.
        customSplash = true;
        initShareinstall(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Stores the new intent so onIntent and parseNotifyIntent read it instead of the launch
        // intent.
        setIntent(intent);
        Logger.t(intent.getData() + "===WelcomeActivity");

        if (!customSplash) {
            onIntent();
        }

        // Attribution is requested for every new intent, even while the splash is still pending.
        initShareinstall(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume in the process gets here, and the flag is cleared at once, so
        // later resumes do nothing.
        if (firstEnter) {
            firstEnter = false;
            // 等待异步初始化完成
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Re-posts itself every 100 ms until the UI kit reports that init is complete,
                    // so routing never runs before that.
                    if (!NimUIKit.isInitComplete()) {
                        new Handler().postDelayed(this, 100);
                        return;
                    }

                    customSplash = false;

                    // With a stored account and token the intent is routed, notifications
                    // included; otherwise it goes straight to the main-or-login check with no
                    // extras.
                    if (canAutoLogin()) {
                        onIntent(); // 已经登录过了，处理过来的请求
                    } else {
                        showToMainActivity(null);
                    }

                }
            };

            // The splash delays the first check by 1000 ms. If init ends at 300 ms, routing still
            // waits until 1000 ms; if init ends at 1250 ms, the polls at 1100 and 1200 fail and
            // routing runs at about 1300 ms.
            if (customSplash) {
                new Handler().postDelayed(runnable, 1000);
            } else {
                runnable.run();
            }
        }
    }

    /**
     * ***************************************** 云信接入内容********************************************
     */

    private boolean canAutoLogin() {
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();

        return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(token);
    }

    private void onIntent() {
        // 处理通知点击跳转
        if (TextUtils.isEmpty(DemoCache.getAccount())) {
            // 判断栈是否恢复
            if (!SysInfoUtil.stackResumed(WelcomeActivity.this)) {
                showToMainActivity(null);
            }
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                Logger.t(intent.getData() + "===Welcome");
                // Both notification branches return early so the fallback routing below does not
                // run as well. The vendor push branch gets its payload from the mix-push service.
                if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) { // 点击通知栏跳转至该消息设定的activity
                    parseNotifyIntent(intent);
                    return;
                } else if (NIMClient.getService(MixPushService.class).isFCMIntent(intent)) {
                    parseFCMNotifyIntent(NIMClient.getService(MixPushService.class).parseFCMPayload(intent));
                    return;
                }
            }

            // 已经登录过了，处理过来的请求
            if (!firstEnter && intent == null) {
                finish();
            } else {
                showToMainActivity(intent);
            }
        }
    }

    /**
     * *************************************** 云信接入内容 *************************************
     */

    private void showToMainActivity(Intent extras) {
        // MainActivity opens only when sek and the user id are non-empty and the full-check value
        // is nonzero; any other state opens the login selector. Finishing here keeps this screen
        // out of the back stack.
        if (!TextUtils.isEmpty(SpConstant.getSek()) && !TextUtils.isEmpty(SpConstant.getUserId()) && SpConstant.getUserFullCheck() != 0) {
            MainActivity.start(WelcomeActivity.this, extras);
            finish();
        } else {
            goToRegisterAndLoginActivity();
        }

    }

    /**
     * 解析推送消息的Intent
     *
     * @param intent 推送消息的Intent
     */
    private void parseNotifyIntent(Intent intent) {
        // A null list or more than one message goes to MainActivity with no extras. A single
        // message is forwarded under the same extra key.
        ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");

        if (messages == null || messages.size() > 1) {
            showToMainActivity(null);
        } else {
            showToMainActivity(new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", messages.get(0)));
        }
    }

    /**
     * The result arrives asynchronously in the listener's onGetInfoFinish.
     */
    private void initShareinstall(Intent intent) {
        ShareInstall.getInstance().getInfo(intent, listener);
    }

    /**
     * 进入注册登录页面
     */
    private void goToRegisterAndLoginActivity() {
        // mContext is set in onCreate; while it is null, this method does nothing.
        if (mContext != null) {
            Intent intent = new Intent(mContext, SelectorLoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 不显示切换动画
     */
    @Override
    public void finish() {
        // Passing 0, 0 turns off the exit animation, and the launching flag is reset on every way
        // out.
        super.finish();
        overridePendingTransition(0, 0);
        DemoCache.setMainTaskLaunching(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the listener so the SDK no longer holds on to this activity.
        ShareInstall.getInstance().clearAppGetInfoListener(); // 清理listener，释放资源
    }

    /**
     * 不保存状态
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clears the bundle so nothing is saved; onCreate then sees a restored instance and resets
        // the intent.
        outState.clear();
    }

    /**
     * **************************** 推送 ***********************************
     */

    // 解析厂商通道推送消息的payload
    private void parseFCMNotifyIntent(String payload) {

        // sessionID and sessionType must both be present. sessionType is a numeric string mapped
        // through SessionTypeEnum.typeOfValue. An empty message for that session, with time 0, is
        // forwarded under the same key a tapped notification uses.
        Map<String, String> data = JSON.parseObject(payload, Map.class);
        String sessionId = data.get("sessionID");
        String sessionTypeStr = data.get("sessionType");
        if (sessionId != null && sessionTypeStr != null) {
            int sessionTypeInt = Integer.valueOf(sessionTypeStr);
            IMMessage message = MessageBuilder.createEmptyMessage(sessionId, SessionTypeEnum.typeOfValue(sessionTypeInt), 0);
            showToMainActivity(new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", message));
        } else {
            showToMainActivity(null);
        }
    }

}
