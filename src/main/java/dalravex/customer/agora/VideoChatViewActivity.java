/*
 * Runs one video call with one other user, either answering an incoming invitation or placing an
 * outgoing one, from ringing through billing to teardown. The static start method packs the call
 * data into extras, and onCreate reads them back, sets up the beauty filter and, once all three
 * permissions are granted, builds the renderers and shows the waiting screen. An outgoing call
 * places an AV call and then a signalling call; an incoming one waits for the accept button and
 * then joins the channel. Signalling events reach onlineEvent through onlineObserver, and media
 * events reach avchatStateObserver. Every way of ending goes through onEncCallClicked, which
 * reports to the server before closeVideoView and destroy_2 tear everything down.
 */
package dalravex.customer.agora;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.tillusory.sdk.TiSDKManager;
import cn.tillusory.sdk.TiSDKManagerBuilder;
import cn.tillusory.sdk.bean.TiRotation;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.config.AVChatConfigs;
import com.netease.nim.avchatkit.module.SimpleAVChatStateObserver;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;
import com.netease.nimlib.sdk.avsignalling.SignallingService;
import com.netease.nimlib.sdk.avsignalling.SignallingServiceObserver;
import com.netease.nimlib.sdk.avsignalling.builder.CallParamBuilder;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.constant.InviteAckStatus;
import com.netease.nimlib.sdk.avsignalling.event.CanceledInviteEvent;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCloseEvent;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.avsignalling.event.ControlEvent;
import com.netease.nimlib.sdk.avsignalling.event.InviteAckEvent;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.netease.nimlib.sdk.avsignalling.event.UserJoinEvent;
import com.netease.nimlib.sdk.avsignalling.event.UserLeaveEvent;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;
import com.netease.nimlib.sdk.avsignalling.model.MemberInfo;
import com.netease.nimlib.sdk.avsignalling.model.SignallingPushConfig;
import com.umeng.message.UmengNotifyClickActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dalravex.customer.R;
import dalravex.customer.activity.EvaluateActivity;
import dalravex.customer.callback.ChatCallPrerequestCallback;
import dalravex.customer.callback.ServerCallBackLisener;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.chat.utils.event.ImageEvent;
import dalravex.customer.chat.utils.event.TimerEvent;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.AgoraChatExtra;
import dalravex.customer.entity.AgroaStatusData;
import dalravex.customer.entity.FocusEntity;
import dalravex.customer.entity.GiftEntity;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.NetworkUtil;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.AccountService;
import dalravex.customer.service.TimeService;
import dalravex.customer.utils.APKUtil;
import dalravex.customer.utils.AppManager;
import dalravex.customer.utils.CameraProvider;
import dalravex.customer.utils.FileUtils;
import dalravex.customer.utils.JMessageUtils;
import dalravex.customer.utils.Logger;
import dalravex.customer.widgets.GiftChatDialog;
import dalravex.customer.widgets.dialog.ProtectUtilsDialog;

