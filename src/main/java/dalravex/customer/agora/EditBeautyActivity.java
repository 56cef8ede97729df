/*
 * Shows a full-screen local camera preview through the NetEase AVChat engine, with a TiSDK beauty
 * panel on top. onCreate starts TiSDK and adds its panel, then creates the renderer and engine
 * config after checking the intent. Next it enables RTC and video, places the preview in the big
 * container and registers the state observer. Captured frames go through the observer's video
 * filter, which hands them to TiSDK. Pausing mutes local audio and video and resuming unmutes
 * them. Destroying unregisters the observer, shuts the engine down and, unless told to skip,
 * destroys TiSDK.
 */
package dalravex.customer.agora;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.tillusory.sdk.TiSDK;
import cn.tillusory.sdk.TiSDKManager;
import cn.tillusory.sdk.bean.TiRotation;
import cn.tillusory.tiui.TiPanelLayout;

import com.jaeger.library.StatusBarUtil;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.config.AVChatConfigs;
import com.netease.nim.avchatkit.module.SimpleAVChatStateObserver;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;

import java.util.HashMap;

import dalravex.customer.R;
import dalravex.customer.agora.model.AGEventHandler;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.constant.SpConstant;

public class EditBeautyActivity extends BaseActivity implements AGEventHandler {
    /**
     * Maps a uid to its SurfaceView; onJoinChannelSuccess moves the entry stored under uid 0 to
     * the joined uid.
     */
    private final HashMap<Integer, SurfaceView> mUidsList = new HashMap<>();

    public final static int VIEW_TYPE_DEFAULT = 0;
    public final static int VIEW_TYPE_SMALL = 1;

    private int mUid;
    private AVChatCameraCapturer mVideoCapturer;

    private FrameLayout mLayoutBigView;
    private RelativeLayout mSmallVideoViewDock;
    /**
     * Set by onPause so that onResume unmutes only after a real pause, not on the first resume
     * after onCreate.
     */
    private boolean hasOnPause = false;
    /**
     * When true, onDestroy leaves the TiSDKManager instance alive; it is set through
     * setSkipDestory.
     */
    private boolean isSkipDestory;
    private AVChatSurfaceViewRenderer largeRender;
    private AVChatConfigs avChatConfigs;

    private SimpleAVChatStateObserver avchatStateObserver = new SimpleAVChatStateObserver(){
        @Override
        public void onUserJoined(String account) {
            initLargeSurfaceView(account);
        }

        @Override
        public void onUserLeave(String account, int event) {

        }

        @Override
        public void onAVRecordingCompletion(String account, String filePath) {

        }

        @Override
        public void onAudioRecordingCompletion(String filePath) {

        }

        @Override
        public void onLowStorageSpaceWarning(long availableSize) {

        }

        @Override
        public void onCallEstablished() {

        }

        @Override
        public void onJoinedChannel(int code, final String audioFile, final String videoFile, int elapsed) {

        }


        @Override
        public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput){
            //将数据传递给Tisdk进行处理，用直播的接口即可
            TiSDKManager.getInstance().renderPixels(frame.data, 5, frame.width, frame.height, TiRotation.CLOCKWISE_ROTATION_90,true);
            return true;//处理完之后需要返回true
        }

        @Override
        public boolean onAudioFrameFilter(AVChatAudioFrame frame){
            // Audio frames are accepted without any processing.
            return true;
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_beauty);
        //设置状态栏透明
        StatusBarUtil.setTranslucent(this, 0);
        // Order matters. initUIandEvent creates largeRender and avChatConfigs, which
        // initializeAgoraEngine uses at once. The observer is registered only after the engine is
        // running.
        initTiuiSDK();
        initUIandEvent();
        initializeAgoraEngine();
        registerObserver(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasOnPause) {
            resumeVideo();
            hasOnPause = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
        hasOnPause = true;
    }

    public void pauseVideo() {
        // Each mute is skipped when it is already in effect. resumeVideo unmutes both without
        // checking, so a mute that was on before the pause is also lifted on resume.
        if (!AVChatManager.getInstance().isLocalVideoMuted()) {
            AVChatManager.getInstance().muteLocalVideo(true);
        }
        if (!AVChatManager.getInstance().isLocalAudioMuted()) {
            AVChatManager.getInstance().muteLocalAudio(true);
        }
    }

    public void resumeVideo() {
        AVChatManager.getInstance().muteLocalVideo(false);
        AVChatManager.getInstance().muteLocalAudio(false);
    }



    private void registerObserver(boolean register) {
        AVChatManager.getInstance().observeAVChatState(avchatStateObserver, register);
    }

    public void initLargeSurfaceView(String account) {
        // The local account gets the local preview and any other account a remote stream. Both use
        // the single largeRender, so only one stream is shown at a time.
        if (AVChatKit.getAccount().equals(account)) {
            AVChatManager.getInstance().setupLocalVideoRender(largeRender, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account, largeRender, false, 2);
        }


        addIntoLargeSizePreviewLayout(largeRender);
    }

