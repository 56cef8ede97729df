/*
 * Sets up the whole app process and holds state that other classes read statically. onCreate first
 * redirects several storage directories when the dalravex.api.baseUrl system property is set, then
 * starts push, screen adaptation and the instant-messaging client. Only in the main process does
 * it go on to the chat UI kit, maps, the call kit and the rest, with slower setup moved to a
 * background thread. Push messages and notification clicks all pass through processNotifidMessage,
 * which reposts onto the main-thread Handler and dispatches on the custom payload's type. Memory
 * callbacks clear or trim the image cache, and getProxy lazily builds one shared video caching
 * proxy.
 */
package dalravex.customer.application;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import cn.tillusory.sdk.TiSDK;

import com.activeandroid.ActiveAndroid;
import com.alibaba.fastjson.JSON;
import com.arialyy.aria.core.Aria;
import com.baidu.mapapi.SDKInitializer;
import com.bumptech.glide.request.target.ViewTarget;
import com.danikula.videocache.HttpProxyCacheServer;
import com.green.hand.library.EmojiManager;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.config.AVChatOptions;
import com.netease.nim.avchatkit.config.LogHelper;
import com.netease.nim.avchatkit.model.ITeamDataProvider;
import com.netease.nim.avchatkit.model.IUserInfoProvider;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.business.contact.core.query.PinYin;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.sh.sdk.shareinstall.ShareInstall;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.utils.LogUtils;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.vivo.VivoRegister;
import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

import dalravex.customer.R;
import dalravex.customer.activity.Login.WelcomeActivity;
import dalravex.customer.activity.push.UmengRecvier;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.chat.pickerimage.utils.StorageUtil;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.chat.utils.event.ImageEvent;
import dalravex.customer.chat.utils.imagepicker.GlideImageLoader;
import dalravex.customer.chat.utils.imagepicker.ImagePicker;
import dalravex.customer.chat.utils.imagepicker.view.CropImageView;
import dalravex.customer.chatroom.ChatRoomSessionHelper;
import dalravex.customer.config.UserPreferences;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.GiftNewEntity;
import dalravex.customer.event.DemoOnlineStateContentProvider;
import dalravex.customer.http.Utils;
import dalravex.customer.mixpush.DemoPushContentProvider;
import dalravex.customer.session.SessionHelper;
import dalravex.customer.utils.AppManager;
import dalravex.customer.utils.GlideLoadUtils;
import dalravex.customer.utils.Logger;
import dalravex.customer.utils.NetWorkMonitorManager;
import dalravex.customer.widgets.XToast;
import dalravex.customer.widgets.player.MyFileNameGenerator;

public class JGApplication extends Application {

    private final String TAG = "agora";

    public static final String SEARCH_AT_MEMBER_USERNAME = "search_at_member_username";
    public static final String SEARCH_AT_MEMBER_NAME = "search_at_member_name";
    public static final String SEARCH_AT_APPKEY = "search_at_appkey";
    public static final int SEARCH_AT_MEMBER_CODE = 33;        //跳转搜索结果界面

    public static final int TAKE_PHOTO_MESSAGE = 0X002;
    public static final int TAKE_LOCATION = 0X003;
    public static final int IMAGE_MESSAGE = 0X001;
    public static final int FILE_MESSAGE = 0X004;
    public static final int BUSINESS_CARD = 0X007;
    public static final int ON_GROUP_EVENT = 3004;

    public static final int RESULT_BUTTON = 2;
    public static final int REQUEST_CODE_ALL_MEMBER = 21;        //跳转所有成员
    public static final int RESULT_CODE_ALL_MEMBER = 22;         //来自所有成员界面的返回码
    public static final int RESULT_CODE_SELECT_FRIEND = 23;

    private static final String JCHAT_CONFIGS = "JChat_configs";

    public static final String NAME = "name";           //消息聊天界面的组成员昵称
    public static final String NOTENAME = "notename";   //组成员的备注名称
    public static final String POSITION = "position";   //获取首字母后显示的位置
    public static final String DRAFT = "draft";         //获取感兴趣人编辑框中的内容
    public static final String DELETE_MODE = "deleteMode";  //删除群组成员显示的模式
    public static final String CONV_TITLE = "conv_title";  //显示单聊对象的备注名
    public static final String GROUP_NAME = "groupName";  //显示群聊的群名
    public static final String MEMBERS_COUNT = "membersCount";  //显示群组的成员数量
    public static final String GROUP_ID = "groupId";    //传递群组的GroupID