public class VideoChatViewActivity extends UmengNotifyClickActivity implements View.OnClickListener, Chronometer.OnChronometerTickListener,
        ChatCallPrerequestCallback, FileUtils.OnFavouriteListener, JMessageUtils.OnMusicPickListener {

    /**
     * Log tag used by onMessage and by the permission logging below.
     */
    private static final String TAG = "agora";

    /**
     * The one request code that checkSelfPermission passes and onRequestPermissionsResult handles;
     * results for any other code are ignored.
     */
    private static final int PERMISSION_REQ_ID = 22;
    /**
     * The order is fixed: onCreate checks indices 0 to 2, and the grant result array is read at
     * the same indices.
     */
    private static final String[] REQUESTED_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };


    /**
     * Push-click callback from the base activity; it only logs the "body" extra and does not
     * affect the call.
     */
    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        Log.i(TAG, intent.getStringExtra("body"));
    }


    /**
     * Context used for toasts, dialogs and requests; it is this activity, set in onCreate.
     */
    private Context mContext;
    /**
     * True when this device is answering an invitation rather than placing a call; it picks the
     * button bar, the tone and the order of the two parties sent to the server.
     */
    private boolean mIsComeIn;
    /**
     * Account of the other party, read from the "target_id" extra; onUserLeave compares it with
     * the account that left.
     */
    public String mTargetId;
    private String mChannelName;
    /**
     * Tracks which container is currently the corner window; switchVideo reads it to choose a
     * branch and then flips it.
     */
    private boolean mIsSmallView;
    /**
     * Parsed from the "extra" JSON; it is null when that extra is missing, and every read of its
     * fields depends on it being set.
     */
    private AgoraChatExtra mExtra;
    /**
     * Created once by callChannel or callInAccept; callInAccept uses a null value to tell that the
     * media setup has not run yet.
     */
    private AVChatCameraCapturer mVideoCapturer;
    private Intent mTimerIntent;
    /**
     * Signalling channel id; it can arrive empty in the intent and is then filled from
     * queryChannelInfo or from the result of the outgoing call.
     */
    private String mChannelId;
    /**
     * Server room id taken from the extra's mess_id; it serves as the request id of an outgoing
     * invite and identifies the room for billing and evaluation.
     */
    private String mRoomId;
    /**
     * True while an incoming call has not connected yet; onBackPressed then refuses the call, and
     * startConnetRemote clears the flag.
     */
    private boolean mIsCallInRefuse = false;
    private int mRemoteUid = 0;
    private SurfaceView mLocalSufaceView;
    /**
     * AV chat id kept as a decimal string; callInAccept and closeVideoView parse it to a long.
     */
    private String mCallId;
    private String mExtraJson;
    private boolean mIsFocus;
    private MemberInfo remoteMember;
    private String invitedRequestId;
    /**
     * Ring or dial tone player; stopMedia releases it and sets it to null.
     */
    private MediaPlayer mPlayer;
    /**
     * End-state code written by the refuse, cancel and peer-end paths before the call is reported
     * as ended.
     */
    private String mCurrentState = "";
    private AVChatData avChatData;
    /**
     * Set once the call is closed; after that, onEncCallClicked returns at once, so later end
     * triggers send nothing.
     */
    private boolean isStopLive = false;


    /**
     * Set in onPause and read in onResume, so the surface re-attach and unmute run only when
     * returning from a pause.
     */
    private boolean hasOnPause = false;

    private AVChatConfigs avChatConfigs;

    /**
     * Whether the bottom chatting bar is shown; a touch on either video container flips it through
     * setClearStyle.
     */
    private boolean isShowButton = true;
    @BindView(R.id.activity_video_chat_view)
    View mRootView;
    /**
     * Holds the local preview at first; switchVideo can make it full-screen or the corner window.
     */
    @BindView(R.id.local_video_view_container)
    FrameLayout mLayoutSmallView;//小窗口
    /**
     * Holds the large renderer, which shows the remote video; switchVideo can turn it into the
     * corner window.
     */
    @BindView(R.id.remote_video_view_container)
    FrameLayout mLayoutBigView;//大窗口
    @BindView(R.id.ll_chat_layout)
    LinearLayout mMsgTipLayout;
    @BindView(R.id.ll_chat_layout_wenming)
    LinearLayout mMsgTipWenMingLayout;
    @BindView(R.id.ll_right_layout)
    View mLayoutRightLayout;
    @BindView(R.id.layout_bottom_come_in)
    LinearLayout mLayoutBottomComeIn;//来访者底部按钮
    @BindView(R.id.layout_bottom_chatting)
    View mLayoutBottomChatting;//陪聊中底部按钮
    @BindView(R.id.layout_bottom_come_out)
    LinearLayout mLayoutBottomComeOut;//呼出者底部按钮
    @BindView(R.id.layout_wating)
    View mLayoutWaiting;//呼出等待中
    @BindView(R.id.iv_head_waiting)
    CircleImageView mIvHeadWaiting;
    @BindView(R.id.tv_name_waiting)
    TextView mTvNameWaiting;
    @BindView(R.id.tv_price_waiting)
    TextView mTvPriceWaiting;

    @BindView(R.id.iv_fav)
    ImageView mIvFav;
    @BindView(R.id.iv_gift)
    TextView mIvGift;
    @BindView(R.id.iv_end_chatting)
    TextView mIvChattingEnd;

    @BindView(R.id.iv_speaker)
    ImageView mIvSpeaker;


    @BindView(R.id.iv_end_in)
    TextView mIvCallInEnd;
    @BindView(R.id.iv_yes_in)
    TextView mIvCallInYes;
    @BindView(R.id.iv_end_out)
    TextView mIvCallOutEnd;
    @BindView(R.id.tv_status)
    TextView mTvInviteStatus;

    @BindView(R.id.tv_music)
    TextView mTvMusic;
    @BindView(R.id.chatting_timing)
    Chronometer mChattingChronometer;

    /**
     * One renderer per container, created in initializeAgoraEngine; each is moved between parents
     * rather than recreated.
     */
    private AVChatSurfaceViewRenderer smallRender;
    private AVChatSurfaceViewRenderer largeRender;

    /**
     * The corner window's size and top margin in dp; switchVideo converts them with dip2px, so the
     * corner window is 90 by 160 dp at 15 dp from the top.
     */
    private int mSmallViewWidth = 90;
    private int mSmallViewHeight = 160;
    private int mSmallViewTop = 15;
    /**
     * Whole seconds since the chronometer base, updated on each tick; a value above zero enables
     * the evaluation page in shutDown and swapping videos on tap.
     */
    private long mChatTime;


    /**
     * Forwards every signalling online notification to onlineEvent; registerObserver adds and
     * removes it together with avchatStateObserver.
     */
    private Observer<ChannelCommonEvent> onlineObserver = new Observer<ChannelCommonEvent>() {
        @Override
        public void onEvent(ChannelCommonEvent channelCommonEvent) {
            onlineEvent(channelCommonEvent);
        }
    };

    /**
     * 通话过程状态监听器
     */
    private SimpleAVChatStateObserver avchatStateObserver = new SimpleAVChatStateObserver() {

        @Override
        public void onAVRecordingCompletion(String account, String filePath) {
        }

        //音频接收数据
        @Override
        public boolean onAudioFrameFilter(AVChatAudioFrame frame) {
            // Returns true for every audio frame without changing it.
            return true;
        }

        //语音录制完成
        @Override
        public void onAudioRecordingCompletion(String filePath) {
        }

        @Override
        public void onLowStorageSpaceWarning(long availableSize) {
        }

        //加入频道
        @Override
        public void onJoinedChannel(int code, String audioFile, String videoFile, int i) {
            Logger.t("agoraaudioFile -> " + audioFile + " videoFile -> " + videoFile);
        }

        //用户加入
        @Override
        public void onUserJoined(String account) {
            // Binds the joining account to the large renderer; initLargeSurfaceView chooses the
            // local or the remote render depending on whether the account is our own.
            Logger.t("agoraonUserJoin -> " + account);
            initLargeSurfaceView(account);
        }

        //用户离开
        @Override
        public void onUserLeave(String account, int event) {
            Logger.t("onUserLeave:>>>>>" + account + " event:" + event);
            // Only the target leaving with event -1 ends the call, and isUserLeave makes this a
            // one-shot, so a repeated leave callback cannot report the end twice.
            if (mTargetId.equals(account)&&event==-1&&isUserLeave){
                isUserLeave=false;
                ToastUtil.shortToast(mContext, "对方已挂断");
                boolean isReportr = SpConstant.isReporter();
                String stop_way = "&stop_way=onUserLeave&account=" + account + "&event=" + event;
                // A reporter sends end type 1 and anyone else sends 2, the same mapping as the
                // other peer-end paths.
                onEncCallClicked(isReportr ? 1 : 2, stop_way);
            }
        }

        @Override
        public void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {
            super.onNetworkQuality(account, quality, stats);
            Logger.t(" data:>>>>>>>>>>user" + account + "quality:" + quality + "stats" + stats.videoLostRate);
        }


        @Override
        public void onConnectionTypeChanged(int netType) {
            super.onConnectionTypeChanged(netType);
        }


        //通话建立
        @Override
        public void onCallEstablished() {
            // A new base is set only when the base reads zero, so a base already set on accept or
            // on connect is kept and the displayed time does not restart.
            if (mChattingChronometer.getBase() == 0) {
                mChattingChronometer.setBase(SystemClock.elapsedRealtime());
            }
            showVideoInitLayout();
            // Moves our own camera into the small container once the media call is up.
            initSmallSurfaceView(AVChatKit.getAccount());
        }


        @Override
        public boolean onVideoFrameFilter(AVChatVideoFrame data, boolean maybeDualInput) {
            // Each captured frame is run in place through the beauty SDK before the frame goes
            // out, rotated clockwise by 90; this callback fires because KEY_VIDEO_FRAME_FILTER is
            // set to true before video is enabled.
            TiSDKManager.getInstance().renderPixels(data.data, 5, data.width,
                    data.height, TiRotation.CLOCKWISE_ROTATION_90, true);
            return true;
        }


        //网络断开
        @Override
        public void onDisconnectServer(int code) {
            super.onDisconnectServer(code);
            Logger.t("onDisconnectServer:>>>>>" + code);
            // Only code 11001 ends the call here; other disconnect codes are just logged.
            if (code == 11001) {
                ToastUtil.shortToast(mContext, "网络超时已断开");
                boolean isReportr = SpConstant.isReporter();
                String stop_way = "&stop_way=onDisconnectServer&code=" + code;
                onEncCallClicked(isReportr ? 1 : 2, stop_way);
            }
        }
    };


    private boolean mIsGuard;

    /**
     * 门户
     *
     * @param context
     * @param targetId   目标
     * @param requestId  请求id
     * @param channelId  通道id
     * @param channel    通道名称
     * @param comeIn     来访()
     * @param chatExtraJson 额外的参数
     */
    public static void start(Context context, String targetId, String requestId, String channelId, String channel, boolean
            comeIn, String chatExtraJson) {
        // A call whose target is the signed-in user is dropped without opening anything.
        if (SpConstant.getUserId().equals(targetId)) {
            return;
        }
        // For an incoming call, the pending call notification with id 0 is cleared before the
        // screen opens.
        if (comeIn) {
            JMessageUtils.deleteCallNotify(context, 0);
        }
        // The extra keys below must match the ones parseIntent and setupData read.
        Intent intent = new Intent(context, VideoChatViewActivity.class);
        intent.putExtra("request_id", requestId);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("channel_name", channel);
        intent.putExtra("target_id", targetId);
        intent.putExtra("come_in", comeIn);
        intent.putExtra("extra", chatExtraJson);
        // 新任务启动，不显示在最近任务中
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this from a context that is not an activity,
        // such as a service or a push receiver.
        context.startActivity(intent);
    }

    /**
     * Returns true when the permission is already granted; otherwise it asks for all three
     * permissions in one dialog and returns false, and setup then waits for
     * onRequestPermissionsResult.
     */
    public boolean checkSelfPermission(String permission, int requestCode) {
        Log.i(TAG, "checkSelfPermission " + permission + " " + requestCode);
        if (ContextCompat.checkSelfPermission(this,
                permission)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    REQUESTED_PERMISSIONS,
                    requestCode);
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Every request code is logged, though only PERMISSION_REQ_ID is acted on.
        Log.i(TAG, "onRequestPermissionsResult " + new Gson().toJson(grantResults) + " " + requestCode);

        switch (requestCode) {
            case PERMISSION_REQ_ID: {
                // All three results must be granted. If any one is denied, or the result array is
                // empty or short (an interrupted request), the call is ended: an incoming call is
                // refused, an outgoing one ends.
                if (grantResults.length < REQUESTED_PERMISSIONS.length || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED || grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.shortToast(mContext, R.string.permission_refuse_tip);
                    boolean is_from = SpConstant.isReporter();
                    String stop_way = "&stop_way=onRequestPermissionsResult&list=" + new Gson().toJson(grantResults);
                    // A denial before connecting refuses an incoming invitation so the caller is
                    // told; an outgoing call is ended with the role-based end type.
                    if (mIsComeIn) {
                        callInRefuse();
                    } else {
                        onEncCallClicked(is_from ? 1 : 2, stop_way);
                    }

                } else {
                    // Runs the same setup that onCreate runs when all permissions were already
                    // granted.
                    initAgoraEngineAndJoinChannel();
                    registerObserver(true);
                }
                break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags are added before super.onCreate and setContentView, so an incoming call
        // can show over the lock screen and wake the display.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED //锁屏时显示
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON //这个属性可以让屏幕点亮
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD //解除锁屏
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_chat_view);
        mContext = this;
        ButterKnife.bind(this);
        // Beauty settings depend on the role: a non-reporter always gets beauty on and face trim
        // off, while for a reporter, beauty is turned on only when the stored preference says so,
        // and setFaceTrimEnable(false) runs only when isFaceTrimBeauty is true.
        TiSDKManager tiSDKManager = new TiSDKManagerBuilder().build();
        if (!SpConstant.isReporter()) {
            tiSDKManager.setBeautyEnable(true);
            tiSDKManager.setFaceTrimEnable(false);
        } else {
            if (SpConstant.isReporterUserBeauty()) {
                tiSDKManager.setBeautyEnable(true);
            }
            Logger.t("data:>>>>>>>>>>>>>>>>>>>>>>" + SpConstant.isFaceTrimBeauty());
            if (SpConstant.isFaceTrimBeauty()) {
                tiSDKManager.setFaceTrimEnable(false);
            }
        }
        // Registration is needed to receive the TimerEvent that drives billing; shutDown
        // unregisters.
        EventBus.getDefault().register(this);
        AppManager.getAppManager().addActivity(this);
        parseIntent();
        initViews();
        // Because && short-circuits, only the first missing permission triggers a request, and
        // that request asks for all three; setup then continues in onRequestPermissionsResult.
        if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID) &&
                checkSelfPermission(REQUESTED_PERMISSIONS[1], PERMISSION_REQ_ID) &&
                checkSelfPermission(REQUESTED_PERMISSIONS[2], PERMISSION_REQ_ID)
                ) {
            initAgoraEngineAndJoinChannel();
            registerObserver(true);
        }
    }

    /**
     * A new call intent replaces the stored one, and setupData re-reads every field and resets the
     * waiting screen and tone; no permission check or new media call happens here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        parseIntent();
        setupData();
    }

    private void initViews() {
        // The music button is shown only to reporters; for everyone else it is invisible but still
        // takes up its space.
        mTvMusic.setVisibility(SpConstant.isReporter() ? View.VISIBLE : View.INVISIBLE);
        mRootView.setBackgroundResource(SpConstant.isFemale() ? R.drawable.bg_male : R.drawable.bg_female);
        mIvChattingEnd.setOnClickListener(this);
        mIvCallOutEnd.setOnClickListener(this);
        mIvCallInEnd.setOnClickListener(this);
        mIvCallInYes.setOnClickListener(this);
        mIvGift.setOnClickListener(this);
        mTvMusic.setOnClickListener(this);
        mIvFav.setOnClickListener(this);
        mIvSpeaker.setOnClickListener(this);
        mLayoutSmallView.setOnClickListener(this);
        mChattingChronometer.setOnChronometerTickListener(this);
        // The protect button is always visible; taps from reporters are ignored, and for others
        // the dialog result status 1 marks the target as guarded.
        TextView textView = (TextView) findViewById(R.id.tv_protect_reproter);
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (SpConstant.isReporter()) {
                    return;
                }
                ProtectUtilsDialog.getInstance().showProtectDialog(mContext, mTargetId, mIsGuard, new ServerCallBackLisener() {
                    @Override
                    public void onSuccessResponse(int status) {
                        if (status == 1) {
                            mIsGuard = true;
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads the call fields from the current intent; a missing "extra" gives a null mExtra, and
     * mRoomId then keeps its previous value.
     */
    private void parseIntent() {
        mIsComeIn = getIntent().getBooleanExtra("come_in", false);
        mTargetId = getIntent().getStringExtra("target_id");
        mChannelName = getIntent().getStringExtra("channel_name");
        mChannelId = getIntent().getStringExtra("channel_id");
        mExtraJson = getIntent().getStringExtra("extra");
        invitedRequestId = getIntent().getStringExtra("request_id");
        mExtra = new Gson().fromJson(mExtraJson, AgoraChatExtra.class);
        if (mExtra != null) {
            mRoomId = mExtra.getMess_id();
        }
        // An incoming call starts out refusable until it connects.
        if (mIsComeIn) {
            mIsCallInRefuse = true;
        }
    }


    /**
     * 伴奏
     *
     * @param path 暂停为空
     */
    private void setAutoMixing(String path, boolean pause) {
        // With pause true the path is ignored and mixing is paused; otherwise mixing of the file
        // at path starts, as OnPick and OnStop request.
        if (pause) {
            AVChatManager.getInstance().pauseAudioMixing();
        } else {
            AVChatManager.getInstance().startAudioMixing(path, false, false, 1, 0.5f);

        }
    }

    /**
     * Order matters: observers first, so no early event is missed; then the renderers and the
     * config that callChannel and callInAccept read; then setupData, which needs the views bound.
     */
    private void initAgoraEngineAndJoinChannel() {
        registerObserver(true);
        initializeAgoraEngine();
        setupData();
        // An outgoing call starts with this flag true, so the first switchVideo in callChannel
        // puts the local preview full-screen, and the switch after the peer joins puts the remote
        // video full-screen with the preview in the corner.
        mIsSmallView = !mIsComeIn;
        Log.e("mChannelId:", "mChannelId>>>>>>>>>>" + mChannelId + "mChannelName:" + mChannelName);
        if (!mIsComeIn) {
            callChannel();
        } else {
            mMsgTipLayout.setVisibility(View.VISIBLE);
            mMsgTipWenMingLayout.setVisibility(View.VISIBLE);
            // An incoming invitation without a request id falls back to the room id, which is the
            // value the caller sets as its request id.
            if (TextUtils.isEmpty(invitedRequestId)) {
                invitedRequestId = mRoomId;
            }
            if (TextUtils.isEmpty(mChannelId)) {
                // With no channel id in the intent, the id is looked up by channel name; on
                // failure the id stays empty and is only logged.
                NIMClient.getService(SignallingService.class).queryChannelInfo(mChannelName).setCallback(new RequestCallbackWrapper<ChannelBaseInfo>() {

                    @Override
                    public void onResult(int code, ChannelBaseInfo result, Throwable throwable) {
                        if (code == 200) {
                            ChannelBaseInfo channelBaseInfo = result;
                            mChannelId = channelBaseInfo.getChannelId();
                        } else {
                            java.lang.StringBuilder sb = new java.lang.StringBuilder();
                            sb.append("queryChannelInfo:code 加入失败， code = ").append(code);
                            if (throwable != null) {
                                sb.append(", throwable = ").append(throwable.getMessage());
                            }
                            Log.e("queryChannelInfo:", sb.toString());
                        }
                    }
                });
            }
        }
    }


    /**
     * callChannel
     * Request
     * to Call a channel. You need to enter the account of peers.
     */
    private void callChannel() {
        //打开视频
        AVChatManager.getInstance().enableRtc();
        // The parameters and the frame-filter flag must be set before enableVideo so the capture
        // path runs onVideoFrameFilter.
        AVChatManager.getInstance().setParameters(avChatConfigs.getAvChatParameters());
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_FRAME_FILTER, true);

        // The capturer is created and attached only once per activity, even if this runs again.
        if (mVideoCapturer == null) {
            mVideoCapturer = AVChatVideoCapturerFactory.createCamera1Capturer(true, false);
            AVChatManager.getInstance().setupVideoCapturer(mVideoCapturer);
        }
        AVChatManager.getInstance().enableVideo();
        AVChatManager.getInstance().startVideoPreview();

        // 音视频通话配置与发起
        AVChatNotifyOption notifyOption = new AVChatNotifyOption();
        // 指定云信扩展字段
        notifyOption.extendMessage = "extra_data";
        // 不强制持续响铃
        notifyOption.forceKeepCalling = false;
        // 发起会话
        AVChatManager.getInstance().call2(mTargetId, AVChatType.VIDEO, notifyOption, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                // On success, the local preview goes into the small container and is then swapped
                // to full-screen while waiting for the peer.
                setupLocalVideo();
                switchVideo();
                avChatData = data;
                mCallId = "" + data.getChatId();
                // The chat id is written into the extra, so the signalling customInfo carries it;
                // on the answering side setupData reads it back as mCallId, and callInAccept
                // parses it.
                mExtra.setCall_id("" + data.getChatId());
                Gson gson = new Gson();
                //额外数据
                String extra = gson.toJson(mExtra);
                invitedRequestId = mRoomId;
                // The room id is the request id, so the callee can rebuild the same invite from
                // its own extra.
                CallParamBuilder builder = new CallParamBuilder(ChannelType.VIDEO, mTargetId, invitedRequestId);
                builder.pushConfig(new SignallingPushConfig(false, "", ""));
                builder.channelName(mChannelName);
                builder.customInfo(extra);
                builder.offlineEnabled(true);
                NIMClient.getService(SignallingService.class).call(builder).setCallback(new RequestCallbackWrapper<ChannelFullInfo>() {
                    @Override
                    public void onResult(int code, ChannelFullInfo info, Throwable ex) {
                        // 200 stores the channel id; 10202 and 10200 keep the call running without
                        // an id; any other code ends the call with type 99.
                        if (code == 200) {
                            mChannelId = info.getChannelId();
                        } else if (code != 10202 && code != 10200) {
                            String stop_way = "&stop_way=call_success&code=" + code;
                            onEncCallClicked(99, stop_way);
                            return;
                        }
                    }
                });
            }


            @Override
            public void onFailed(int code) {
                // Each known failure code shows its own string resource, and every failure then
                // ends the call with type 99.
                if (code == 403) {
                    Toast.makeText(mContext, R.string.avchat_no_permission, Toast.LENGTH_SHORT).show();
                } else if (code == 408) {
                    Toast.makeText(mContext, R.string.avchat_time_out_permission, Toast.LENGTH_SHORT).show();
                } else if (code == 11001) {
                    Toast.makeText(mContext, R.string.avchat_not_online_permission, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, R.string.avchat_call_failed, Toast.LENGTH_SHORT).show();
                }
                Logger.t("dataL:>>>>>>>" + code);
                String stop_way = "&stop_way=call_failed&code=" + code;
                onEncCallClicked(99, stop_way);
            }

            @Override
            public void onException(Throwable exception) {
                // A null exception does nothing, so the call stays on the waiting screen.
                if (exception != null) {
                    String stop_way = "&stop_way=call_Exception&exception=" + exception.getMessage();
                    onEncCallClicked(99, stop_way);
                }
            }
        });
    }


    /**
     * Must run before callChannel or callInAccept, which read avChatConfigs, and before either
     * surface view is set up, since both use these renderers.
     */
    private void initializeAgoraEngine() {
        smallRender = new AVChatSurfaceViewRenderer(mContext);//绘制
        largeRender = new AVChatSurfaceViewRenderer(mContext);
        avChatConfigs = new AVChatConfigs(mContext);
    }

    /**
     * Repeats parseIntent and also picks up mCallId from the extra, then puts the screen back into
     * the waiting state.
     */
    private void setupData() {
        mIsComeIn = getIntent().getBooleanExtra("come_in", false);
        mTargetId = getIntent().getStringExtra("target_id");
        mChannelName = getIntent().getStringExtra("channel_name");
        mChannelId = getIntent().getStringExtra("channel_id");
        mExtraJson = getIntent().getStringExtra("extra");
        invitedRequestId = getIntent().getStringExtra("request_id");
        mExtra = new Gson().fromJson(mExtraJson, AgoraChatExtra.class);
        if (mExtra != null) {
            mRoomId = mExtra.getMess_id();
            mCallId = mExtra.getCall_id();
        }
        if (mIsComeIn) {
            mIsCallInRefuse = true;
        }
        mTvMusic.setVisibility(SpConstant.isReporter() ? View.VISIBLE : View.INVISIBLE);
        mLayoutBottomChatting.setVisibility(View.GONE);
        mLayoutWaiting.setVisibility(View.VISIBLE);
        // The incoming side loops the ring tone and the outgoing side loops the dial tone.
        // stopMedia ends either one on accept, on connect, on teardown or before a new one starts.
        stopMedia();
        // The answering side shows the accept and refuse bar with a looping ring tone; the calling
        // side shows the cancel bar with a looping dial tone.
        if (mIsComeIn) {
            mLayoutBottomComeIn.setVisibility(View.VISIBLE);
            setInviteTextStatus(true);
            try {
                // If the player cannot be created or started, the exception is logged and the call
                // goes on without a tone.
                mPlayer = MediaPlayer.create(this, R.raw.basic_ring);
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mPlayer.setLooping(true);
                mPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.t("MediaPlayer:>>>>>>>>>>>>>Player" + e.getMessage());
            }
        } else {
            mLayoutBottomComeOut.setVisibility(View.VISIBLE);
            setInviteTextStatus(false);
            try {
                mPlayer = MediaPlayer.create(this, R.raw.basic_tones);
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mPlayer.setLooping(true);
                mPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.t("MediaPlayer:>>>>>>>>>>>>>Player" + e.getMessage());
            }
        }
        // Fills the waiting header, asks whether the target is followed or guarded, and loads the
        // accompaniment list; false here, where the music button passes true.
        setCustInfo();

        // 是否已经关注

        getFocus();
        //获取伴奏
        JMessageUtils.getMusics(mContext, false, this);
    }


    /**
     * One flag drives both observers, so they are always added or removed together; destroy_2
     * passes false.
     */
    private void registerObserver(boolean registerOrNot) {
        NIMClient.getService(SignallingServiceObserver.class).observeOnlineNotification(onlineObserver, registerOrNot);
        AVChatManager.getInstance().observeAVChatState(avchatStateObserver, registerOrNot);
    }

    /**
     * Handles signalling events for the channel; most of them end the call, and the rest start or
     * confirm the connection.
     */
    private void onlineEvent(ChannelCommonEvent commonEvent) {
        Log.e("onlineEvent:", "ChannelCommonEvent " + new Gson().toJson(commonEvent));
        if (commonEvent instanceof ControlEvent) {
            ControlEvent controlEvent = (ControlEvent) commonEvent;
            String fromId = commonEvent.getFromAccountId();
            String customInfo = controlEvent.getCustomInfo();

        } else if (commonEvent instanceof UserJoinEvent) {
            UserJoinEvent userJoinEvent = (UserJoinEvent) commonEvent;
            // The peer joining the channel starts the connected state; on the calling side it also
            // swaps the remote video to full-screen.
            remoteMember = userJoinEvent != null ? userJoinEvent.getMemberInfo() : null;
            if (remoteMember != null) {
                startConnetRemote();
                if (!mIsComeIn) {
                    switchVideo();
                }
            }
        } else if (commonEvent instanceof InviteAckEvent) {

            InviteAckEvent inviteAckEvent = (InviteAckEvent) commonEvent;
            InviteAckStatus inviteAckStatus = inviteAckEvent.getAckStatus();//标志
            // Accepted on the peer's side: the tone stops, the chatting bar shows, and timing and
            // the billing service start from now.
            if (inviteAckStatus == InviteAckStatus.ACCEPT) {
                stopMedia();
                mLayoutWaiting.setVisibility(View.GONE);
                mLayoutBottomChatting.setVisibility(View.VISIBLE);
                Logger.t("startConnetRemote:onInviteAcceptedByPeer");
                mChattingChronometer.setBase(SystemClock.elapsedRealtime());
                mChattingChronometer.start();
                startService();
            } else {
                // Any other ack is a refusal, read from customInfo: the literal "0" or "1", or
                // JSON whose status is "1", means busy with state "1", and anything else keeps the
                // default message with state "5".
                String customInfo = inviteAckEvent.getCustomInfo();
                String status = "对方不方便接听";
                mCurrentState = "5";
                if (!TextUtils.isEmpty(customInfo)) {
                    if (customInfo.equals("0")) {
                        mCurrentState = "1";
                        status = "对方忙";
                    } else if (customInfo.equals("1")) {
                        mCurrentState = "1";
                        status = "对方忙";
                    } else {
                        // For example, the {"status":0} sent by callInRefuse misses both literals
                        // and parses, but its status is not "1", so the default message is shown;
                        // invalid JSON is logged and treated the same way.
                        try {
                            AgroaStatusData agroaStatusData = new Gson().fromJson(customInfo, AgroaStatusData.class);
                            if (agroaStatusData != null) {
                                if ("1".equals(agroaStatusData.getStatus())) {
                                    status = "对方忙";
                                    mCurrentState = "1";
                                    status = "对方忙";
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            Log.e("json:", "JsonSyntaxException:" + e.getMessage());
                        }

                    }
                }

                ToastUtil.shortToast(mContext, status);
                boolean is_from = SpConstant.isReporter();
                String stop_way = "&stop_way=InviteAckEvent_refuse";
                onEncCallClicked(is_from ? 1 : 2, stop_way);
            }

        } else if (commonEvent instanceof InvitedEvent) {
            // 收到邀请时不处理
        } else if (commonEvent instanceof CanceledInviteEvent) {
            // A cancelled invitation, the peer leaving or the channel closing all end the call as
            // ended by the peer.
            inviateEndByPeer("7");
        } else if (commonEvent instanceof UserLeaveEvent) {
            inviateEndByPeer("7");
        }
        else if (commonEvent instanceof ChannelCloseEvent ) {
            inviateEndByPeer("7");
        }
    }

    /**
     * Nothing is shown when the extra is missing; otherwise the answering side shows the caller's
     * cust_* fields and the calling side shows the callee's bei_* fields.
     */
    private void setCustInfo() {
        if (mExtra == null) {
            return;
        }
        Glide.with(mContext).load(mIsComeIn ? mExtra.getCust_img() : mExtra.getBei_cust_img()).into(mIvHeadWaiting);
        mTvNameWaiting.setText(mIsComeIn ? mExtra.getNickname() : mExtra.getBei_nickname());
        mTvPriceWaiting.setText(mExtra.getPrice() + "钻石/分钟");
    }

    /**
     * 预览
     */
    private void setupLocalVideo() {
        // 初始化视频渲染器
        if (!CameraProvider.isEnable(mContext, true)) {
            return;
        }
        initSmallSurfaceView(SpConstant.getUserId());
    }


    /**
     * Final teardown, reached only through destroy_2; it repeats the channel leave and media
     * shutdown only when closeVideoView has not already done them.
     */
    private void shutDown() {
        stopMedia();
        stopTiSDK();
        if (!TextUtils.isEmpty(mChannelId) && isCloseChannel) {
            NIMClient.getService(SignallingService.class).leave(mChannelId, false, null);
            NIMClient.getService(SignallingService.class).close(mChannelId, false, null);
            AVChatManager.getInstance().stopVideoPreview();
            AVChatManager.getInstance().disableVideo();
            AVChatManager.getInstance().disableRtc();
            isCloseChannel = false;
        }
        // The evaluation page opens only when the call lasted at least one counted second and a
        // room id is known; the last argument is 0 for an incoming call and 9 for an outgoing one.
        if (mChatTime > 0 && !TextUtils.isEmpty(mRoomId)) {
            EvaluateActivity.start(mContext, mRoomId, mTargetId, mExtraJson, mIsComeIn ? 0 : 9);
        }

        // Saves the call record whether or not the call ever connected.
        JMessageUtils.addCallEntity2DB(mContext, mTargetId, mExtra, true, mIsComeIn);
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().finishActivity(this);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Only a resume that follows a pause restores the surfaces and unmutes.
        if (hasOnPause) {

            surfaceViewFixBefore43(mLayoutSmallView,
                    mLayoutBigView);
            resumeVideo();
            hasOnPause = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Local video and audio are muted whenever the screen leaves the foreground; when
        // finishing, teardown runs here instead of waiting for onDestroy.
        pauseVideo();
        if (this.isFinishing()){
            destroy_2();
        }
        hasOnPause = true;
    }

    /**
     * Each stream is muted only if it is not muted already.
     */
    public void pauseVideo() {

        if (!AVChatManager.getInstance().isLocalVideoMuted()) {
            AVChatManager.getInstance().muteLocalVideo(true);
        }

        if (!AVChatManager.getInstance().isLocalAudioMuted()) {
            AVChatManager.getInstance().muteLocalAudio(true);
        }
    }

    /**
     * Unmutes both streams unconditionally, so a mute set from the buttons before the pause is
     * cleared on return.
     */
    public void resumeVideo() {
        AVChatManager.getInstance().muteLocalVideo(false);
        AVChatManager.getInstance().muteLocalAudio(false);
    }

    private void surfaceViewFixBefore43(ViewGroup LocalVideo, ViewGroup RemoteVideo) {  //旧系统上恢复时重新添加SurfaceView
        // Only on API 18 and below, the first child of each container is removed and added back so
        // its surface is recreated after the pause.
        if (Build.VERSION.SDK_INT <= 18) {
            View rView;
            if (RemoteVideo.getChildCount() > 0) {
                rView = RemoteVideo.getChildAt(0);
                RemoteVideo.removeView(rView);
                RemoteVideo.addView(rView);
            }
            if (LocalVideo.getChildCount() > 0) {
                rView = LocalVideo.getChildAt(0);
                LocalVideo.removeView(rView);
                LocalVideo.addView(rView);
            }
        }
    }

    /**
     * The selected state means muted; the small container must hold a SurfaceView at index 0, or
     * the cast and the visibility call fail.
     */
    public void onLocalVideoMuteClicked(View view) {
        ImageView iv = (ImageView) view;
        iv.setSelected(!iv.isSelected());
        SurfaceView local = (SurfaceView) mLayoutSmallView.getChildAt(0);
        local.setVisibility(iv.isSelected() ? View.GONE : View.VISIBLE);
        AVChatManager.getInstance().muteLocalVideo(iv.isSelected());
    }

    public void onLocalAudioMuteClicked(View view) {
        ImageView iv = (ImageView) view;
        boolean audioSelected = iv.isSelected();
        // Toggles the icon, and the new selected state becomes the mute flag.
        iv.setSelected(!iv.isSelected());
        AVChatManager.getInstance().muteLocalAudio(iv.isSelected());
    }

    //免提
    public void onSwitchSpeakerphoneClicked() {
        // Selected means speaker off: the speaker is turned on only when the icon is not selected.
        mIvSpeaker.setSelected(!mIvSpeaker.isSelected());
        AVChatManager.getInstance().setSpeaker(!mIvSpeaker.isSelected());
    }


    /**
     * 切换摄像头
     *
     * @param view
     */
    public void onSwitchCameraClicked(View view) {
        // Needs mVideoCapturer, which exists only after callChannel or callInAccept has run.
        mVideoCapturer.switchCamera();
    }


    /**
     * 切换画面
     */
    private void switchVideo() {
        // The branch depends on the current corner window: when the small container is the corner,
        // the big one goes full-screen and the small one moves to the top-right corner, and the
        // reverse; only the corner container keeps a click listener, so a tap on it swaps again.
        if (!mIsSmallView) {
            RelativeLayout.LayoutParams bigParams = (RelativeLayout.LayoutParams) mLayoutBigView.getLayoutParams();
            bigParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            bigParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            bigParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            bigParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            bigParams.rightMargin = 0;
            bigParams.topMargin = 0;
            mLayoutBigView.setLayoutParams(bigParams);
            mLayoutBigView.getParent().requestLayout();
            mLayoutBigView.setOnClickListener(null);

            RelativeLayout.LayoutParams smallParams = (RelativeLayout.LayoutParams) mLayoutSmallView.getLayoutParams();
            smallParams.height = ScreenUtil.dip2px(mSmallViewHeight);
            smallParams.width = ScreenUtil.dip2px(mSmallViewWidth);
            smallParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            smallParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            smallParams.rightMargin = ScreenUtil.dip2px(16);
            smallParams.topMargin = ScreenUtil.dip2px(mSmallViewTop);
            mLayoutSmallView.setLayoutParams(smallParams);
            mLayoutSmallView.setBackgroundColor(getResources().getColor(R.color.gray_main_text_40));
            mLayoutSmallView.bringToFront();
            mLayoutSmallView.setOnClickListener(this);
        } else {
            RelativeLayout.LayoutParams smallParams = (RelativeLayout.LayoutParams) mLayoutSmallView.getLayoutParams();
            smallParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            smallParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            smallParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            smallParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            smallParams.rightMargin = 0;
            smallParams.topMargin = 0;
            mLayoutSmallView.setLayoutParams(smallParams);
            mLayoutSmallView.getParent().requestLayout();
            mLayoutSmallView.setOnClickListener(null);

            // The local surface drops out of the media overlay layer when it becomes full-screen,
            // so the corner surface can draw above it.
            if (mLocalSufaceView != null) {
                mLocalSufaceView.setZOrderMediaOverlay(false);
            }
            RelativeLayout.LayoutParams bigParams = (RelativeLayout.LayoutParams) mLayoutBigView.getLayoutParams();
            bigParams.height = ScreenUtil.dip2px(mSmallViewHeight);
            bigParams.width = ScreenUtil.dip2px(mSmallViewWidth);
            bigParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            bigParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            bigParams.rightMargin = ScreenUtil.dip2px(16);
            bigParams.topMargin = ScreenUtil.dip2px(mSmallViewTop);
            mLayoutBigView.setLayoutParams(bigParams);
            mLayoutBigView.setBackgroundColor(getResources().getColor(R.color.gray_main_text_40));
            mLayoutBigView.bringToFront();
            mLayoutBigView.setOnClickListener(this);
        }
        // Flipped after the layout change, so the next call takes the other branch.
        mIsSmallView = !mIsSmallView;

    }


    /**
     * Binds null first to detach any local renderer, then binds smallRender, so the local stream
     * is never drawn into two renderers.
     */
    public void initSmallSurfaceView(String account) {
        mLayoutSmallView.setVisibility(View.VISIBLE);
        AVChatManager.getInstance().setupLocalVideoRender(null, false, 2);
        AVChatManager.getInstance().setupLocalVideoRender(smallRender, false, 2);
        addIntoSmallSizePreviewLayout(smallRender);
        mLayoutSmallView.bringToFront();
    }

    private void addIntoSmallSizePreviewLayout(SurfaceView surfaceView) {
        // A view can have only one parent; addView would throw if the renderer were still attached
        // to the other container.
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        mLayoutSmallView.removeAllViews();
        mLayoutSmallView.addView(surfaceView);
        // Puts the small surface in the media overlay layer so it draws above the full-screen
        // surface.
        surfaceView.setZOrderMediaOverlay(true);
        mLayoutSmallView.setVisibility(View.VISIBLE);
    }

    public void initLargeSurfaceView(String account) {

        // Our own account gets the local stream in the large renderer; any other account gets its
        // remote stream.
        if (AVChatKit.getAccount().equals(account)) {
            AVChatManager.getInstance().setupLocalVideoRender(largeRender, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account, largeRender, false, 2);
        }
        addIntoLargeSizePreviewLayout(largeRender);
    }

    private void addIntoLargeSizePreviewLayout(SurfaceView remoteView) {
        if (remoteView.getParent() != null) {
            ((ViewGroup) remoteView.getParent()).removeView(remoteView);
        }
        mLayoutBigView.removeAllViews();
        mLayoutBigView.addView(remoteView);
        // Keeps the large surface below the overlay layer used by the small one.
        remoteView.setZOrderMediaOverlay(false);
    }


    private void setInviteTextStatus(boolean isComeIn) {
        mTvInviteStatus.setText(isComeIn ? "对方邀请您视频聊天" : "正在等待对方接受邀请");
    }

    /**
     * 取消时呼出挂断
     */
    private void callOutHangup() {
        // Ends a connected call from the hang-up button: a reporter sends end type 2 and anyone
        // else sends 1, the reverse of the peer-end paths.
        boolean is_from = SpConstant.isReporter();
        String stop_way = "&stop_way=callOutHangup";
        onEncCallClicked(is_from ? 2 : 1, stop_way);
    }

    /**
     * 来访拒绝
     */
    private void callInRefuse() {
        // Marks the end state as refused and posts an ImageEvent with code 9 for the chat screen
        // before rejecting.
        mCurrentState = "8";
        EventBus.getDefault().post(new ImageEvent("已拒绝", mTargetId, 9));
        InviteParamBuilder builder = new InviteParamBuilder(mChannelId, mTargetId, invitedRequestId);
        // The peer's onlineEvent reads this customInfo; a status other than "1" gives the default
        // not-available message.
        builder.customInfo("{\"status\":0}");
        // The reject result is ignored, and the end report goes out right away.
        NIMClient.getService(SignallingService.class).rejectInvite(builder).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
            }
        });
        boolean is_from = SpConstant.isReporter();
        String stop_way = "&stop_way=callInRefuse";
        onEncCallClicked(is_from ? 2 : 1, stop_way);
    }

    /**
     * 来访接通
     */
    private void callInAccept() {

        // mCallId must hold the numeric chat id from the caller's extra; a missing or non-numeric
        // value throws here before anything else runs.
        Long chatId = Long.parseLong(mCallId);
        Logger.t("tag:>>>>>>>>>>>>>>>>>" + mCallId);
        // The whole accept runs only while mVideoCapturer is null, so a second tap after setup
        // does nothing.
        if (mVideoCapturer == null) {
            //打开视频模块
            AVChatManager.getInstance().enableRtc();
            AVChatManager.getInstance().setParameters(avChatConfigs.getAvChatParameters());
            AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_FRAME_FILTER, true);

            mVideoCapturer = AVChatVideoCapturerFactory.createCamera1Capturer(true, false);
            AVChatManager.getInstance().setupVideoCapturer(mVideoCapturer);

            AVChatManager.getInstance().enableVideo();
            AVChatManager.getInstance().startVideoPreview();
            //接收
            AVChatManager.getInstance().accept2(chatId, new AVChatCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {

                }

                @Override
                public void onFailed(int code) {
                    if (code == -1) {
                        Toast.makeText(mContext, "本地音视频启动失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "建立连接失败", Toast.LENGTH_SHORT).show();
                    }
                    String stop_way = "&stop_way=accept2&code=" + code;
                    onEncCallClicked(99, stop_way);
                }

                @Override
                public void onException(Throwable exception) {
                    if (exception != null) {
                        String stop_way = "&stop_way=accept2&exception=" + exception.getMessage();
                        onEncCallClicked(99, stop_way);
                    }
                }
            });

            // Asks the server to answer the call: isSuccess true ends the call with type 99, and
            // only false goes on to accept the invite and join the channel.
            JMessageUtils.answerAgoraChat(mContext, mChannelName, mTargetId, 3, mCallId, new ChatCallPrerequestCallback() {
                @Override
                public void OnExpense(boolean isSuccess, Object response) {
                    if (isSuccess) {
                        String stop_way = "&stop_way=answerAgoraChat&server=" + new Gson().toJson(response);
                        onEncCallClicked(99, stop_way);
                    } else {
                        InviteParamBuilder builder = new InviteParamBuilder(mChannelId, mTargetId, invitedRequestId);
                        // System.nanoTime() gives the join a different uid value each time.
                        NIMClient.getService(SignallingService.class).acceptInviteAndJoin(builder, System.nanoTime()).setCallback(new RequestCallbackWrapper<ChannelFullInfo>() {
                            @Override
                            public void onResult(int code, ChannelFullInfo result, Throwable exception) {
                                // Joining the channel moves the screen into the connected state; a
                                // failed join shows a toast and ends the call with the role-based
                                // type.
                                if (code == 200) {
                                    startConnetRemote();
                                } else {
                                    ToastUtil.shortToast(mContext, R.string.sever_connet_join_room_failed_tip);
                                    String stop_way = "&stop_way=acceptInviteAndJoin&code=" + code;
                                    if (exception != null) {
                                        stop_way += "&exception=" + exception.getMessage();
                                    }
                                    boolean is_from = SpConstant.isReporter();
                                    onEncCallClicked(is_from ? 1 : 2, stop_way);
                                }
                            }
                        });
                    }
                }
            });
        }

    }

    /**
     * Shared by both sides when the call connects; it clears the refuse flag so the back key no
     * longer refuses, and restarts timing and billing from now.
     */
    private void startConnetRemote() {
        mIsCallInRefuse = false;
        setupLocalVideo();
        mLayoutWaiting.setVisibility(View.GONE);
        mLayoutBottomChatting.setVisibility(View.VISIBLE);
        mChattingChronometer.setBase(SystemClock.elapsedRealtime());
        mChattingChronometer.start();
        startService();
        // A touch toggles the chatting bar; returning false leaves the event unconsumed, so the
        // containers' click listeners for swapping still fire.
        mLayoutBigView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    setClearStyle(!isShowButton);
                }
                return false;
            }
        });
        mLayoutSmallView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    setClearStyle(!isShowButton);
                }
                return false;
            }
        });
        // The tone is stopped last, after the connected layout is in place.
        stopMedia();
    }

    private void setClearStyle(boolean visible) {
        // Hiding fades the bar out over 500 ms; showing brings it back at once without an
        // animation.
        if (!visible) {
            isShowButton = false;
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(500);
            animation.setRepeatCount(0);
            mLayoutBottomChatting.setAnimation(animation);
            mLayoutBottomChatting.setVisibility(View.GONE);
        } else {
            isShowButton = true;
            mLayoutBottomChatting.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fallback end with type 99 and stop_way "other".
     */
    public void onEncCallClicked() {
        onEncCallClicked(99, "&stop_way=other");
    }

    /**
     * 挂断电话
     *
     * @param endType 1-来访挂断，2-陪聊挂断 ，3-陪聊余额不足，99-非正常结束
     */
    public void onEncCallClicked(int endType, String stop_way) {
        // Once closeVideoView has finished, every later end request is dropped here.
        if (isStopLive) {
            return;
        }

        // The report string is endType, messId, mTargetId, mCustId and isRepoter, followed by
        // stop_way, which starts with its own '&'; for example, type 2 with stop_way
        // "&stop_way=callOutHangup" gives
        // "endType=2&messId=…&isRepoter=false&stop_way=callOutHangup".
        String mess = "endType=" + endType + "&messId=" + mRoomId + "&mTargetId=" + mTargetId + "&mCustId=" + SpConstant.getUserId() + "&isRepoter=" + SpConstant.isReporter() + stop_way;
        if (mIsComeIn) {
            // The caller's id is always passed first: on the answering side that is the target,
            // and on the calling side it is us.
            JMessageUtils.stopAgoraChat(mContext, mChannelName, mTargetId, SpConstant.getUserId(), endType, mess, new ServerCallBackLisener() {
                @Override
                public void onSuccessResponse(int status) {
                    // Closes when the server returns status 1, or on any other status when the
                    // network is down; with the network up and another status the screen stays
                    // open, and since isStopLive is still false a later end can retry.
                    if (status == 1) {
                        closeVideoView();
                    } else {
                        if (!NetworkUtil.isNetworkAvailable(mContext)) {
                            closeVideoView();
                        }
                    }
                }
            });
        } else {
            JMessageUtils.stopAgoraChat(mContext, mChannelName, SpConstant.getUserId(), mTargetId, endType, mess, new ServerCallBackLisener() {
                @Override
                public void onSuccessResponse(int status) {
                    if (status == 1) {
                        closeVideoView();
                    } else {
                        if (!NetworkUtil.isNetworkAvailable(mContext)) {
                            closeVideoView();
                        }
                    }
                }
            });
        }
    }

    /**
     * Makes closeVideoView run once, even if several end paths report success.
     */
    private boolean destroyRTC = false;

    private void closeVideoView() {
        Logger.t("ss:>>>>>>>>>>>>>>" + destroyRTC);
        if (destroyRTC) {
            return;
        }
        Logger.t("ss:>>>>>>>>>>>>>>" + mCallId);
        // The AV call is hung up only when its id is known; the result callbacks are empty.
        if(!TextUtils.isEmpty(mCallId)){
            AVChatManager.getInstance().hangUp2(Long.valueOf(mCallId), new AVChatCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {

                }

                @Override
                public void onFailed(int code) {
                }

                @Override
                public void onException(Throwable exception) {

                }
            });
        }
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();
        AVChatManager.getInstance().disableRtc();
        stopMedia();
        stopTiSDK();
        // Leaving and closing here clears isCloseChannel, so shutDown does not repeat it.
        if (!TextUtils.isEmpty(mChannelId)) {
            NIMClient.getService(SignallingService.class).leave(mChannelId, false, null);
            NIMClient.getService(SignallingService.class).close(mChannelId, false, null);
            isCloseChannel=false;
        }
        // Finishing triggers onPause and onDestroy, which run destroy_2 and then shutDown for the
        // remaining cleanup.
        AppManager.getAppManager().finishActivity(this);
        stopService();
        isStopLive = true;
        destroyRTC = true;


    }

    /**
     * Destroys the shared beauty SDK instance; both closeVideoView and shutDown call this.
     */
    private void stopTiSDK() {
        TiSDKManager.getInstance().destroy();
    }

    /**
     * Releases the player only while it is playing and then sets it to null, so repeated calls do
     * nothing.
     */
    private void stopMedia() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * 获取是否关注以及是否保护
     */
    private void getFocus() {
        // Asks the server whether the current user follows and guards the target.
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", SpConstant.getUserId());
        map.put("bei_cust_id", mTargetId);
        RetrofitClient.getInstance().create(AccountService.class).getFocus(map).
                compose(DefaultTransformer.create()).subscribe(new BaseSubscriber<FocusEntity>(mContext) {
            @Override
            public void onResult(FocusEntity focusEntity) {
                // Each flag is true only for the string "1"; a null result clears both, while an
                // error leaves both at their previous values.
                mIsFocus = focusEntity != null && "1".equals(focusEntity.getIs_focus());
                mIsGuard = focusEntity != null && "1".equals(focusEntity.getIs_guard());
                mIvFav.setSelected(mIsFocus);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_end_chatting://陪聊挂断
                // The fast-double-click guard keeps a second quick tap from sending a second end,
                // refuse, cancel or accept.
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                callOutHangup();
                break;
            case R.id.iv_end_in://来访挂断
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                callInRefuse();
                break;
            case R.id.iv_end_out://呼出结束
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                cancelInvate();
                break;
            case R.id.iv_yes_in://接通
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                callInAccept();
                break;
            case R.id.iv_fav://关注
                // Follows or unfollows based on the current flag; the result arrives in OnSuccess,
                // which updates the flag and the icon.
                if (mIsFocus) {
                    FileUtils.favCancel(mContext, mTargetId, null, this);
                } else {
                    FileUtils.fav(mContext, mTargetId, null, this);
                }
                break;
            case R.id.iv_gift://礼物
                // The name passed to the dialog is empty without an extra, the caller's nickname
                // on the answering side and the callee's on the calling side.
                GiftChatDialog dialog = new GiftChatDialog(mContext, mTargetId, mExtra == null ? "" : mIsComeIn ? mExtra.getNickname() : mExtra.getBei_nickname(), new GiftChatDialog.OnSendListener() {
                    @Override
                    public void OnSuccess(String targetId, String chatId, GiftEntity giftEntity, boolean isFromOneRoom) {
                        // Special gifts also show a notice dialog; when the animation ends, an
                        // ImageEvent with code 11 is posted.
                        if ("1".equals(giftEntity.getIs_special())) {
                            JMessageUtils.showNotifyGiftDialog(giftEntity);
                        }
                    }

                    @Override
                    public void onAnimtorEnd(GiftEntity giftEntity, String uid) {
                        EventBus.getDefault().post(new ImageEvent(11, uid, giftEntity));
                    }
                });
                dialog.setIsCallView(true);
                dialog.shown();
                break;
            case R.id.iv_speaker://免提
                onSwitchSpeakerphoneClicked();
                break;
            case R.id.tv_music:
                JMessageUtils.getMusics(mContext, true, this);
                break;
            case R.id.remote_video_view_container:
            case R.id.local_video_view_container:
                // Swapping is ignored until the chronometer has counted at least one second.
                if (mChatTime <= 0) {
                    return;
                }
                switchVideo();
                break;
        }
    }

    /**
     * 呼出时取消邀请
     */
    private void cancelInvate() {
        // With no channel id there is no invite to cancel, so the call ends locally as cancelled.
        if (TextUtils.isEmpty(mChannelId)) {
            inviateEndBySelf("6");
            return;
        }

        InviteParamBuilder builder = new InviteParamBuilder(mChannelId, mTargetId, invitedRequestId);
        builder.offlineEnabled(true);
        // On success the call ends with state "6"; a failure or a non-null exception ends it with
        // type 99.
        NIMClient.getService(SignallingService.class).cancelInvite(builder).setCallback(new RequestCallback<Void>() {

            @Override
            public void onSuccess(Void param) {

                inviateEndBySelf("6");
            }

            @Override
            public void onFailed(int code) {
                String stop_way = "&stop_way=cancelInvite&code=" + code;
                onEncCallClicked(99, stop_way);
            }

            @Override
            public void onException(Throwable exception) {
                if (exception != null) {
                    String stop_way = "&stop_way=cancelInvite&code=" + exception.getMessage();
                    onEncCallClicked(99, stop_way);
                }
            }
        });
    }

    /**
     * 呼出时主动取消
     */
    private void inviateEndBySelf(String state) {
        // Reads the chronometer text, e.g. "01:23", which gives a duration message, while an empty
        // text or "00:00" gives the cancelled label.
        String time = mChattingChronometer.getText().toString();
        mCurrentState = state;
        String value = (!TextUtils.isEmpty(time) && !"00:00".equals(time)) ? "通话时长:" + time : "已取消";
        // Posts an ImageEvent with code 9 carrying the label and the time, then reports the end: a
        // reporter sends 2 and anyone else sends 1.
        EventBus.getDefault().post(new ImageEvent(9, value, time, mTargetId));//发布相关事件
        String stop_way = "&stop_way=cancelInvite&time=" + time;
        onEncCallClicked(SpConstant.isReporter() ? 2 : 1, stop_way);
    }

    /**
     * 呼出时对方挂断
     */
    private void inviateEndByPeer(String state) {
        // Whatever is passed in, the state is set to "7"; a reporter sends end type 1 and anyone
        // else sends 2.
        String time = mChattingChronometer.getText().toString();
        mCurrentState = "7";
        String stop_way = "&stop_way=inviateEndByPeer&time=" + time;
        boolean isFrom = SpConstant.isReporter();
        onEncCallClicked(isFrom ? 1 : 2, stop_way);
    }

    @Override
    public void onBackPressed() {
        // super is never called, so the back key never simply closes the screen: an incoming call
        // that has not connected is refused, an empty chronometer text hangs up, and otherwise the
        // key does nothing.
        if (mIsComeIn && mIsCallInRefuse) {
            callInRefuse();
        } else if (TextUtils.isEmpty(mChattingChronometer.getText().toString())) {
            callOutHangup();
        }

    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // Integer division by 1000 truncates: a base of 10000 ms and a clock of 75500 ms give 65
        // seconds.
        mChatTime = (SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000;
    }

    /**
     * 陪聊扣费
     */
    private void plusVideoExpense() {
        // Bills with the caller first, in the same order as the end report; the result comes back
        // through OnExpense.
        if (mIsComeIn) {
            JMessageUtils.plusVideoExpense(mContext, mRoomId, mTargetId, SpConstant.getUserId(), this);
        } else {
            JMessageUtils.plusVideoExpense(mContext, mRoomId, SpConstant.getUserId(), mTargetId, this);
        }
    }

    @Override
    public void OnExpense(boolean isSuccess, Object response) {

        // A successful billing response ends the call with type 3 and attaches the response JSON;
        // false keeps the call going.
        if (isSuccess) {
            String stop_way = (response != null) ? "&stop_way=plusVideoExpense&response=" + new Gson().toJson(response) : "&stop_way=plusVideoExpense&response=";
            onEncCallClicked(3, stop_way);
        }
    }

    @Override
    public void OnSuccess(boolean isFocus, String id) {
        mIsFocus = isFocus;
        mIvFav.setSelected(mIsFocus);
    }

    @Override
    public void OnPick(String path) {
        // A picked accompaniment file starts mixing into the call audio; OnStop pauses it.
        setAutoMixing(path, false);
    }

    @Override
    public void OnStop() {
        setAutoMixing(null, true);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown may already have run from onPause; destroy_2 skips a second run.
        destroy_2();
    }

    /**
     * destroy_2 can be reached from both onPause and onDestroy; this flag makes the second call a
     * no-op.
     */
    private boolean isDestroyed=false;
    private void destroy_2() {
        if (isDestroyed) {
            return;
        }
        Logger.t("onDestory:>>>>>>>>>>>>>>>>");
        // Observers are removed before shutDown, so no call event reaches the screen while it is
        // being torn down.
        registerObserver(false);
        shutDown();
        ProtectUtilsDialog.getInstance().clearData();
        isDestroyed = true;
    }


    /**
     * Stays true until the channel has been left and closed, by closeVideoView or by shutDown,
     * whichever runs first.
     */
    private boolean isCloseChannel=true;
    /**
     * One-shot guard for onUserLeave, so one peer departure is reported only once.
     */
    private boolean isUserLeave=true;//用户离开

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TimerEvent event) {
        Logger.t("event: get Event: +" + new Date());
        // Each TimerEvent with code 0 triggers one billing request on the main thread; other codes
        // and null events are ignored.
        if (event != null && event.getCode() == 0) {
            plusVideoExpense();
        }
    }

    private void startService() {
        // The intent is created once and reused, and the service is started only when it is not
        // already reported as running.
        if (mTimerIntent == null) {
            mTimerIntent = new Intent(mContext, TimeService.class);
        }
        if (!APKUtil.isServiceWorking(TimeService.class.getName())) {
            this.startService(mTimerIntent);
        }
    }

    private void stopService() {
        // Stops through the stored intent, then checks again and stops any still-running
        // TimeService with a new intent if none was stored.
        if (mTimerIntent != null) {
            stopService(mTimerIntent);
        }
        if (APKUtil.isServiceWorking(TimeService.class.getName())) {
            if (mTimerIntent == null) {
                mTimerIntent = new Intent(mContext, TimeService.class);
            }
            stopService(mTimerIntent);
        }
    }

    private void showVideoInitLayout() {

    }
}
