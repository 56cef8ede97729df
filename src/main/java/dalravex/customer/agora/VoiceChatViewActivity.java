/*
 * Runs a one-to-one voice call screen for both the caller and the callee, with the call described
 * by the intent extras that start() sets. Once audio permission is granted, the caller places an
 * AVChat audio call and then a signalling call carrying the JSON extras, while the callee looks up
 * the channel id and waits for the user to accept or refuse. Signalling events and AVChat state
 * reach the screen through the two observers toggled in registerObserver. Every ending path
 * (cancel, refuse, hangup, peer leave, failure or a successful charge reply) goes through
 * onEncCallClicked, which reports to the server and, when the server returns 1, tears the call
 * down in closeVioceViewApp. Teardown then runs once through destroy_2, and the flags isStopLive,
 * destroyRTC, isCloseChannel and isDestroyed keep each step from repeating.
 */
package dalravex.customer.agora;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.netease.nim.avchatkit.config.AVChatConfigs;
import com.netease.nim.avchatkit.module.SimpleAVChatStateObserver;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.avsignalling.SignallingService;
import com.netease.nimlib.sdk.avsignalling.SignallingServiceObserver;
import com.netease.nimlib.sdk.avsignalling.builder.CallParamBuilder;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.constant.InviteAckStatus;
import com.netease.nimlib.sdk.avsignalling.event.CanceledInviteEvent;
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
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.chat.utils.event.ImageEvent;
import dalravex.customer.chat.utils.event.TimerEvent;
import dalravex.customer.chat.utils.photovideo.takevideo.camera.MediaPlayerManager;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.AgoraChatExtra;
import dalravex.customer.entity.AgroaStatusData;
import dalravex.customer.entity.FocusEntity;
import dalravex.customer.entity.GiftEntity;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.AccountService;
import dalravex.customer.service.TimeService;
import dalravex.customer.utils.APKUtil;
import dalravex.customer.utils.AppManager;
import dalravex.customer.utils.FileUtils;
import dalravex.customer.utils.JMessageUtils;
import dalravex.customer.utils.Logger;
import dalravex.customer.widgets.GiftChatDialog;
import dalravex.customer.widgets.dialog.ProtectUtilsDialog;

public class VoiceChatViewActivity extends UmengNotifyClickActivity implements View.OnClickListener, Chronometer.OnChronometerTickListener, ChatCallPrerequestCallback, FileUtils.OnFavouriteListener, JMessageUtils.OnMusicPickListener {

    private static final String LOG_TAG = VoiceChatViewActivity.class.getSimpleName();
    private static final int PERMISSION_REQ_ID_RECORD_AUDIO = 22;
    private static final String TAG = "voice";

    /**
     * Returns without launching when the target is the current user. For an incoming call it first
     * deletes the pending call notification. FLAG_ACTIVITY_NEW_TASK lets this start from a
     * non-Activity context, and EXCLUDE_FROM_RECENTS keeps the call screen out of the recent-apps
     * list. The extras written here are read back by both parseIntent and setupData, so the key
     * names must stay in step.
     */
    public static void start(Context context, String targetId, String mRoomID, String channelId, String channelName, boolean mIsComeIn, String json) {
        if(SpConstant.getUserId().equals(targetId))return;
        if(mIsComeIn)JMessageUtils.deleteCallNotify(context,targetId, SpConstant.getUserId());
        Intent intent = new Intent(context, VoiceChatViewActivity.class);
        intent.putExtra("request_id", mRoomID);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("channel_name", channelName);
        intent.putExtra("target_id", targetId);
        intent.putExtra("come_in", mIsComeIn);
        intent.putExtra("extras", json);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it starts the
     * asynchronous system request and returns false, and the answer arrives in
     * onRequestPermissionsResult under the same request code. This overloads the platform's
     * one-argument checkSelfPermission rather than overriding it.
     */
    public boolean checkSelfPermission(String permission, int requestCode) {
        Log.i(LOG_TAG, "checkSelfPermission " + permission + " " + requestCode);
        if (ContextCompat.checkSelfPermission(this,
                permission)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{permission},
                    requestCode);
            return false;
        }
        return true;
    }