    private void addIntoLargeSizePreviewLayout(SurfaceView surfaceView) {
        // A View can have only one parent, so the surface is detached from its current container
        // before being added. removeAllViews then drops any earlier content of the big container.
        if (surfaceView.getParent() != null) {
            ((ViewGroup)surfaceView.getParent()).removeView(surfaceView);
        }
        mLayoutBigView.removeAllViews();
        mLayoutBigView.addView(surfaceView);
        surfaceView.setZOrderMediaOverlay(false);
    }


    private void initializeAgoraEngine() {
        AVChatManager.getInstance().enableRtc();
        // Enabling KEY_VIDEO_FRAME_FILTER is what makes the engine call the observer's
        // onVideoFrameFilter.
        AVChatManager.getInstance().setParameters(avChatConfigs.getAvChatParameters());
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_FRAME_FILTER, true);
        // 初始化视频采集模块
        if (mVideoCapturer == null) {
            // The capturer is created at most once per activity instance and is handed to the
            // engine before video is enabled.
            mVideoCapturer = AVChatVideoCapturerFactory.createCameraCapturer(true);
            AVChatManager.getInstance().setupVideoCapturer(mVideoCapturer);
        }
        // 开启视频模块
        AVChatManager.getInstance().enableVideo();
        AVChatManager.getInstance().startVideoPreview();

        // Binds largeRender for the stored user id right away, without waiting for an onUserJoined
        // event.
        initLargeSurfaceView(SpConstant.getUserId());
    }

    public void initTiuiSDK(){
        // TiSDK must be initialised before the panel is built, because the panel is set up with
        // TiSDKManager. The panel then fills the window on top of the layout from onCreate.
        TiSDK.init("YOUR_TISDK_KEY",this);
        //说明：美颜TiPanelLayout是在美白的基础上加上滤镜功能后的UI（美白,滤镜和美型TiShapeLayout都是以panel（面板）呈现），开发者可以酌情选取合适的功能开放出去
        TiPanelLayout tiPanelLayout = new TiPanelLayout(this);
        //给美颜UI设置美颜操作接口，并将美颜UI添加到activity中
        addContentView(tiPanelLayout.init(TiSDKManager.getInstance()),new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onDestroy() {
        // Engine teardown runs before super.onDestroy, and TiSDK is destroyed last unless
        // setSkipDestory(true) was called.
        closeVideoView();
        super.onDestroy();
        if (!isSkipDestory) {
            TiSDKManager.getInstance().destroy();
        }
    }

    protected void initUIandEvent() {

        Intent intent = getIntent();
        // A missing or zero C_Role extra aborts creation with a RuntimeException, so callers must
        // pass a non-zero role.
        int cRole = intent.getIntExtra("C_Role", 0);
        if (cRole == 0) {
            throw new RuntimeException("Should not reach here");
        }
        intent.getStringExtra("ecHANEL");


        mLayoutBigView = (FrameLayout) findViewById(R.id.local_video_view_container);
        largeRender = new AVChatSurfaceViewRenderer(mContext);
        avChatConfigs = new AVChatConfigs(mContext);
    }

    public void onClickClose(View view) {
        finish();
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {

    }

    @Override
    public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread and does nothing if the activity is finishing or the uid
                // is already mapped. For example, {0: s} with uid 42 becomes {42: s}, and with no
                // entry under 0 nothing is added.
                if (isFinishing()) {
                    return;
                }

                if (mUidsList.containsKey(uid)) {
                    return;
                }

                // Move the surface kept under uid 0 to the joined uid
                SurfaceView surface = mUidsList.remove(0);
                if (surface != null) {
                    mUidsList.put(uid, surface);
                }

            }
        });
    }

    private void requestRemoteStreamType(int currentHostCount) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 500);
    }

    @Override
    public void onUserOffline(final int uid, int reason) {
    }

    @Override
    public void onUserJoined(final int uid, int elapsed) {
    }

    public void setSkipDestory(boolean skipDestory) {
        isSkipDestory = skipDestory;
    }

    private void switchToSmallVideoView(int bigBgUid) {
        HashMap<Integer, SurfaceView> slice = new HashMap<>(1);
        slice.put(bigBgUid, mUidsList.get(bigBgUid));
        mViewType = VIEW_TYPE_SMALL;
        requestRemoteStreamType(mUidsList.size());
    }

    public int mViewType = VIEW_TYPE_DEFAULT;
    private void closeVideoView() {
        // Undoes initializeAgoraEngine step by step: the observer is removed, the preview stopped,
        // video and then RTC disabled, and the renderer released with its field set to null.
        registerObserver(false);
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();
        AVChatManager.getInstance().disableRtc();
        largeRender.release();
        largeRender = null;

    }

}