    public static final String TARGET_ID = "targetId";
    public static final String TARGET_APP_KEY = "targetAppKey";

    public static final int REQUEST_CODE_SEND_LOCATION = 24; //发送位置请求码
    public static final int RESULT_CODE_SEND_LOCATION = 25;  //发送位置返回码
    public static final int REQUEST_CODE_SEND_FILE = 26;     //发送文件请求码
    public static final int RESULT_CODE_SEND_FILE = 27;      //发送文件返回码
    public static final int REQUEST_CODE_FRIEND_INFO = 0X0010;   //跳转好友信息界面请求码
    public static final int RESULT_CODE_FRIEND_INFO = 0X0011;    //跳转好友信息界面返回码

    public static final int REQUEST_CODE_CHAT_DETAIL = 0X000E;   //跳转消息聊天详情请求码
    public static final int RESULT_CODE_CHAT_DETAIL = 0X000F;    //跳转消息聊天详情返回码

    public static final int REQUEST_CODE_BROWSER_PICTURE   = 0X000C;  //跳转浏览大图请求码
    public static final int RESULT_CODE_BROWSER_PICTURE    = 0X000D;  //跳转浏览大图返回码

    public static final int REQUEST_CODE_SELECT_ALBUM      = 0X000A;  //跳转选择相册请求码
    public static final int RESULT_CODE_SELECT_ALBUM       = 0X000B;  //跳转选择相册返回码

    public static final int REQUEST_CODE_CROP_PICTURE      = 0X0012;  //跳转剪切图片请求码
    public static final int REQUEST_CODE_AT_MEMBER         = 0X001E;  //跳转@成员请求码
    public static final int RESULT_CODE_AT_MEMBER          = 0X001F;  //跳转@成员返回码
    public static final int RESULT_CODE_EDIT_NOTENAME      = 0X001D;  //编辑备注名称返回码

    public static final int START_YEAR = 1900;                   //生日选择的始末年
    public static final int END_YEAR = 2050;

    public static final String MsgIDs = "msgIDs";
    public static final int RESULT_CODE_AT_ALL = 0X0020;
    public static final int RESULT_CODE_SELECT_PICTURE     = 0X0008;  //返回照相片返回码
    public static final int REQUEST_CODE_SELECT_PICTURE    = 0X0006;  //跳转照相请求码
    public static final int REQUEST_CODE_TAKE_PHOTO        = 0X0004;  //跳转照相请求码
    public static final int TACK_NONE = 0;
    public static final int TACK_VIDEO = 5;
    public static final int TACK_VOICE = 6;
    public static final int TACK_GIFT = 8;

    public static final int TACK_CALL_VIDEO = 9;
    public static final int TACK_CALL_VOICE = 10;
    public static final int TACK_CALL_REFRSH = 12;
    public static final int SEND_GIFT_MSG = 11;
    public static final int SEND_HEART_MSG = 13;
    public static final int RESULT_CODE_ME_INFO            = 0X0014;  //跳转我的个人信息返回码
    public static final int TI_SDK_INIT                    = 0X0063;  //贴纸的sdk初始化
    public static final int CLOSE_ACTIVITY = 0X002C;
    public static final int MAI_POLL = 0X002D;
    public static final int REFRESH_KTV_LIST = 0X002E;   //KTV
    public static final int CLOSE_FLOAT_SERVICE = 0X002F;   //关闭悬浮窗服务
    public static final int MUSIC_ADD_YI_DIAN = 0X0030;


    public static final String ATALL = "atall";
    public static final String ATUSER = "atuser";

    /**
     * Shared static maps keyed by a long id; HashMap is not synchronized, so access from more than
     * one thread needs outside coordination.
     */
    public static Map<Long, Boolean> isAtMe = new HashMap<>();
    public static Map<Long, Boolean> isAtall = new HashMap<>();
    /**
     * Assigned at the start of onCreate; getInstance returns null before that.
     */
    private static JGApplication mInstance;
    /**
     * The application context, set in onCreate before any other setup so later steps and callbacks
     * can use getContext.
     */
    public static Context context;
    /**
     * Written only by the push registration success callback; isEnableUmengMsg reports whether it
     * holds a non-empty token.
     */
    private static String devoiceToken;

    /**
     * Starts at 0 and is read only when initImagePicker runs, so changing it later has no effect
     * on ImagePicker until initImagePicker is called again.
     */
    public static int maxImgCount;
    /**
     * 注册或登陆 的类型
     */
    public static long registerOrLogin = 1;