    /**
     * Called for a notification opened through the Umeng click activity. It only logs the "body"
     * extra.
     */
    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String customMessage = intent.getStringExtra("body");
        Log.i(TAG , customMessage);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQ_ID_RECORD_AUDIO: {
                // An empty result array means the request was interrupted, so it is handled as a
                // denial. An unanswered incoming call is refused. An outgoing call is ended with
                // end type 1 for reporters and 2 otherwise, and the grant array is logged in the
                // stop reason.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.shortToast(mContext, R.string.permission_refuse_voice_tip);
                    if (mIsComeIn) {
                        callInRefuse();
                    }else {
                        onEncCallClicked(SpConstant.isReporter() ? 1 : 2, "&stop_way=onRequestPermissionsResult&list=" + new Gson().toJson(grantResults));
                    }
                } else {
                    // On grant this follows the same path as onCreate when the permission was
                    // already held.
                    initAgoraEngineAndJoinChannel();
                    registerObserver(true);
                }
                break;
            }
        }
    }
    /**
     * Seconds elapsed since the chronometer base, updated on each tick. shutDown only offers an
     * evaluation when this is above zero.
     */
    private long mChatTime;
    /**
     * Created lazily by startService or stopService and reused so that the same component intent
     * stops the timer service.
     */
    private Intent mTimerIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the screen on and shows the activity over the lock screen, so an incoming call can
        // be seen while the device is locked.
        super.onCreate(savedInstanceState);
        // 亮屏、锁屏上显示并保持常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_voice_chat_view);
        mContext = this;
        // Binding must happen before initViews and setupData, because they use the @BindView
        // fields.
        ButterKnife.bind(this);
        // The EventBus registration is what lets TimerEvent reach onEventMainThread. shutDown
        // unregisters it.
        EventBus.getDefault().register(this);
        AppManager.getAppManager().addActivity(this);
        // parseIntent must run before the permission check. Both the denial path and the engine
        // setup read mIsComeIn, mTargetId and the channel fields it fills.
        parseIntent();// 解析参数
        initViews();
        // Ask for the record audio permission at runtime.
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO, PERMISSION_REQ_ID_RECORD_AUDIO)) {
            initAgoraEngineAndJoinChannel();
            registerObserver(true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-runs setupData, which puts the screen back in the waiting state and starts a new
        // looping tone.
        setupData();
    }

    private void initViews() {
        // Only reporters get the music button.
        mIvMusic.setVisibility(SpConstant.isReporter() ? View.VISIBLE : View.INVISIBLE);
        mRootView.setBackgroundResource(SpConstant.isFemale() ? R.drawable.bg_male : R.drawable.bg_female);
        mIvMusic.setOnClickListener(this);
        mIvChattingEnd.setOnClickListener(this);
        mIvCallOutEnd.setOnClickListener(this);
        mIvCallInEnd.setOnClickListener(this);
        mIvCallInYes.setOnClickListener(this);
        mIvGift.setOnClickListener(this);
        mIvFav.setOnClickListener(this);
        mIvSpeaker.setOnClickListener(this);
        mChattingChronometer.setOnChronometerTickListener(this);

        // The protect link does nothing for reporters. For other users it opens the protect dialog
        // with the current guard state and sets mIsGuard when the server replies 1.
        TextView tvProtect = (TextView) findViewById(R.id.tv_protect_reproter);
        tvProtect.setVisibility(View.VISIBLE);
        tvProtect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SpConstant.isReporter()){

                }else {
                    ProtectUtilsDialog.getInstance().showProtectDialog(mContext, mTargetId, mIsGuard, new ServerCallBackLisener() {
                        @Override
                        public void onSuccessResponse(int retCode) {
                            if (retCode == 1) {
                                mIsGuard = true;
                            }
                        }
                    });}
                }
        });
    }

    /**
     * Does nothing when the extras JSON did not parse. The waiting area shows the other party: the
     * cust_ fields when the call is incoming (the peer called) and the bei_ fields when it is
     * outgoing. The "from" side always shows the caller and the "to" side the callee, and the
     * current user's side is labelled "我".
     */
    private void setCustInfo() {
        if (mExtra == null) return;
        Glide.with(mContext).load(mIsComeIn ? mExtra.getCust_img() : mExtra.getBei_cust_img()).into(mIvHeadWaiting);
        mTvNameWaiting.setText(mIsComeIn ? mExtra.getNickname() : mExtra.getBei_nickname());
        mTvPriceWaiting.setText(mExtra.getPrice() + "钻石/分钟");
        Glide.with(mContext).load(mExtra.getCust_img()).into(mIvHeadFrom);
        mTvNameFrom.setText(!mIsComeIn  ? "我" :mExtra.getNickname() );
        Glide.with(mContext).load(mExtra.getBei_cust_img()).into(mIvHeadTo);
        mTvNameTo.setText(!mIsComeIn  ? mExtra.getBei_nickname() : "我");
        mTvPrice.setText(mExtra.getPrice() + "钻石/分钟");
    }

    /**
     * Gson returns null for a null extras string, so mExtra and mRoomId can stay null when no
     * extras were passed. For an incoming call, mIsCallInRefuse starts as true so that leaving
     * before answering counts as a refusal. startConnetRemote clears it.
     */
    public void parseIntent() {
        mIsComeIn = getIntent().getBooleanExtra("come_in", false);
        mTargetId = getIntent().getStringExtra("target_id");
        mChannelName = getIntent().getStringExtra("channel_name");
        mExtraJson = getIntent().getStringExtra("extras");
        mChannelId = getIntent().getStringExtra("channel_id");
        invitedRequestId = getIntent().getStringExtra("request_id");
        Log.e("mChannelId:", "mChannelId: >>>>>>>>>>>>>>" + mChannelId);
        mExtra = new Gson().fromJson(mExtraJson, AgoraChatExtra.class);
        if (mExtra != null) mRoomId = mExtra.getMess_id();
        if (mIsComeIn) {
            mIsCallInRefuse = true;//当前界面退出，默认挂断（防止既可以点击的小窗口退出，也可以点击按钮挂断）
        }
    }

    /**
     * Observers are registered and AVChatConfigs is built before callChannel, because callChannel
     * reads avChatConfigs. setupData also starts the ring tone and fills the views.
     */
    private void initAgoraEngineAndJoinChannel() {
        registerObserver(true);
        initializeAgoraEngine();
        setupData();
        if (!mIsComeIn) {
            callChannel();
        } else {
            // The callee falls back to the room id (mess_id) when no request id was passed. The
            // caller uses that same value as its request id in callChannel.
            if(TextUtils.isEmpty(invitedRequestId))invitedRequestId = mRoomId;
            // The channel id is queried by channel name only when the intent did not carry it. The
            // answer is asynchronous, so refusing before it arrives uses an empty channel id.
            if(TextUtils.isEmpty(mChannelId))
            NIMClient.getService(SignallingService.class).queryChannelInfo(mChannelName).setCallback(new RequestCallbackWrapper<ChannelBaseInfo>() {
                @Override
                public void onResult(int code, ChannelBaseInfo info, Throwable excep) {
                    if (code == ResponseCode.RES_SUCCESS) {
                        mChannelId = info.getChannelId();
                    } else {
                        String error = "queryChannelInfo:code 加入失败， code = " + code + (excep == null ? "" : ", throwable = " + excep.getMessage());
                        Log.e("queryChannelInfo:", error);
                    }
                }
            });
        }
    }

    /**
     * Runs on the caller side only. RTC is enabled and the config parameters are applied before
     * call2. forceKeepCalling is set on the notify option.
     */
    private void callChannel() {
        AVChatManager.getInstance().enableRtc();//.可以根据不同的需要定制化不同的通话参数
        AVChatManager.getInstance().setParameters(avChatConfigs.getAvChatParameters());
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_FRAME_FILTER, true);
        // 发起语音通话
        AVChatNotifyOption option = new AVChatNotifyOption();
        option.extendMessage = "extra_data";
        option.forceKeepCalling = true;
        AVChatManager.getInstance().call2(mTargetId, AVChatType.AUDIO, option, new AVChatCallback<AVChatData>() {
                    @Override
                    public void onSuccess(AVChatData data) {
                        avChatData = data;
                        // The AVChat chat id is written into the extras. These extras become the
                        // signalling customInfo, so the callee's setupData reads call_id from them
                        // and callInAccept passes it to accept2.
                        mCallId = data.getChatId() + "";
                        mExtra.setCall_id(mCallId);
                        String json = new Gson().toJson(mExtra);
                        invitedRequestId = mRoomId;
                        CallParamBuilder paramBuilder = new CallParamBuilder(ChannelType.AUDIO, mTargetId, invitedRequestId)
                                .pushConfig(new SignallingPushConfig(false, "","")).channelName(mChannelName).customInfo(json).offlineEnabled(true);
                        NIMClient.getService(SignallingService.class).call(paramBuilder)
                                .setCallback(new RequestCallbackWrapper<ChannelFullInfo>() {
                                    @Override
                                    public void onResult(int code, ChannelFullInfo info, Throwable excep) {
                                        // A success stores the channel id, which cancelInvate and
                                        // closeVioceViewApp need. Codes 10202 and 10200 are left
                                        // without action. Any other code ends the call with end
                                        // type 99.
                                        if (code == ResponseCode.RES_SUCCESS) {
                                            mChannelId = info.getChannelId();
                                        } else if (code == 10202 || code == 10200) {
                                        } else {
                                            String stopWay = "&stop_way=call_success&code=" + code;
                                            onEncCallClicked(99, stopWay);
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onFailed(int code) {
                        Logger.t("code:>>>>>>>>>>>>>>>" + code);
                        // Chooses the toast by failure code (403, 408 or any other), then always
                        // ends the call with end type 99 and the code in the stop reason.
                        if (code == 403) {
                            Toast.makeText(mContext, R.string.avchat_no_permission, Toast.LENGTH_SHORT).show();
                        } else if (code == 408) {
                            Toast.makeText(mContext, R.string.avchat_time_out_permission, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, R.string.avchat_call_failed, Toast.LENGTH_SHORT).show();
                        }
                        String stopWay = "&stop_way=call_failed&code=" + code;
                        onEncCallClicked(99, stopWay);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // Only a non-null exception ends the call. A null one leaves the call
                        // running.
                        if (exception != null) {
                            String stopWay = "&stop_way=call_Exception&exception=" + exception.getMessage();
                            onEncCallClicked(99, stopWay);
                        }
                    }
                }
        );

    }

    /**
     * Only builds the AVChat configuration. Its parameters are applied in callChannel and
     * callInAccept.
     */
    private void initializeAgoraEngine() {
        avChatConfigs = new AVChatConfigs(mContext);
    }

    /**
     * isStopLive becomes true after closeVioceViewApp and turns later onEncCallClicked calls into
     * no-ops. isUserLeave makes the peer-hangup handling in onUserLeave run at most once.
     */
    private boolean isStopLive = false, isUserLeave = true;
    private String mRoomId, mChannelId, invitedRequestId, mCallId, mExtraJson, mChannelName;
    public String mTargetId;
    /**
     * mIsCallInRefuse is true while an incoming call is unanswered. onBackPressed uses it to
     * decide whether to refuse.
     */
    private boolean mIsComeIn, mIsCallInRefuse = false;
    private AVChatConfigs avChatConfigs;
    private AVChatData avChatData;
    /**
     * Set from a UserJoinEvent. A non-null member is what triggers startConnetRemote.
     */
    private MemberInfo remoteMember;
    private Context mContext;
    private AgoraChatExtra mExtra;
    private MediaPlayer mPlayer;
    private int mRemoteUid = 0;

    //性别
    @BindView(R.id.activity_voice_chat_view)
    View mRootView;
    //等待布局
    @BindView(R.id.layout_wating)
    View mLayoutWaiting;
    @BindView(R.id.iv_head_waiting)
    CircleImageView mIvHeadWaiting;
    @BindView(R.id.tv_name_waiting)
    TextView mTvNameWaiting;
    @BindView(R.id.tv_price_waiting)
    TextView mTvPriceWaiting;
    //通话布局
    @BindView(R.id.layout_speeking)
    View mLayoutChatting;
    //挂断布局
    @BindView(R.id.layout_bottom_come_out)
    LinearLayout mLayoutBottomComeOut;
    @BindView(R.id.layout_bottom_come_in)
    LinearLayout mLayoutBottomComeIn;
    @BindView(R.id.iv_fav)
    ImageView mIvFav;
    @BindView(R.id.iv_gift)
    TextView mIvGift;
    //音乐
    @BindView(R.id.iv_music)
    ImageView mIvMusic;
    //呼出
    @BindView(R.id.tv_status)
    TextView mTvInviteStatus;
    @BindView(R.id.iv_head_from)
    CircleImageView mIvHeadFrom;
    @BindView(R.id.tv_name_from)
    TextView mTvNameFrom;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    //呼入
    @BindView(R.id.iv_head_to)
    CircleImageView mIvHeadTo;
    @BindView(R.id.tv_name_to)
    TextView mTvNameTo;
    //计时
    @BindView(R.id.chatting_timing)
    Chronometer mChattingChronometer;
    @BindView(R.id.iv_speaker)
    ImageView mIvSpeaker;
    @BindView(R.id.iv_end_out)
    TextView mIvCallOutEnd;
    @BindView(R.id.iv_end_in)
    TextView mIvCallInEnd;
    @BindView(R.id.iv_yes_in)
    TextView mIvCallInYes;
    @BindView(R.id.iv_end_chatting)
    TextView mIvChattingEnd;
    private boolean isSendMsg = false;
    /**
     * Follow and guard flags for the target. They are loaded in getFocus, changed by the follow
     * callbacks and the protect dialog, and mIvFav's selected state mirrors mIsFocus.
     */
    private boolean mIsFocus, mIsGuard;

    /**
     * Reads the same extras as parseIntent and also restores mCallId, which the callee needs in
     * callInAccept. The layout is reset to the waiting panel with the bottom bar for the call
     * direction.
     */
    private void setupData() {
        mIsComeIn = getIntent().getBooleanExtra("come_in", false);
        mTargetId = getIntent().getStringExtra("target_id");
        mChannelName = getIntent().getStringExtra("channel_name");
        mExtraJson = getIntent().getStringExtra("extras");
        mChannelId = getIntent().getStringExtra("channel_id");
        invitedRequestId = getIntent().getStringExtra("request_id");

        mExtra = new Gson().fromJson(mExtraJson, AgoraChatExtra.class);
        if (mExtra != null) {
            mRoomId = mExtra.getMess_id();
            mCallId = mExtra.getCall_id();
        }
        mIvMusic.setVisibility(SpConstant.isReporter() ? View.VISIBLE : View.INVISIBLE);
        mLayoutChatting.setVisibility(View.GONE);
        mLayoutWaiting.setVisibility(View.VISIBLE);
        if (mIsComeIn) {
            mLayoutBottomComeIn.setVisibility(View.VISIBLE);
            setInviteTextStatus(true);
            try {
                // The ring resource plays for incoming calls and the tones resource for outgoing
                // ones, both looping on the music stream. MediaPlayer.create returns null on
                // failure, and the catch block keeps that from breaking setup.
                mPlayer = MediaPlayer.create(this, R.raw.basic_ring);
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mPlayer.setLooping(true);
                mPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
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
            }
        }
        setCustInfo();
        // Loads the follow and guard state for the target user over the network.
        getFocus();
        JMessageUtils.getMusics(mContext, false, this);
    }

    /**
     * Register or unregister the signalling and call state observers.
     */
    private void registerObserver(boolean register) {
        // Both observers are always toggled together. They are registered during setup and removed
        // in destroy_2.
        NIMClient.getService(SignallingServiceObserver.class).observeOnlineNotification(onlineObserver, register);
        AVChatManager.getInstance().observeAVChatState(avchatStateObserver, register);
    }

    /**
     * Online signalling event listener
     */
    private Observer<ChannelCommonEvent> onlineObserver = new Observer<ChannelCommonEvent>() {
        @Override
        public void onEvent(ChannelCommonEvent event) {
            onlineEvent(event);
        }
    };

    /**
     * Dispatches on the signalling event type. A join starts the connected state, an accept or
     * reject answers an outgoing invite, a cancel or leave ends the call as peer-ended, and
     * control events are only logged.
     */
    private void onlineEvent(ChannelCommonEvent event) {
        Logger.t("onlineEvent:json:" + new Gson().toJson(event));
        //If the Control Event occurs.
        if (event instanceof ControlEvent) {
            Log.e("onlineEvent:", "收到来自于 " + event.getFromAccountId() + " 的控制命令 ，" + ((ControlEvent) event).getCustomInfo());
        }

        //If the Join Event occurs.
        else if (event instanceof UserJoinEvent) {
            // A join with member info is how the caller learns the callee entered the channel.
            remoteMember = ((UserJoinEvent) event) != null ? ((UserJoinEvent) event).getMemberInfo() : null;
            if (remoteMember != null)
                startConnetRemote();
        }

        //If the Invite Ack Event occurs.
        else if (event instanceof InviteAckEvent) {
            InviteAckEvent ackEvent = (InviteAckEvent) event;
            // An accepted invite stops the tone, switches to the chatting layout, starts timing
            // from zero and starts the timer service. Unlike startConnetRemote, it does not clear
            // mIsCallInRefuse.
            if (ackEvent.getAckStatus() == InviteAckStatus.ACCEPT) {
                //接听
                stopMedia();
                mLayoutWaiting.setVisibility(View.GONE);
                mLayoutChatting.setVisibility(View.VISIBLE);
                Log.e("startConnetRemote", "onInviteAcceptedByPeer");
                mChattingChronometer.setBase(SystemClock.elapsedRealtime());
                mChattingChronometer.start();
                startService();
            } else {
                // A rejection sets state "5" with a default tip. customInfo "0" or "1", or JSON
                // whose status is "1", switches to the busy tip and state "1". For example, the
                // {"status":0} body that callInRefuse sends parses with a status other than "1",
                // so it keeps state "5". Malformed JSON is logged and also keeps "5".
                String customInfo = ackEvent.getCustomInfo();
                String tips = "对方不方便接听";
                mCurrentState =  "5";
                if (!TextUtils.isEmpty(customInfo)) {
                    if (customInfo.equals("0")) {
                        //对方忙
                        tips = "对方忙";
                        mCurrentState =  "1";
                    } else if (customInfo.equals("1")) {
                        //对方忙
                        tips = "对方忙";
                        mCurrentState =  "1";
                    } else {
                        try {
                            AgroaStatusData statusData = new Gson().fromJson(customInfo, AgroaStatusData.class);
                            if (statusData != null) {
                                if ("1".equals(statusData.getStatus())) {
                                    //对方忙
                                    tips = "对方忙";
                                    mCurrentState =  "1";
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            Log.e("json:", "JsonSyntaxException:" + e.getMessage());
                        }
                    }
                }
                ToastUtil.shortToast(mContext, tips);
                String stopWay = "&stop_way=InviteAckEvent_refuse";
                // A peer rejection ends the call with end type 1 for reporters and 2 otherwise.
                onEncCallClicked(SpConstant.isReporter() ? 1 : 2, stopWay);
                isSendMsg = true;
            }
        }
        //If the Invited Event occurs.
        else if (event instanceof InvitedEvent) {
            //等待接听

        }
        //If the Canceled Invite Event occurs.
        else if (event instanceof CanceledInviteEvent) {
            //取消邀请
            inviateEndByPeer("7");
        }

        //If the User Leave Event occurs.
        else if (event instanceof UserLeaveEvent) {
            inviateEndByPeer("7");
        }
    }

    /**
     * The text depends on whether the chronometer ever ran. An empty or "00:00" reading means no
     * connection and gives the cancelled text. Otherwise the duration is used, such as "01:15"
     * after 75 seconds. The result is posted as ImageEvent code 10 for the chat view.
     */
    private void inviateEndBySelf(String currentState) {
        String txtChatTime = mChattingChronometer.getText().toString();
        mCurrentState = currentState;
        String text = TextUtils.isEmpty(txtChatTime)|| "00:00".equals(txtChatTime) ? "已取消" : ("通话时长:" + txtChatTime);
        EventBus.getDefault().post(new ImageEvent(10, text, txtChatTime, mTargetId));
        String stopWay = "&stop_way=cancelInvite&time=" + txtChatTime;
        // Self-initiated ends use end type 2 for reporters and 1 otherwise, the reverse of the
        // peer-initiated ends.
        onEncCallClicked(SpConstant.isReporter() ? 2 : 1, stopWay);
        isSendMsg = true;
    }

    /**
     * Records state "7" and ends with the peer-side end type, logging the chronometer reading in
     * the stop reason.
     */
    private void inviateEndByPeer(String mustDelete) {
        String txtChatTime = mChattingChronometer.getText().toString();
        mCurrentState =  "7";
        String stopWay = "&stop_way=inviateEndByPeer&time=" + txtChatTime;
        //对方取消
        onEncCallClicked(SpConstant.isReporter() ? 1 : 2, stopWay);
        isSendMsg = true;
    }

    /**
     * Local sound mute is off/on
     */
    public void onLocalAudioMuteClicked(View view) {
        // A selected view means muted: each tap flips the selection and passes the new value to
        // muteLocalAudio.
        ImageView iv = (ImageView) view;
        iv.setSelected(!iv.isSelected());
        AVChatManager.getInstance().muteLocalAudio(iv.isSelected());
    }

    /**
     * The Speakerphone is on/off
     */
    public void onSwitchSpeakerphoneClicked() {
        // Here selection means speaker off. The first tap selects the icon and calls
        // setSpeaker(false), and the next tap turns it back on.
        mIvSpeaker.setSelected(!mIvSpeaker.isSelected());
        AVChatManager.getInstance().setSpeaker(!mIvSpeaker.isSelected());
    }

    /**
     * 状态显示文字
     **/
    private void setInviteTextStatus(boolean isCallIn) {
        mTvInviteStatus.setText(isCallIn ? "对方邀请您语音聊天" : "正在等待对方接受邀请");
    }

    /**
     * 呼出挂断
     **/
    private void callOutHangup() {
        String stopWay = "&stop_way=callOutHangup" ;
        onEncCallClicked(SpConstant.isReporter() ? 2 : 1, stopWay);
    }

    /**
     * 呼入拒绝
     **/
    private void callInRefuse() {
        // Records state "8" and posts a refused notice for the chat view. It then rejects the
        // signalling invite with {"status":0} as customInfo, which the caller's reject handling
        // reads, and reports the end with the self-initiated end type.
        mCurrentState  = "8";
        EventBus.getDefault().post(new ImageEvent("已拒绝", mTargetId, 9));
        InviteParamBuilder builder = new InviteParamBuilder(mChannelId, mTargetId, invitedRequestId);
        builder.customInfo("{\"status\":0}");
        NIMClient.getService(SignallingService.class).rejectInvite(builder);
        String stopWay = "&stop_way=callInRefuse";
        onEncCallClicked(SpConstant.isReporter() ? 2 : 1, stopWay);
    }

    /**
     * 呼入接受
     **/
    private void callInAccept() {
        // Precondition: mCallId must hold the numeric chat id that the caller wrote into the
        // extras, because Long.valueOf throws NumberFormatException for null or non-numeric text.
        final long chatId = Long.valueOf(mCallId);
        AVChatManager.getInstance().enableRtc();//.可以根据不同的需要定制化不同的通话参数
        AVChatManager.getInstance().setParameters(avChatConfigs.getAvChatParameters());
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_FRAME_FILTER, true);

        // The AVChat accept and the server answer request below start together, and neither waits
        // for the other. An accept2 failure picks the toast by code (-1 or other) and ends the
        // call with end type 99.
        AVChatManager.getInstance().accept2(chatId, new AVChatCallback<Void>() {

            @Override
            public void onSuccess(Void data) {
            }

            @Override
            public void onFailed(int code) {
                // 接听失败
                if (code == -1) {
                    Toast.makeText(mContext, "本地音视频启动失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "建立连接失败", Toast.LENGTH_SHORT).show();
                }
                String stopWay = "&stop_way=accept2&code=" + code;
                onEncCallClicked(99, stopWay);
            }

            @Override
            public void onException(Throwable exception) {
                if (exception != null) {
                    String stopWay = "&stop_way=accept2&exception=" + exception.getMessage();
                    onEncCallClicked(99, stopWay);
                }
            }

        });
        // As written, a true result from the server ends the call with end type 99 and the server
        // reply in the stop reason. Only a false result goes on to accept the signalling invite
        // and join the channel, passing System.nanoTime() as the uid argument.
        JMessageUtils.answerAgoraChat(mContext, mChannelName, mTargetId, 2, mCallId, new ChatCallPrerequestCallback() {
            @Override
            public void OnExpense(boolean isSuccess, final Object response) {
                if (isSuccess) {
                    String stopWay = "&stop_way=answerAgoraChat&server=" + new Gson().toJson(response);
                    onEncCallClicked(99, stopWay);
                } else {
                    InviteParamBuilder builder = new InviteParamBuilder(mChannelId, mTargetId, invitedRequestId);
                    NIMClient.getService(SignallingService.class).acceptInviteAndJoin(builder, System.nanoTime())
                            .setCallback(new RequestCallbackWrapper<ChannelFullInfo>() {
                                @Override
                                public void onResult(int code, ChannelFullInfo info, Throwable excep) {
                                    // A successful join calls startConnetRemote, which clears the
                                    // unanswered flag, starts timing and stops the ring. A failed
                                    // join shows a toast and ends the call with the peer-side end
                                    // type.
                                    if (code == ResponseCode.RES_SUCCESS) {
                                        // 处理加入成功的逻辑
                                        startConnetRemote();
                                    } else {
                                        ToastUtil.shortToast(mContext, R.string.sever_connet_join_room_failed_tip);
                                        String stopWay = "&stop_way=acceptInviteAndJoin&code=" + code;
                                        if (excep != null) {
                                            stopWay = stopWay + "&exception=" + excep.getMessage();
                                        }
                                        onEncCallClicked(SpConstant.isReporter() ? 1 : 2, stopWay);
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Only onUserLeave acts. The other callbacks log or do nothing, and both frame filters return
     * true.
     */
    private SimpleAVChatStateObserver avchatStateObserver = new SimpleAVChatStateObserver() {

        @Override
        public void onCallEstablished() {
        }

        @Override
        public void onJoinedChannel(int code, String audioFile, String videoFile, int i2) {
            Logger.t("voiceaudioFile -> " + audioFile + " videoFile -> " + videoFile);
        }

        @Override
        public void onUserJoined(String account) {
            Logger.t("voiceonUserJoin -> " + account);
        }

        @Override
        public void onUserLeave(String account, int event) {
            //对方挂断
            if (mTargetId.equals(account) && event == -1 && isUserLeave) {
                ToastUtil.shortToast(mContext, "对方已挂断");
                isUserLeave = false;
                boolean isReporter = SpConstant.isReporter();
                String stopWay = "&stop_way=onUserLeave&account=" + account + "&event=" + event;
                onEncCallClicked(isReporter ? 1 : 2, stopWay);
            }
        }

        @Override
        public void onLowStorageSpaceWarning(long availableSize) {
        }

        @Override
        public void onAudioRecordingCompletion(String filePath) {
        }

        @Override
        public void onAVRecordingCompletion(String account, String filePath) {
        }

        @Override
        public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
            return true;
        }

        @Override
        public boolean onAudioFrameFilter(AVChatAudioFrame frame) {
            return true;
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // Local audio is unmuted only when an earlier onPause muted it.
        if (hasOnPause) {
            resumeVideo();
            hasOnPause = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mutes the microphone whenever the screen pauses. When the activity is finishing,
        // teardown runs here instead of waiting for onDestroy, and the isDestroyed guard keeps
        // onDestroy from running it again.
        pauseVideo();
        if (isFinishing()) {
            destroy_2();
        }
        hasOnPause = true;
    }

    private boolean hasOnPause = false;
    private boolean destroyRTC;

    public void pauseVideo() {
        // Mutes only when not already muted.
        if (!AVChatManager.getInstance().isLocalAudioMuted())
            AVChatManager.getInstance().muteLocalAudio(true);
    }

    public void resumeVideo() {
        AVChatManager.getInstance().muteLocalAudio(false);
    }

    /**
     * Marks the incoming call as answered, so onBackPressed no longer refuses it. The chronometer
     * restarts from the current time, so duration starts at 00:00. The timer service starts, and
     * the ring tone is stopped and released.
     */
    private void startConnetRemote() {
        mIsCallInRefuse = false;
        mLayoutWaiting.setVisibility(View.GONE);
        mLayoutChatting.setVisibility(View.VISIBLE);
        mChattingChronometer.setBase(SystemClock.elapsedRealtime());
        mChattingChronometer.start();
        startService();
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Last end-reason code set by the ending paths: "1" busy, "5" rejected, "6" self-cancelled,
     * "7" peer-ended, "8" refused.
     */
    private String mCurrentState = "";

    /**
     * Every ending path goes through here. Once isStopLive is set, calls are ignored. The stop
     * reason is a query-style string, for example
     * "endType=2&messId=…&isRepoter=true&stop_way=callOutHangup", sent for logging. Only a server
     * reply of 1 closes the call. Any other code leaves the screen open.
     */
    public void onEncCallClicked(int endType, String stopWay) {
        if (isStopLive) return;
        String stopWays = "endType=" + endType + "&messId=" + mRoomId + "&mTargetId=" + mTargetId + "&mCustId=" + SpConstant.getUserId() + "&isRepoter=" + SpConstant.isReporter() + stopWay;
        Logger.t("=====mIsComeIn" + mIsComeIn);
        // The caller's id is always sent before the callee's: the target comes first for incoming
        // calls, and the current user comes first for outgoing ones.
        if (mIsComeIn) {//当前不是自己呼出
            JMessageUtils.stopAgoraChat(mContext, mChannelName, mTargetId, SpConstant.getUserId(), endType, stopWays, new ServerCallBackLisener() {
                @Override
                public void onSuccessResponse(int code) {
                    if (code == 1) {
                        closeVioceViewApp();
                    }
                }
            });//被叫方结束
        } else {
            JMessageUtils.stopAgoraChat(mContext, mChannelName, SpConstant.getUserId(), mTargetId, endType, stopWays, new ServerCallBackLisener() {
                @Override
                public void onSuccessResponse(int code) {
                    Logger.t("code====" + code);
                    if (code == 1) {
                        closeVioceViewApp();
                    }
                }
            });//主叫方挂断
        }
    }

    /**
     * destroyRTC makes this run once. The AVChat hangup is attempted only when a chat id is known,
     * and the result callbacks are ignored. RTC is then disabled right away.
     */
    private void closeVioceViewApp() {
        if (destroyRTC) return;
        if (!TextUtils.isEmpty(mCallId)) {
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
            });// 挂断通话 挂断
        }
        AVChatManager.getInstance().disableRtc();// 然后立即销毁Rtc模块
        destroyRTC = true;
        // After leaving and closing the channel here, isCloseChannel is cleared so shutDown skips
        // its own leave-and-close step.
        if (!TextUtils.isEmpty(mChannelId)) {
            NIMClient.getService(SignallingService.class).leave(mChannelId, false, null);//离开主动离开 --被动保持
            NIMClient.getService(SignallingService.class).close(mChannelId, false, null);//直接关闭
            isCloseChannel = false;
        }

        stopService();
        // Finishing leads to onPause, where isFinishing is true, which runs destroy_2 and
        // shutDown. isStopLive is set last to block further end requests.
        AppManager.getAppManager().finishActivity(VoiceChatViewActivity.this);
        isStopLive = true;

    }

    private boolean isDestroyed = false;

    private void getFocus() {
        // The current user is sent as cust_id and the target as bei_cust_id. A null result sets
        // both flags to false. Errors are ignored, which leaves the earlier values in place.
        Map<String, Object> params = new HashMap<>();
        params.put("cust_id", SpConstant.getUserId());// 关注者
        params.put("bei_cust_id", mTargetId); // 被关注者
        RetrofitClient.getInstance().create(AccountService.class)
                .getFocus(params)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<FocusEntity>(mContext) {
                    @Override
                    public void onResult(FocusEntity focusEntity) {
                        mIsFocus = focusEntity == null ? false : "1".equals(focusEntity.getIs_focus());
                        mIsGuard = focusEntity == null ? false : "1".equals(focusEntity.getIs_guard());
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
            case R.id.iv_fav:
                // Follow and unfollow are chosen from mIsFocus. The outcome returns through
                // OnSuccess, which updates the icon.
                if (mIsFocus) {
                    FileUtils.favCancel(mContext, mTargetId, null, this);
                } else {
                    FileUtils.fav(mContext, mTargetId, null, this);
                }
                break;
            case R.id.iv_gift:
                // The gift dialog is named after the other party: the caller's nickname when the
                // call is incoming, the callee's otherwise, and empty without extras. Finished
                // animations are posted as ImageEvent code 11, and special gifts also show a
                // notification dialog.
                GiftChatDialog dialog = new GiftChatDialog(mContext, mTargetId, mExtra == null ? "" : mIsComeIn ? mExtra.getNickname() : mExtra.getBei_nickname(), new GiftChatDialog.OnSendListener() {
                    @Override
                    public void onAnimtorEnd(GiftEntity entity, String url) {
                        EventBus.getDefault().post(new ImageEvent(11, url, entity));
                    }

                    @Override
                    public void OnSuccess(String mGiftNum, String mGiftName, GiftEntity entity, boolean isSendSplash) {
                        if ("1".equals(entity.getIs_special())) {
                            JMessageUtils.showNotifyGiftDialog(entity);
                        }
                    }
                });
                dialog.setIsCallView(true);
                dialog.shown();
                break;
            //音乐
            case R.id.iv_music:
                JMessageUtils.getMusics(mContext, true, this);
                break;
            case R.id.iv_speaker:
                onSwitchSpeakerphoneClicked();
                break;
            // The end button differs by stage: cancel an outgoing invite, refuse an incoming one,
            // accept, or hang up during the chat.
            case R.id.iv_end_out://主动方挂断
                cancelInvate();
                break;
            case R.id.iv_end_in:
                callInRefuse();
                break;
            case R.id.iv_yes_in:
                callInAccept();
                break;
            case R.id.iv_end_chatting:
                callOutHangup();
                break;
        }
    }

    /**
     * If no channel id is known yet, the call ends locally without a signalling cancel. Otherwise
     * the invite is cancelled with offline delivery enabled. Success ends the call as
     * self-cancelled, and a failure or non-null exception ends it with end type 99.
     */
    private void cancelInvate() {
        if (TextUtils.isEmpty(mChannelId)) {
            inviateEndBySelf("6");
            return;
        }
        InviteParamBuilder builder = new InviteParamBuilder(mChannelId, mTargetId, invitedRequestId);
        builder.offlineEnabled(true);
        NIMClient.getService(SignallingService.class).cancelInvite(builder)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        // 处理 取消呼出 成功的逻辑
                        inviateEndBySelf("6");
                    }

                    @Override
                    public void onFailed(int code) {
                        // 处理 取消呼出 失败的逻辑
                        String stopWay = "&stop_way=cancelInvite&code=" + code;
                        onEncCallClicked(99, stopWay);

                    }

                    @Override
                    public void onException(Throwable exception) {
                        // 处理 取消呼出 异常的逻辑
                        if (exception != null) {
                            String stopWay = "&stop_way=cancelInvite&code=" + exception.getMessage();
                            onEncCallClicked(99, stopWay);
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes the screen directly. An unanswered incoming
        // call is refused. Otherwise the outgoing-hangup path runs only when the chronometer text
        // is empty, and in every other state Back does nothing.
        if (mIsComeIn && mIsCallInRefuse) {
            //呼入，没有接听，点击挂断，默认拒绝
            //呼入拒绝
            callInRefuse();
        } else {
            String txtChatTime = mChattingChronometer.getText().toString();
            if (TextUtils.isEmpty(txtChatTime)) {
                //呼出挂断
                callOutHangup();
            }
        }
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // Whole seconds since the base. For example, base 10,000 ms and now 75,500 ms give 65.
        long time = (SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000;
        mChatTime = time;
        long mod = time % 15;
        if (time < 15) {
            mod = -1;
        } else if (time == 15) {
            mod = 0;
        } else {
            mod = 1;
        }
    }

    private void plusVoiceExpense() {
        // Uses the same caller-first order as onEncCallClicked. The result comes back to
        // OnExpense.
        if (mIsComeIn) {//当前不是自己呼出
            JMessageUtils.plusVoiceExpense(mContext, mRoomId, mTargetId, SpConstant.getUserId(), this);
        } else {
            JMessageUtils.plusVoiceExpense(mContext, mRoomId, SpConstant.getUserId(), mTargetId, this);
        }
    }

    @Override
    public void OnExpense(boolean isSuccess, Object response) {
        // A successful charge reply ends the call with end type 3, and the response is serialized
        // into the stop reason. A failed reply leaves the call running.
        if (isSuccess) {
            String stopWay = "&stop_way=";
            if (response != null) {
                stopWay = stopWay + "plusVoiceExpense&response=" + new Gson().toJson(response);
            } else {
                stopWay = stopWay + "plusVoiceExpense&response=";
            }
            onEncCallClicked(3, stopWay);
        }
    }

    /**
     * Callback from the follow and unfollow requests. It keeps the flag and the icon in step.
     */
    @Override
    public void OnSuccess(boolean isFocus, String message) {
        //添加关注
        mIsFocus = isFocus;
        mIvFav.setSelected(mIsFocus);
    }

    @Override
    public void OnPick(String lrcPath) {
        // The music picker passes the chosen path to setAutoMixing, and OnStop passes a stop
        // request.
        setAutoMixing(lrcPath, false);
    }

    @Override
    public void OnStop() {
        setAutoMixing(null, true);
    }

    private void setAutoMixing(String path, boolean stopAutoMixing) {
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 关闭语音当前页面做什么
     **/
    private void shutDown() {
        // Teardown order: release the screen-on flag, stop both media players, save the call
        // record to the database, then offer an evaluation.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        MediaPlayerManager.getInstance(getApplication()).stopMedia();
        stopMedia();

        //DB 缓存
        JMessageUtils.addCallEntity2DB(mContext, mTargetId, mExtra, false, mIsComeIn);

        //评价 通话时间不为0且房间号不为空时才需要评价
        if (mChatTime > 0 && !TextUtils.isEmpty(mRoomId)) {
            EvaluateActivity.start(mContext, mRoomId, mTargetId, mExtraJson, mIsComeIn ? 0 : 10);
        }

        //关闭频道
        if (!TextUtils.isEmpty(mChannelId) && isCloseChannel) {
            NIMClient.getService(SignallingService.class).leave(mChannelId, false, null);//离开主动离开 --被动保持
            NIMClient.getService(SignallingService.class).close(mChannelId, false, null);//直接关闭
            isCloseChannel = false;
        }
        AppManager.getAppManager().finishActivity(VoiceChatViewActivity.this);
        // After unregistering, TimerEvents no longer trigger charges.
        EventBus.getDefault().unregister(this);
        if (!TextUtils.isEmpty(mChannelId)) {
            NIMClient.getService(SignallingService.class).close(mChannelId, false, null);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard inside destroy_2 makes this a no-op when onPause already tore down a finishing
        // activity.
        destroy_2();
    }

    private void destroy_2() {
        // Runs at most once. The observers are removed before shutDown so that no late signalling
        // or AVChat events act on a closing screen.
        if (isDestroyed) return;
        Logger.t("onDestory:>>>>>>>>>>>>>>>>");
        this.registerObserver(false);
        shutDown();
        ProtectUtilsDialog.getInstance().clearData();
        isDestroyed = true;
    }

    private void stopMedia() {
        // Acts only while the player is playing. A stopped or paused player keeps its reference.
        if (mPlayer != null && mPlayer.isPlaying()) {
            Log.d(TAG, "stop、reset");
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * True until one of the teardown paths leaves and closes the signalling channel.
     */
    private boolean isCloseChannel = true;

    /**
     * Runs on the main thread. Code 0 triggers a charge request, and other codes and null events
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TimerEvent event) {
        Log.e("event:", "send:Event: +" + new Date());
        if (event == null) return;
        if (event.getCode() == 0) {//时间到 开始扣费
            plusVoiceExpense();
        }
    }

    private void startService() {
        // The intent is kept so stopService can target the same service. The running-service check
        // by class name avoids starting the timer service twice.
        if (mTimerIntent == null) {
            mTimerIntent = new Intent(mContext, TimeService.class);
        }
        if (!APKUtil.isServiceWorking("dalravex.customer.service.TimeService")) {
            startService(mTimerIntent);
        }
    }

    private void stopService() {
        // Stops through the stored intent. As a fallback, when the service still runs but no
        // intent was ever created, it builds one and stops the service with it.
        if (mTimerIntent != null) stopService(mTimerIntent);
        //保险手段
        if (APKUtil.isServiceWorking("dalravex.customer.service.TimeService")) {
            if (mTimerIntent == null) {
                mTimerIntent = new Intent(mContext, TimeService.class);
                stopService(mTimerIntent);
            }
        }
    }
}