    /**
     * If set before onCreate, loginInfo() returns it as is instead of rebuilding one from
     * preferences for NIMClient.init.
     */
    public static LoginInfo loginInfo;
    /**
     * Main-looper Handler created once in onCreate; processNotifidMessage posts all its work here.
     */
    private static Handler handler;

    /**
     * Storage paths read by the rest of the app; they are mutable so onCreate can point DOWNLOAD,
     * GIFT, GIFT_MP3, PICTURE, VIDEO and KTV_MP4 at app-specific storage, while FILE, VOICE,
     * PLUGIN, LOG_LIVE and DB keep these values.
     */
    public static String PICTURE_DIR = "sdcard/XinYang/pictures/";
    public static String FILE_DIR = "sdcard/XinYang/recvFiles/";
    public static String VOICE_DIR = "/mnt/sdcard/XinYang/voice/";
    public static String VIDEO_DIR = "/mnt/sdcard/XinYang/video/";
    public static String DOWNLOAD_DIR = "/mnt/sdcard/XinYang/download/";
    public static String GIFT_DIR = "/mnt/sdcard/XinYang/gift/";
    public static String GIFT_MP3_DIR = "/mnt/sdcard/XinYang/gift/mp3/";
    public static String PLUGIN_DIR = "/mnt/sdcard/XinYang/plugin/";
    public static String KTV_MP4_DIR = "/mnt/sdcard/XinYang/ktv/mp4/";
    public static String LOG_LIVE_DIR = "/mnt/sdcard/XinYang/live/log/";
    public static String DB_DIR = "sdcard/XinYang/db";


    /**
     * True only after push registration has succeeded with a non-empty device token; false before
     * registration, after a failure with no earlier success, or for an empty token.
     */
    public static boolean isEnableUmengMsg() {
        if (TextUtils.isEmpty(devoiceToken)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Null until onCreate has run.
     */
    public static JGApplication getInstance() {
        return mInstance;
    }

    /**
     * Null until onCreate; anything posted to it runs on the main thread.
     */
    public static Handler getHandler() {
        return handler;
    }

    /**
     * Only affects the client login if called before onCreate, because loginInfo() is read once
     * when NIMClient.init runs.
     */
    public static void setLoginInfo(LoginInfo info) {
        loginInfo = info;
    }

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        mInstance = this;
        // Under Robolectric (the tests and the start command set dalravex.api.baseUrl) there is no
        // /mnt/sdcard: downloads and the files the app saves go to the app's own storage, which its
        // file provider covers.
        if (System.getProperty("dalravex.api.baseUrl") != null) {
            // getExternalFilesDir returns a File, so concatenation gives its path plus a slash,
            // e.g. <app files>/gift/, and GIFT_MP3_DIR then becomes <app files>/gift/mp3/.
            DOWNLOAD_DIR = getExternalFilesDir("download") + "/";
            GIFT_DIR = getExternalFilesDir("gift") + "/";
            GIFT_MP3_DIR = GIFT_DIR + "mp3/";
            PICTURE_DIR = getExternalFilesDir("pictures") + "/";
            VIDEO_DIR = getExternalFilesDir("video") + "/";
            KTV_MP4_DIR = getExternalFilesDir("ktv/mp4") + "/";
        }
        // Network monitoring and the LitePal database are started before push and the messaging
        // client.
        NetWorkMonitorManager.getInstance().init(this);
        LitePal.initialize(this);
        //友盟推送初始化
        initUmengPush();
        // Gives Glide its own view tag id, so views can still use plain setTag; this must run
        // before any Glide load into a view.
        ViewTarget.setTagId(R.id.tag_glide);
        ScreenUtil.init(this);
        //今日头条适配方案初始化
        initAutoSize();
        //使用APP 的 Application 作为凭证
        DemoCache.setContext(this);
        //获取全局handler;
        if (handler == null) {
            // Created only when still null, so a second onCreate in the same process keeps the
            // existing Handler.
            handler = new Handler(getMainLooper());
        }
        // Runs in every process, before the main-process check, with either the cached or the
        // rebuilt LoginInfo, or null when neither account nor token is available.
        NIMClient.init(this, loginInfo(), NimSDKOptionConfig.getSDKOptions(this));
        // 以下逻辑只在主进程初始化时执行
        if (NIMUtil.isMainProcess(this)) {
            //ShareInstall 初始化并上报注册
            ShareInstall.getInstance().init(getApplicationContext());
            // Registration is reported right after ShareInstall is initialised, since the report
            // needs the initialised instance.
            ShareInstall.getInstance().reportRegister();
            //百度地图sdk
            SDKInitializer.initialize(this);
            // 初始化拼音
            PinYin.init(this);
            // Validation runs right after PinYin.init, in the same order every start.
            PinYin.validate();
            // 初始化组件化基础库,网易云信必要初始化
            initUIKit();

            // The notification on/off state comes from stored user preferences, so a user's choice
            // survives restarts.
            NIMClient.toggleNotification(UserPreferences.getNotificationToggle());// 初始化通知栏消息提醒
            // Runs after initUIKit, so the UI kit is set up before this manager starts.
            NIMInitManager.getInstance().init(true);

            //贴纸特效
            TiSDK.init(getString(R.string.ti_sdk_key), this);
            //视频下载
            Aria.init(context);

            //其余初始化放到子线程执行
            new Thread(new Runnable() {
                // Runs off the main thread and onCreate does not wait for it, so early callers of
                // StorageUtil, Utils, ActiveAndroid, emoji or ImagePicker may find them not yet
                // initialised; nothing here may touch views.
                @Override
                public void run() {
                    //初始化文件管理器
                    StorageUtil.init(context, null);
                    Utils.init(context);
                    ActiveAndroid.initialize(context);
                    // 加载emoji图片的三方库
                    EmojiManager.init(getContext());
                    //图片选择初始化
                    initImagePicker();
                    // Tencent's X5 web kernel is started last on the background thread.
                    initX5TencetPlayer();
                }
            }).start();
        }
    }

    /**
     * 初始化腾讯浏览的内核
     */
    private void initX5TencetPlayer() {
        // The callback only logs the load result; nothing waits on it and onCoreInitFinished does
        // nothing.
        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                //x5内核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                Log.e("myApplication", " x5内核加载成功？" + arg0);

            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), callback);
    }

    /**
     * NimUIKit.init must come first because the session helpers, content providers and AVChat
     * providers all rely on the initialised kit; mixed push is enabled before the call kit is set
     * up.
     */
    private void initUIKit() {
        // 初始化
        NimUIKit.init(this, buildUIKitOptions());
        // 会话窗口的定制初始化
        SessionHelper.init();
        // 聊天室聊天窗口的定制初始化
        ChatRoomSessionHelper.init();
        // 添加自定义推送文案以及选项，请开发者在各端（Android、IOS、PC、Web）消息发送时保持一致，以免出现通知不一致的情况
        NimUIKit.setCustomPushContentProvider(new DemoPushContentProvider());
        // 添加在线客户端内容提供者
        NimUIKit.setOnlineStateContentProvider(new DemoOnlineStateContentProvider());
        //开关推送配置
        NIMClient.getService(MixPushService.class).enable(true);
        // 音视频通话配置与初始化
        initAVChatKit();
    }

    private void initAVChatKit() {
        // Logging out from the call kit only shows a toast here; no session is cleared.
        AVChatOptions avChatOptions = new AVChatOptions() {
            @Override
            public void logout(Context context) {
                ToastUtil.shortToast(context, "提示退出登录");
            }
        };
        // Tapping a call notification opens WelcomeActivity, with the launcher icon as the
        // notification icon.
        avChatOptions.entranceActivity = WelcomeActivity.class;
        avChatOptions.notificationIconRes = R.mipmap.ic_launcher_app;
        AVChatKit.init(avChatOptions);

        // 初始化日志系统
        LogHelper.init();
        // 设置用户相关资料提供者
        AVChatKit.setUserInfoProvider(new IUserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String account) {
                // Delegates to the UI kit's provider, which works only because initUIKit ran
                // NimUIKit.init before initAVChatKit.
                return NimUIKit.getUserInfoProvider().getUserInfo(account);
            }

            @Override
            public String getUserDisplayName(String account) {
                return UserInfoHelper.getUserDisplayName(account);
            }
        });
        // Team names for calls come straight from TeamHelper, so calls show the same member names
        // as chat.
        AVChatKit.setTeamDataProvider(new ITeamDataProvider() {
            @Override
            public String getDisplayNameWithoutMe(String teamId, String account) {
                return TeamHelper.getDisplayNameWithoutMe(teamId, account);
            }

            @Override
            public String getTeamMemberDisplayName(String teamId, String account) {
                return TeamHelper.getTeamMemberDisplayName(teamId, account);
            }
        });
    }

    private void initAutoSize() {
        // Multi-process compatible setup; the listener below only logs the class name of each
        // adapted target before and after adaptation.
        AutoSize.initCompatMultiProcess(this);
        AutoSizeConfig.getInstance()
                .setCustomFragment(false) // 是否屏幕适配的 Fragment.
                .setOnAdaptListener(new onAdaptListener() {
                    @Override
                    public void onAdaptBefore(Object target, Activity activity) {
                        LogUtils.d(String.format(Locale.ENGLISH, "%s onAdaptBefore!", target.getClass().getName()));
                    }

                    @Override
                    public void onAdaptAfter(Object target, Activity activity) {
                        LogUtils.d(String.format(Locale.ENGLISH, "%s onAdaptAfter!", target.getClass().getName()));
                    }
                });
    }

    /**
     * The UI kit's cache directory is the SDK cache directory with "/app" appended.
     */
    private UIKitOptions buildUIKitOptions() {
        UIKitOptions options = new UIKitOptions();
        // 设置app图片/音频/日志等缓存目录
        options.appCacheDir = NimSDKOptionConfig.getAppCacheDir(this) + "/app";
        return options;
    }

    /**
     * 初始化友盟推送
     */
    private void initUmengPush() {
        // Called before the main-process check, so push setup runs in every process; the secret
        // comes from a string resource.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, getString(R.string.umeng_push_secret));
        //设置普通业务类型
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        //初始化友盟sdk
        PushAgent mPushAgent = PushAgent.getInstance(this);
        //注册推送服务 每次调用register都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // Stored statically so isEnableUmengMsg can report push availability anywhere in
                // the app.
                devoiceToken = deviceToken;
                Log.i(TAG, "注册成功：deviceToken：-------->  " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                // Failure only logs both strings; any token from an earlier success is kept.
                Log.e(TAG, "注册失败：-------->  " + "s:" + s + "," + "s1:" + s1);
            }
        });
        // Push SDK logging is switched on unconditionally.
        UMConfigure.setLogEnabled(true);
        //接收打开自定义消息handler
        mPushAgent.setMessageHandler(new UmengMessageHandler(){
            // super builds and shows the notification; the payload is then dispatched with isOpen
            // false, as nothing was opened yet.
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                //调用super则会走通知展示流程
                super.dealWithNotificationMessage(context, msg);
                processNotifidMessage(context, msg, false);
            }

            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // Custom messages are not displayed; they are only dispatched.
                processNotifidMessage(context, msg, false);
            }

            @Override
            public Notification getNotification(Context context, UMessage msg) {
                return super.getNotification(context, msg);
            }
        });
        //点击通知打开的处理
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void launchApp(Context context, UMessage msg) {
                // Dispatch with isOpen true happens before super launches the app.
                processNotifidMessage(context, msg, true);
                super.launchApp(context, msg);
            }

            @Override
            public void openUrl(Context context, UMessage msg) {
                // URL and activity clicks keep the library's default handling and skip
                // processNotifidMessage.
                super.openUrl(context, msg);
            }

            @Override
            public void openActivity(Context context, UMessage msg) {
                super.openActivity(context, msg);
            }

            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // No super call, so a custom action only dispatches the payload with isOpen true.
                processNotifidMessage(context, msg, true);
            }
        });
        // Up to 10 push notifications are kept on display, and they also show while the app is in
        // the foreground.
        mPushAgent.setDisplayNotificationNumber(10);
        mPushAgent.setNotificaitonOnForeground(true);
        //华为推送的核心初始化
        HuaWeiRegister.register(this);
        //VIVO手机推送通道
        VivoRegister.register(this);
    }

    /**
     * Returns the static loginInfo if set; otherwise the account from SpConstant.getUserId and the
     * token from the nim_app_id string resource, and null when either is empty, e.g. no user saved
     * yet.
     */
    private LoginInfo loginInfo() {
        if (loginInfo != null) {
            return loginInfo;
        }
        final String account = SpConstant.getUserId();
        final String token = getString(R.string.nim_app_id);
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }

    /**
     * When the UI is hidden the image memory cache is cleared fully; in every case it is then
     * trimmed for the given level.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level == TRIM_MEMORY_UI_HIDDEN) {
           //释放可能占用太多内存而无用的数据
            GlideLoadUtils.getInstance();
            GlideLoadUtils.clearMemory(this);
        }
        GlideLoadUtils.getInstance();
        GlideLoadUtils.trimMemory(this, level);
    }

    @Override
    public void onLowMemory() {
        // Low memory clears the image memory cache completely.
        super.onLowMemory();
        GlideLoadUtils.getInstance();
        GlideLoadUtils.clearMemory(this);
    }

    /**
     * 构建关闭唤醒的 SDK 配置
     */
    private SDKOptions getOptions() {
        SDKOptions options = new SDKOptions();
        options.disableAwake = true;
        return options;
    }

    /**
     * Posting to the main Handler lets this be called from any thread while XToast and the current
     * activity are only touched on the main thread; extras and custom text are handled
     * independently, so one message can trigger both.
     */
    private void processNotifidMessage(final Context context, final UMessage msg, final boolean isOpen) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Map<String, String> extra = msg.extra;
                String custom = msg.custom;
                if(extra != null && !extra.isEmpty()){
                    // Non-empty extras are serialized back to JSON, e.g. {"k":"v"}, and passed
                    // with the builder id and the open flag to UmengRecvier.
                    int builder_id = msg.builder_id;
                    String extra_json = JSON.toJSONString(extra);
                    UmengRecvier.getInstance().processNotify(context, builder_id, extra_json, isOpen);
                }
                Logger.t("msg:>>>>>>>" + custom);
                if (!TextUtils.isEmpty(custom)) {
                    // The custom text is parsed as a GiftNewEntity; type 1 shows a gift toast, 5
                    // posts a close event, 6 posts a "down" event, and other types do nothing.
                    GiftNewEntity entity = JSON.parseObject(custom, GiftNewEntity.class);
                    if (entity != null) {
                        if (entity.getType() == 1) {
                            Activity activityTop =  AppManager.getAppManager().currentActivity();
                            //在当前界面弹出礼物提示
                            if (activityTop != null && !activityTop.isDestroyed()) {
                                XToast.create(activityTop, "", 2)
                                        .setGiftNewEntity(entity)
                                        .setShowAnimation(4)
                                        .setDuration(10000)
                                        .setOnDisappearListener(new XToast.OnDisappearListener() {
                                                    @Override
                                                    public void onDisappear(XToast toast) {

                                                    }
                                                }
                                        )
                                        .show();
                            }
                        } else if (entity.getType() == 5) {
                            Logger.t("msg:>>>>>>>getType" + custom);
                            // The room id is trimmed before it goes into the event that EventBus
                            // subscribers receive with the CLOSE_ACTIVITY code.
                            String room_id = entity.getRoom_id().trim();
                            EventBus.getDefault().post(new ImageEvent("close", room_id, CLOSE_ACTIVITY));
                        }else if (entity.getType() == 6) {
                            Logger.t("msg:>>>>>>>getType" + custom);
                            String room_id = entity.getRoom_id().trim();
                            // Same as type 5 except for the "down" action and the MAI_POLL code.
                            EventBus.getDefault().post(new ImageEvent("down", room_id, MAI_POLL));
                        }
                    }
                }
            }
        });
    }

    /**
     * 配置ImagePicker
     */
    public static void initImagePicker(){
        // Configures the shared ImagePicker singleton with Glide loading, the camera button,
        // rectangular cropping and the current maxImgCount limit.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android does not call onTerminate on production devices, so ActiveAndroid is disposed
        // here only in emulated process environments.
        ActiveAndroid.dispose();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //启用 MultiDex
        MultiDex.install(this);
    }
    /**
     * One caching proxy per application instance, built on first use by getProxy.
     */
    private HttpProxyCacheServer proxy;

    public static HttpProxyCacheServer getProxy(Context context) {
        // Goes through getApplicationContext, so any Context from this app works and every caller
        // shares the same proxy.
        JGApplication app = (JGApplication) context.getApplicationContext();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {
        // Cache limit is 1024*1024*1024 = 1,073,741,824 bytes; MyFileNameGenerator decides the
        // cache file names.
        return new HttpProxyCacheServer.Builder(this)
                .maxCacheSize(1024 * 1024 * 1024)       // 1 Gb for cache
                .fileNameGenerator(new MyFileNameGenerator())
                .build();
    }

    /**
     * Same callbacks as AGEventHandler except that onUserMuteVideo replaces onUserJoined.
     */
    public interface OnAgoraEngineInterface {

        void onJoinChannelSuccess(String channel, int uid, int elapsed);

        void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

        void onUserOffline(int uid, int reason);

        void onUserMuteVideo(int uid, boolean muted);
    }

}
