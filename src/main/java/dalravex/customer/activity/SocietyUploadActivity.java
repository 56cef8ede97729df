/*
 * Lets a user compose and publish a post in one of four modes, chosen by the launching intent:
 * photos, a video, a recorded voice clip, or a new topic with a title, text and images. onCreate
 * binds the views and reads the mode and an optional topic id. It then sets visibility, the voice
 * recorder and an image picker service to suit that mode. Media arrives through onActivityResult,
 * an RxBus event or the recorder callbacks, and is kept in selImageList, mVideoPath or
 * mLocalVoicePath. The commit button checks the input and builds multipart text and file parts;
 * videos above the size threshold are compressed on a background task first. On success the
 * temporary media folders are emptied, a refresh event is posted and the screen finishes.
 */
package dalravex.customer.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.green.hand.library.widget.EmojiBoard;
import com.green.hand.library.widget.EmojiEdittext;
import com.iceteck.silicompressorr.SiliCompressor;
import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.EventEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.luck.picture.lib.tools.DoubleUtils;
import com.zhaoshuang.weixinrecorded.EditVideoActivity;
import com.zhaoshuang.weixinrecorded.MyVideoView;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import dalravex.customer.R;
import dalravex.customer.application.JGApplication;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.chat.pickerimage.utils.BitmapDecoder;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.chat.pickerimage.utils.StorageType;
import dalravex.customer.chat.support.permission.MPermission;
import dalravex.customer.chat.support.permission.OnCamreaPhotoLisener;
import dalravex.customer.chat.support.permission.annotation.OnMPermissionGranted;
import dalravex.customer.chat.support.permission.annotation.OnMPermissionNeverAskAgain;
import dalravex.customer.chat.support.permission.dialog.MPermissionSettingsDialog;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.constant.ChatConstants;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.MsgEvent;
import dalravex.customer.http.BaseResponse;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.Utils;
import dalravex.customer.http.service.SocietyService;
import dalravex.customer.presenter.SocietyPresenter;
import dalravex.customer.service.SimpleImgPickerService;
import dalravex.customer.utils.BitmapUploadUtils;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.FileUtil;
import dalravex.customer.utils.FolderUtils;
import dalravex.customer.utils.Logger;
import dalravex.customer.widgets.button.HorVoiceView;
import dalravex.customer.widgets.button.RecorderButton;
import dalravex.customer.widgets.ktv.WaveView;

/**
 * @des 发布话题
 */
public class SocietyUploadActivity extends BaseActivity implements View.OnClickListener, OnCamreaPhotoLisener {
    /**
     * Mode values, read from the "key_mode_key" intent extra into mCurrentMode; when the extra is
     * absent the mode is 0, the photo mode. The same values are stored in mCurrentType to tell the
     * permission callbacks what to open.
     */
    public static int TYPE_PHOTO = 0;
    public static int TYPE_VIDEO = 1;
    public static int TYPE_VIOCE = 2;
    public static int TYPE_SUBJECT = 3;
    private static final int MAX_COUNT = 500;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.commit_btn)
    TextView commitBtn;
    @BindView(R.id.return_btn)
    ImageButton returnBtn;
    @BindView(R.id.tv_content)
    EmojiEdittext mTvContent;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_select_msg)
    TextView mTvSelectMsg;
    @BindView(R.id.tv_set_private)
    TextView mTvPrivateSet;
    @BindView(R.id.tv_push_society)
    TextView mTvPushSociety;
    @BindView(R.id.tv_push_top)
    TextView mTvPushTip;
    @BindView(R.id.ed_subject)
    EditText mEditSubject;
    @BindView(R.id.layout_video)
    RelativeLayout mLayoutVideo;
    @BindView(R.id.video_view)
    MyVideoView mViedoView;
    @BindView(R.id.iv_del_video)
    ImageView mIvDelVideo;
    @BindView(R.id.btn_record)
    RecorderButton mRecorderBtn;

    @BindView(R.id.tv_recoder_voice_tip)
    TextView mTvRecoderTip;
    @BindView(R.id.wave_view)
    WaveView mWaveView;

    @BindView(R.id.id_progress_vi)
    SeekBar mSeekBar;


    @BindView(R.id.hv_voice)
    HorVoiceView mHoriVoice;
    @BindView(R.id.recoder_ll_layout)
    ViewGroup mRecoderLayout;
    @BindView(R.id.im_recoder_close)
    ImageView mRecoderClose;
    @BindView(R.id.im_recoder_ok)
    ImageView mRecoderOk;

    @BindView(R.id.im_play_button)
    ImageView mImPlay;

    @BindView(R.id.re_history_layout)
    ViewGroup mHistoryLayout;

    @BindView(R.id.tv_video_long)
    TextView mTvVideoLong;
    @BindView(R.id.layout_price)
    LinearLayout mLayoutPrice;
    @BindView(R.id.tv_price2)
    TextView mTvPrice2;
    @BindView(R.id.tv_price4)
    TextView mTvPrice4;
    @BindView(R.id.tv_price6)
    TextView mTvPrice6;
    @BindView(R.id.tv_price8)
    TextView mTvPrice8;
    @BindView(R.id.tv_price10)
    TextView mTvPrice10;
    @BindView(R.id.tv_price12)
    TextView mTvPrice12;
    @BindView(R.id.input_emoji_btn)
    ImageView emojiBtn;
    @BindView(R.id.input_emoji_board)
    EmojiBoard emojiBoard;
    @BindView(R.id.tv_right_time)
    TextView mTvRightTime;
    @BindView(R.id.im_close_history)
    ImageView mHistoryClose;

    @BindView(R.id.vi_line_view)
    ImageView viLineView;

    @BindView(R.id.layout_bootm_price)
    ViewGroup mBootmPriceLayout;
    @BindView(R.id.ll_price_layout)
    LinearLayout mPriceLayout;

    /**
     * Read from SpConstant in initData; it picks the video length tip and is handed to the picker
     * service.
     */
    private boolean mIsReporter;//是否是大咖

    /**
     * Titles of the topic tags the user has toggled on; uploadTopic joins them with commas into
     * "topic_tags". Deselecting removes the first entry equal to the title.
     */
    private List<String> mSelectTags = new ArrayList<>();

    /**
     * Flipped by onClickPlayButton before it decides to play or pause; the completion and error
     * listeners set it back to true so the history icon shows play again.
     */
    private boolean isShowPlay = true;//当前播放状态，true为开始播放false为暂停播放
    /**
     * Starts at -1 so that selectPrice(0) in initData gets past its equality guard and clears all
     * six price views. 0 means no price; a private video cannot be uploaded until this is above 0.
     */
    private int mSelectPrice = -1;

    private SocietyPresenter presenter;
    /**
     * Media queued for upload. onResultVideo clears it so images and a video are never sent
     * together, and dealwithFile replaces it with the picker's own list in photo mode.
     */
    private List<LocalMedia> selImageList = new ArrayList<>();

    private SimpleImgPickerService imgPickerService;

    /**
     * Set once in initView and compared against the TYPE_ constants everywhere to choose layout,
     * validation and request fields.
     */
    private int mCurrentMode;
    private boolean isShowingWave = false;//显示波浪动画中
    private boolean isShowBootmDelta = true;//显示底部倒三角

    /**
     * Created lazily by playMediaVoice and reused for every later play; released and nulled in
     * onDestroy.
     */
    private MediaPlayer mediaPlayer;
    private String mLocalVoicePath;//本地录音路径

    /**
     * Ticks once a second to report playback position; each updateSeekBar call cancels and
     * replaces it, and onDestroy cancels it.
     */
    private Timer mTimer;

    /**
     * Seconds of the last finished recording, from the recorder's onFinish. The handler uses
     * mDuration * 1000 as the SeekBar max, so 3.5 gives 3500, matching the player's millisecond
     * positions; upload sends it as "forum_data_time".
     */
    private float mDuration = 0;

    /**
     * Set from camera results, picker results (the compressed path when the picker compressed it)
     * or the RxBus preview event; delVideo nulls it, which makes upload reject the post.
     */
    private String mVideoPath;//上传视频路径

    /**
     * 0 means no target has been chosen and blocks a video upload; otherwise it holds one of the
     * three values below and is sent as "video_type".
     */
    private int mVideoType = 0;//视频类型默认 如果是大咖 1为小视频自己的视频 2发布到圈子 如果是普通用户2为发布到圈子默认
    /**
     * These evaluate to 1, 2 and 3: small video, circle post and private video. Only the private
     * value adds "forum_price" and requires a price.
     */
    private int TYPE_SMALL_VIDEO = 1;
    private int TYPE_FORUM_VIDEO = TYPE_SMALL_VIDEO + 1;
    private int TYPE_SIFANG_VIDEO = TYPE_SMALL_VIDEO + 2;

    /**
     * The handler is a field initialized while the activity is constructed on the main thread, so
     * it runs there. The timer thread posts positions to it and only this thread touches the
     * SeekBar. The max is set on every message because a new recording can change mDuration
     * between plays.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //发送音频的进度
            int currentPosition = msg.getData().getInt("currentPosition");
            // The null check covers ticks that arrive when the bound SeekBar is not available.
            if (mSeekBar != null) {
                mSeekBar.setMax((int) (mDuration * 1000));
                mSeekBar.setProgress(currentPosition);
            }

        }
    };
    /**
     * A non-empty id adds "topic_id" to the post and switches upload() from uploadForum to
     * resTopicData.
     */
    private String mTopicId;//话题id
    /**
     * Tells onBasicPermissionPhotoSuccess what to open once permission is granted: TYPE_PHOTO
     * opens the picker and TYPE_VIDEO opens the camera. TYPE_VIOCE, set from the recorder's touch
     * handler, matches neither branch, so nothing opens.
     */
    private int mCurrentType = 0;

    /**
     * Read by the timer task on each tick: while true the tick returns without posting.
     * updateSeekBar sets it false and a pause sets it back to true.
     */
    private boolean isStop = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife must bind before initView and initData touch the views, and the presenter
        // must exist before initData, because voice mode calls presenter.initVoiceModulde.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_society_upload);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this, 0);
        presenter = new SocietyPresenter();
        initView();
        initData();
        setListener();
    }

    private void initView() {
        // The guard keeps a second call from registering twice; onDestroy unregisters.
        // Registration is what lets eventBus(EventEntity) receive picker preview results.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        Intent intent = getIntent();
        if (intent != null) {
            // Without the extras the mode falls back to 0 (photo) and the topic id stays null, so
            // a plain forum post is made.
            mCurrentMode = intent.getIntExtra("key_mode_key", 0);
            mTopicId = intent.getStringExtra("key_id_key");
        }

    }

    private void initData() {
        // The topic title is the default, so TYPE_SUBJECT and any unlisted mode keep it.
        String title = getString(R.string.push_title_sub_tip);
        if (mCurrentMode == TYPE_PHOTO) {
            title = getString(R.string.push_title_photo_tip);
        } else if (mCurrentMode == TYPE_VIOCE) {
            title = getString(R.string.push_title_vioce_tip);
        } else if (mCurrentMode == TYPE_VIDEO) {
            title = getString(R.string.push_title_video_tip);
        }
        tvTitle.setText(title);
        mIsReporter = SpConstant.isReporter();

        // Runs once with mSelectPrice still -1, so it passes the guard, stores 0 and leaves every
        // price view unselected.
        selectPrice(0);
        mTvVideoLong.setText(mIsReporter ? getString(R.string.society_upload_repoter_tip)
                : getString(R.string.society_upload_long_tip));
        mTvPushTip.setVisibility(View.GONE);
        // Voice mode hides the image grid and the subject field, wires the recorder callbacks and
        // the permission check on touch, and shows the recorder panel.
        if (mCurrentMode == TYPE_VIOCE) {

            mTvPushTip.setText(getString(R.string.push_voice_top_tip));
            mRecyclerView.setVisibility(View.GONE);
            mEditSubject.setVisibility(View.GONE);

            presenter.initVoiceModulde(mWaveView);

            mRecorderBtn.setAudioStateRecorderListener(new MyRecordListener());

            mRecorderBtn.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // When the check reports RECORD_AUDIO as missing, the touch is consumed (true)
                    // so the recorder button never starts, and permissions are requested. When it
                    // is granted, returning false lets the button handle the touch itself.
                    if (!CommonUtils.checkSelfPermission(SocietyUploadActivity.this
                            , "android.permission.RECORD_AUDIO", 1111)) {
                        mCurrentType = TYPE_VIOCE;
                        requestBasicPermission(mCurrentType);
                    }else{
                        return false;
                    }
                    return true;
                }
            });

            // The history row is INVISIBLE rather than GONE, so it keeps its space until a
            // recording is confirmed with OK in onClickView.
            mRecoderLayout.setVisibility(View.VISIBLE);
            mHistoryLayout.setVisibility(View.INVISIBLE);

            //改变音乐播放位置
            mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    Logger.message("Progress:>>>>>>>>>>————————————————" + i);
                    // Only user drags (b true) seek the player; progress set by the handler
                    // arrives with b false and is not fed back into seekTo. seekToPos itself does
                    // nothing while playback is stopped.
                    if (b)
                        seekToPos(i);
                    seekBar.setProgress(i);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        } else if (mCurrentMode == TYPE_SUBJECT) {
            // Topic mode shows the subject field and the image grid and swaps the content hint;
            // uploadTopic later checks that both fields and at least one image are present.
            mTvPushTip.setVisibility(View.GONE);
            mEditSubject.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);

            mTvContent.setHint(getText(R.string.push_subject_text_hint_tip));
        } else if (mCurrentMode == TYPE_PHOTO) {
            mEditSubject.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else if (mCurrentMode == TYPE_VIDEO) {
            mEditSubject.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // Video mode shows the price and target area. Ordinary users get the circle target
            // preset with mVideoType 2. Reporters see three target options and must choose one;
            // setListener wires their clicks only for reporters.
            mBootmPriceLayout.setVisibility(View.VISIBLE);
            mTvPushSociety.setVisibility(View.VISIBLE);
            if (!SpConstant.isReporter()) { //普通用户2为发布到圈子默认
                setTextLeftViewTip(true, mTvPushSociety);
                mVideoType = TYPE_FORUM_VIDEO;
            } else {
                mTvPushTip.setText(getString(R.string.push_video_tip));
                mTvPushTip.setVisibility(View.VISIBLE);
                mTvPrivateSet.setVisibility(View.VISIBLE);
            }
        }
        // Created only once. In video mode the picker allows a single item, offers camera capture
        // only and lets videos be chosen; in other modes it takes images. The activity is
        // registered as OnCamreaPhotoLisener, so openCamera and openPhotos run the permission
        // checks before anything opens.
        if (imgPickerService == null) {
            imgPickerService = new SimpleImgPickerService();
            imgPickerService.init(SocietyUploadActivity.this, 9, 0, 3, mRecyclerView);
            imgPickerService.setNeedTakeVideo(false);
            imgPickerService.setCanSelectVideo(mCurrentMode == TYPE_VIDEO);
            imgPickerService.setUploadTitle("上传");
            imgPickerService.setIsreporter(mIsReporter);
            imgPickerService.setOnlyCamrea(mCurrentMode == TYPE_VIDEO);
            imgPickerService.setIsSignle(mCurrentMode == TYPE_VIDEO);
            imgPickerService.setAddLayoutBackgroundRes(R.drawable.btn_gray_corner_conner);
            imgPickerService.setAddImgResId(R.drawable.camara_normal);
            imgPickerService.setEnableDel(true);
            imgPickerService.setOnCamreaPhotoLisener(this);
        }

    }

    /**
     * Requests the tag list and builds one styled TextView per tag, which toggles its entry in
     * mSelectTags when clicked. The request uses an empty parameter map, and onError does nothing.
     */
    private void getTopicTags() {
        Map<String, Object> params = new HashMap<>();
        RetrofitClient.getInstance().create(SocietyService.class)
                .getTopicTags(params)
                .compose(DefaultTransformer.<List<String>>create())
                .subscribe(new BaseSubscriber<List<String>>(this, true, true) {
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }

                    @Override
                    public void onResult(List<String> inf) {
                        // A null or empty list leaves the tag views untouched and mSelectTags
                        // empty.
                        if (inf != null && inf.size() != 0) {
                            //动态添加话题标签
                            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                            int[] bgdrawArray = new int[]{R.drawable.shape_red_rectange_selector, R.drawable.shape_orange_rectange_selector,
                                    R.drawable.shape_blue_rectange_selector};
                            final int[] colorArray = new int[]{R.color.shape_red_color, R.color.shape_orange_color,
                                    R.color.shape_blue_color};

                            final int padding = ScreenUtil.dip2px(4);
                            final int textSize = 9;

                            for (int i = 0, size = inf.size(); i < size; i++) {
                                final TextView textView = new TextView(mContext);
                                textView.setText(inf.get(i));

                                // Styles cycle through the three arrays by i % 3, so five tags get
                                // 0, 1, 2, 0, 1. The index is final so the click handler can
                                // restore the same color on deselect.
                                final int index = i % 3;

                                textView.setTextColor(ContextCompat.getColor(mContext, colorArray[index]));
                                textView.setTextSize(textSize);
                                textView.setBackgroundResource(bgdrawArray[index]);
                                textView.setPadding(2 * padding, padding, 2 * padding, padding);
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        TextView textView = (TextView) view;
                                        String title = textView.getText().toString();
                                        // The new state is the inverse of the current one;
                                        // selected tags turn white and are added, deselected ones
                                        // regain their cycle color and are removed.
                                        boolean selected = !textView.isSelected();
                                        textView.setSelected(selected);

                                        if (selected) {
                                            mSelectTags.add(title);
                                            textView.setTextColor(Color.WHITE);
                                        } else {
                                            mSelectTags.remove(title);
                                            textView.setTextColor(ContextCompat.getColor(mContext, colorArray[index]));
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
    }

    private void setListener() {
        // Back just finishes the activity, with no check for unsaved input.
        returnBtn.setOnClickListener(v -> finish());
        commitBtn.setOnClickListener(this);
        mLayoutVideo.setOnClickListener(this);
        mIvDelVideo.setOnClickListener(this);
        mTvPrice2.setOnClickListener(this);
        mTvPrice4.setOnClickListener(this);

        mTvPrice6.setOnClickListener(this);
        mTvPrice8.setOnClickListener(this);
        mTvPrice10.setOnClickListener(this);
        mTvPrice12.setOnClickListener(this);
        // The three target options and the private option react to clicks only for reporters, so
        // an ordinary user's preset circle target cannot be changed.
        if (SpConstant.isReporter()) {
            mTvPushTip.setOnClickListener(this);
            mTvPrivateSet.setOnClickListener(this);
            mTvPushSociety.setOnClickListener(this);
        }
        emojiBtn.setOnClickListener(this);

        mTvContent.isEnable(findViewById(R.id.jmui_commit_btn));
        //表情盘点击监听
        emojiBoard.setItemClickListener(new EmojiBoard.OnEmojiItemClickListener() {
            @Override
            public void onClick(String emoji) {
                // The "/DEL" item sends a delete key event, which removes one character at the
                // cursor as the keyboard would; any other emoji is inserted at the selection
                // start.
                if (emoji.equals("/DEL")) {
                    //点击是表情的删除按钮
                    mTvContent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                } else {
                    mTvContent.getText().insert(mTvContent.getSelectionStart(), emoji);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Read before any handler changes the view, this is the toggled state the three target
        // options use. Clicking an already selected option therefore unselects it and sets
        // mVideoType to 0.
        boolean selected = !v.isSelected();

        switch (v.getId()) {
            case R.id.tv_price2:
                selectPrice(2);
                break;
            case R.id.tv_price4:
                selectPrice(4);
                break;
            case R.id.tv_price6:
                selectPrice(6);
                break;
            case R.id.tv_price8:
                selectPrice(8);
                break;
            case R.id.tv_price10:
                selectPrice(10);
                break;
            case R.id.tv_price12:
                selectPrice(12);
                break;
            // Clears the other two targets and shows the price row only when the option turns on.
            // For example, one click gives mVideoType 3 with prices visible; a second click gives
            // 0 with prices hidden. The tip text is set in both directions.
            case R.id.tv_set_private:  //设为私房
                setTextLeftViewTip(false, mTvPushTip);
                setTextLeftViewTip(false, mTvPushSociety);
                setTextLeftViewTip(selected, mTvPrivateSet);
                showOrhidePriceLayout(selected);
                setSelectMsgTip(getString(R.string.push_select_sifang_tip));
                mVideoType = selected ? TYPE_SIFANG_VIDEO : 0;
                break;
            // Chooses the small video target (1) and hides the price row; a second click sets
            // mVideoType back to 0.
            case R.id.tv_push_top:  //大咖发布 发到小视频
                setTextLeftViewTip(selected, mTvPushTip);
                setTextLeftViewTip(false, mTvPushSociety);
                setTextLeftViewTip(false, mTvPrivateSet);
                showOrhidePriceLayout(false);
                setSelectMsgTip(getString(R.string.push_select_small_tip));
                mVideoType = selected ? TYPE_SMALL_VIDEO : 0;
                break;
            // Chooses the circle target (2) and hides the price row; a second click sets
            // mVideoType back to 0.
            case R.id.tv_push_society:  //发布到圈子按钮选项
                setTextLeftViewTip(false, mTvPushTip);
                setTextLeftViewTip(selected, mTvPushSociety);
                setTextLeftViewTip(false, mTvPrivateSet);
                showOrhidePriceLayout(false);
                setSelectMsgTip(getString(R.string.push_select_video_tip));
                mVideoType = selected ? TYPE_FORUM_VIDEO : 0;
                break;
            case R.id.commit_btn://提交按钮

                // DoubleUtils drops rapid repeat taps, so the post is not submitted twice; topic
                // mode goes to uploadTopic and every other mode to upload.
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }

                if (mCurrentMode == TYPE_SUBJECT) {
                    uploadTopic();

                } else {
                    upload();
                }
                break;
            case R.id.layout_video:
                // The preview opens the video editor only when a video path is set.
                if (TextUtils.isEmpty(mVideoPath)) {
                    return;
                }
                EditVideoActivity.start(mContext, mVideoPath, true);
                break;
            case R.id.input_emoji_btn:
                showEmojiBoard();
                break;
            case R.id.iv_del_video:
                delVideo();
                break;
            default:
                break;
        }
    }

    /**
     * Called by the private option so that the price row appears only for a private video.
     */
    public void showOrhidePriceLayout(boolean show) {
        mLayoutPrice.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void setTextLeftViewTip(boolean selected, TextView textView) {
        // The selected state set here is what onClick reads next time to decide the toggle, and
        // the left drawable mirrors it.
        textView.setSelected(selected);
        CommonUtils.setTextViewLeftDrawables(textView, mContext
                , selected ? R.drawable.icon_push_circle_selected : R.drawable.icon_push_circle_unselected);
    }

    private void setSelectMsgTip(String str) {
        // An empty string hides the tip line instead of showing an empty one.
        if (!TextUtils.isEmpty(str)) {
            mTvSelectMsg.setText(str);
            mTvSelectMsg.setVisibility(View.VISIBLE);
        } else {
            mTvSelectMsg.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(EventEntity o) {
        // Handles only events with what equal to 2771, and only while the picker is in preview
        // mode; onActivityResult skips request 188 in that mode, so the selection is applied here.
        // The first item's MIME type decides whether the whole list is taken as images or a single
        // video.
        if (o.what == 2771
                && imgPickerService.mIsPreview) {
            List<LocalMedia> medias = o.medias;
            if (medias.size() > 0) {
                String contentType = medias.get(0).getPictureType();
                // Images replace the current list (clear then addAll), unlike the 188 result path,
                // which appends.
                if (contentType.startsWith("image")) {
                    imgPickerService.setIsSignle(false);
                    selImageList.clear();
                    selImageList.addAll(medias);
                    imgPickerService.setImgResult(selImageList, true);
                } else if (contentType.startsWith("video")) {
                    imgPickerService.setIsSignle(true);
                    LocalMedia localMedia = medias.get(0);
                    if (localMedia != null) {
                        // The compressed path is preferred when the picker compressed the item;
                        // onResultVideo ignores an empty path.
                        mVideoPath = localMedia.isCompressed() ? localMedia.getCompressPath() : localMedia.getPath();
                        onResultVideo();
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result codes 88 and 99 are matched on resultCode alone, whatever request started the
        // screen. They differ from RESULT_OK (-1), so the switch below does not run for them.
        if (resultCode == 88) {//拍摄视频
            if (data != null) {
                String path = data.getStringExtra("video");
                if (!TextUtils.isEmpty(path)) {
                    mVideoPath = path;
                    onResultVideo();
                }
                Logger.t("path:>>>>>>>>>2222" + path);
            }
        } else if (resultCode == 99) {//拍摄图片
            if (data != null) {
                String path = data.getStringExtra("take_photo");
                if (!TextUtils.isEmpty(path)) {
                    onResultPicture(path);
                }
                Logger.t("path:>>>>>>>>>" + path);
            }
        }
        // Only successful results reach the request-code switch; a cancelled picker or camera
        // leaves the selection as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // An image path wins when both extras are present; otherwise the video path is
                // taken, and an empty one is ignored by onResultVideo.
                case 102://拍摄视频或者拍照
                    if (data == null) {
                        break;
                    }
                    String imagePath = data.getStringExtra("imagePath");
                    String videoPath = data.getStringExtra("videoPath");
                    if (!TextUtils.isEmpty(imagePath)) {
                        onResultPicture(imagePath);
                    } else {
                        mVideoPath = videoPath;
                        onResultVideo();
                    }
                    break;
                case 188://选择的视频或者图片
                    // In preview mode the same selection arrives through eventBus, so it is not
                    // applied a second time here.
                    if (imgPickerService.mIsPreview) {
                        return;
                    }
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size() > 0) {
                        String contentType = selectList.get(0).getPictureType();
                        // The type of the first item decides the branch. Images are appended to
                        // selImageList and hide any video preview; a video takes the single-item
                        // path.
                        if (contentType.startsWith("image")) {
                            imgPickerService.setIsSignle(false);
                            mLayoutVideo.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            selImageList.addAll(selectList);
                            imgPickerService.setImgResult(selectList, false);
                        } else if (contentType.startsWith("video")) {
                            imgPickerService.setIsSignle(true);
                            LocalMedia localMedia = selectList.get(0);
                            if (localMedia != null) {
                                Logger.t("isCompressed:>>>>>>>>>" + localMedia.isCompressed() + "path:" + localMedia.getPath());
                                mVideoPath = localMedia.isCompressed() ? localMedia.getCompressPath() : localMedia.getPath();
                                onResultVideo();
                            }

                        }
                    }
                    break;
            }

        }

    }

    /**
     * Appends one captured photo and hides the video preview; the picker is refreshed with the
     * whole list so the grid shows the new image.
     */
    private void onResultPicture(String path) {
        mLayoutVideo.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath(path);
        selImageList.add(localMedia);
        imgPickerService.setImgResult(selImageList, false);
    }

    /**
     * A video replaces all images: the list is cleared and the picker refreshed with it before the
     * preview is shown. Once prepared, the preview plays once without looping.
     */
    private void onResultVideo() {
        if (TextUtils.isEmpty(mVideoPath)) {
            return;
        }
        selImageList.clear();
        imgPickerService.setImgResult(selImageList, true);
        mLayoutVideo.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mViedoView.setVideoPath(mVideoPath);
        mViedoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mViedoView.setLooping(false);
                mViedoView.start();
            }
        });
    }

    /**
     * Nulling the path makes upload reject the post until another video is chosen; the picker goes
     * back to single-item mode and the grid is shown again.
     */
    private void delVideo() {
        mVideoPath = null;
        mViedoView.stop();
        imgPickerService.setIsSignle(true);
        mLayoutVideo.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Unregistering stops RxBus delivery to a finishing activity; cancelling the timer stops
        // ticks to the handler, and releasing the player frees its resources.
        RxBus.getDefault().unregister(this);
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * 初始化权限事件
     */
    public void requestBasicPermission(int type) {
        // The type is stored before the request so the granted callback knows what to open.
        // Request code 1111 matches the @OnMPermissionGranted and @OnMPermissionNeverAskAgain
        // annotations below.
        this.mCurrentType = type;
        MPermission.printMPermissionResult(true, this, ChatConstants.PHOTO_PERMISSIONS);
        MPermission.with(this)
                .setRequestCode(1111)
                .permissions(ChatConstants.PHOTO_PERMISSIONS)
                .request();
    }

    /**
     * 选中价格
     *
     * @param type 价格
     */
    private void selectPrice(int type) {
        // Re-selecting the current price returns early. Otherwise all six views are cleared and
        // only the matching one is selected; 0, or any value not listed, leaves all of them
        // unselected while still being stored.
        if (mSelectPrice == type) {
            return;
        }
        mSelectPrice = type;
        mTvPrice2.setSelected(false);
        mTvPrice4.setSelected(false);
        mTvPrice6.setSelected(false);
        mTvPrice8.setSelected(false);
        mTvPrice10.setSelected(false);
        mTvPrice12.setSelected(false);
        switch (type) {
            case 0:
                break;
            case 2:
                mTvPrice2.setSelected(true);
                break;
            case 4:
                mTvPrice4.setSelected(true);
                break;
            case 6:
                mTvPrice6.setSelected(true);
                break;
            case 8:
                mTvPrice8.setSelected(true);
                break;
            case 10:
                mTvPrice10.setSelected(true);
                break;
            case 12:
                mTvPrice12.setSelected(true);
                break;

        }
    }


    /**
     * 上传
     */
    private void upload() {

        String content = mTvContent.getText().toString();
        // Every non-topic mode needs text; the content becomes "forum_title".
        if (TextUtils.isEmpty(content)) {
            ToastUtil.shortToast(mContext, "请输入内容");
            return;
        }

        // Video checks run in order: a target chosen, a path set, a price above 0 for private
        // videos, and the file present on disk. The first one that fails shows a toast and stops
        // the upload.
        if (mCurrentMode == TYPE_VIDEO) {
            if (mVideoType == 0) {
                ToastUtil.shortToast(mContext, "请选择发布视频类型");
                return;
            }

            if (TextUtils.isEmpty(mVideoPath)) {
                ToastUtil.shortToast(mContext, "请选择上传视频");
                return;
            }

            if (mVideoType == TYPE_SIFANG_VIDEO) {
                if (mSelectPrice <= 0) {
                    ToastUtil.shortToast(mContext, "请选择私房视频价格");
                    return;
                }
            }

            File file = new File(mVideoPath);
            if (!file.exists()) {
                ToastUtil.shortToast(mContext, "请选择视频文件不存在");
                return;
            }

        }

        if (mCurrentMode == TYPE_VIOCE) {
            // A recording confirmed with OK (stored in the play button's tag) takes priority over
            // the last raw recording in mLocalVoicePath.
            Object o = mImPlay.getTag(R.id.tv_tag);
            String path = o != null ? (String) o : mLocalVoicePath;
            Logger.t("path:>>>>>>>>>>>>" + path);
            if (TextUtils.isEmpty(path)) {
                ToastUtil.shortToast(mContext, "请先录音");
                return;
            }

            File file = new File(path);
            if (!file.exists()) {
                ToastUtil.shortToast(mContext, "请重新上传录音");
                return;
            }
        }

        // These text parts are common to photo, video and voice posts; location and city come from
        // SpConstant.
        Map<String, RequestBody> params = new HashMap<>();//请求参数
        params.put("cust_id", Utils.convertToTxtRequestBody(SpConstant.getUserId()));
        params.put("forum_title", Utils.convertToTxtRequestBody(content));

        // A non-empty topic id turns this into a reply to that topic, which is sent to
        // resTopicData further down.
        boolean isAddTopic = !TextUtils.isEmpty(mTopicId);
        if (isAddTopic) {
            params.put("topic_id", Utils.convertToTxtRequestBody(mTopicId));
        }

        params.put("forum_location_lng", Utils.convertToTxtRequestBody(SpConstant.getUserLng()));
        params.put("forum_location_lat", Utils.convertToTxtRequestBody(SpConstant.getUserLat()));
        params.put("forum_location_name", Utils.convertToTxtRequestBody(SpConstant.getUserBDCity()));
        // Type codes are "1", "2" and "3" per mode. The price is sent only for private videos, and
        // the voice duration is sent as float text, for example "3.5".
        if (mCurrentMode == TYPE_PHOTO) {
            params.put("type", Utils.convertToTxtRequestBody("1"));
        } else if (mCurrentMode == TYPE_VIDEO) {
            params.put("type", Utils.convertToTxtRequestBody("2"));
            if (mVideoType == TYPE_SIFANG_VIDEO) {
                params.put("forum_price", Utils.convertToTxtRequestBody(mSelectPrice + ""));
            }
            params.put("video_type", Utils.convertToTxtRequestBody(mVideoType + ""));
        } else if (mCurrentMode == TYPE_VIOCE) {
            params.put("type", Utils.convertToTxtRequestBody("3"));
            params.put("forum_data_time", Utils.convertToTxtRequestBody(mDuration + ""));
        }
        List<MultipartBody.Part> files = new ArrayList<>();
        // Video mode returns from this block and never reaches dealwithFile; uploadVideo builds
        // its own parts. If mbSize is above 2, for example 5.3, the video is compressed on a
        // background task into VIDEO_DIR first. Otherwise it is uploaded as is, with the request
        // dialog shown.
        if (mCurrentMode == TYPE_VIDEO) {
            File file = new File(JGApplication.VIDEO_DIR);
            if (!file.exists()) {
                file.mkdir();
            }
            double mbSize = FileUtil.getFileOrFilesSize(mVideoPath, 3);
            if (mbSize > 2d) {
                new VideoCompressAsyncTask(mContext, params).execute(mVideoPath, file.getPath());
                return;
            }
            uploadVideo(mVideoPath, params, true);
            return;
        }
        // Photo or voice parts are added here; in any other mode the list comes back empty.
        files = dealwithFile(files);

        if (!isAddTopic) {

            // Both branches send the same parts and finish through onResultSuccesss; they differ
            // only in the endpoint. The BaseResponse override calls super first and then shows the
            // server message, if there is one, as a toast.
            RetrofitClient.getInstance().create(SocietyService.class).uploadForum(params, files)
                    .compose(DefaultTransformer.<String>create())
                    .subscribe(new BaseSubscriber<String>(this, true, false) {
                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable e) {

                        }

                        @Override
                        public void onResult(String str) {
                            onResultSuccesss();
                        }

                        @Override
                        public void onResult(BaseResponse<String> response) {
                            super.onResult(response);
                            if (response != null && !TextUtils.isEmpty(response.getMsg())) {
                                ToastUtil.shortToast(mContext, response.getMsg());
                            }
                        }
                    });

        } else {
            RetrofitClient.getInstance().create(SocietyService.class).resTopicData(params, files)
                    .compose(DefaultTransformer.<String>create())
                    .subscribe(new BaseSubscriber<String>(this, true, false) {
                        @Override
                        public void onError(ExceptionHandle.ResponseThrowable e) {

                        }

                        @Override
                        public void onResult(String str) {
                            onResultSuccesss();
                        }

                        @Override
                        public void onResult(BaseResponse<String> response) {
                            super.onResult(response);
                            if (response != null && !TextUtils.isEmpty(response.getMsg())) {
                                ToastUtil.shortToast(mContext, response.getMsg());
                            }
                        }
                    });
        }

    }

    /**
     * In photo mode, the picker's list replaces selImageList, and each non-empty path is
     * compressed into PICTURE_DIR and sent as a "forum_data[]" part. In voice mode a single
     * "forum_data" part is added. Other modes return the list unchanged.
     */
    @SuppressLint("CheckResult")
    private List<MultipartBody.Part> dealwithFile(List<MultipartBody.Part> files) {
        if (mCurrentMode == TYPE_PHOTO) {
            if (imgPickerService != null) {
                selImageList = imgPickerService.getImgList();
            }
            // A new list sized to the image count replaces the passed one only when there are
            // images.
            if (selImageList.size() > 0) files = new ArrayList<>(selImageList.size());
            if (selImageList.size() > 0) {
                for (int i = 0; i < selImageList.size(); i++) {
                    String path = selImageList.get(i).getPath();
                    if (!TextUtils.isEmpty(path)) {
                        //压缩图片
                        files.add(Utils.convertToMediaReuestBody(BitmapUploadUtils.compressImage(path, JGApplication.PICTURE_DIR), "forum_data[]"));
                    }
                }
            }
        }
        if (mCurrentMode == TYPE_VIOCE) {
            Object o = mImPlay.getTag(R.id.tv_tag);
            // The confirmed path from the tag is used only while the play button is shown;
            // otherwise the last raw recording is sent.
            if (o != null && o instanceof String) {
                files.add(Utils.convertToMediaReuestBody(mImPlay.isShown() ? (String) o : mLocalVoicePath, "forum_data"));
            } else {
                files.add(Utils.convertToMediaReuestBody(mLocalVoicePath, "forum_data"));
            }
        }
        return files;
    }

    /**
     * Compresses the video on a worker thread and uploads the result on the main thread.
     * onPreExecute shows the dialog; it is dismissed here on failure, or by the upload's success
     * or error handlers.
     */
    class VideoCompressAsyncTask extends AsyncTask<String, String, String> {
        Context mContext;
        Map<String, RequestBody> params;

        public VideoCompressAsyncTask(Context context, Map<String, RequestBody> params) {
            mContext = context;
            this.params = params;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog("正在压缩上传中...");
        }

        @Override
        protected String doInBackground(String... paths) {
            String filePath = null;
            try {
                // The three entries of info are used below as width, height and bit rate.
                int[] info = FileUtil.getVideoSize(paths[0]);

                // The size is read from the mVideoPath field, which upload passed in as paths[0].
                double mMBSize = FileUtil.getFileOrFilesSize(mVideoPath, 3);
                Logger.t("mMBSize 222222:" + mMBSize);
                // Odd dimensions are reduced by one so both are even, for example 721 x 1281
                // becomes 720 x 1280.
                if (info[0] % 2 != 0) {
                    info[0] -= 1;
                }
                if (info[1] % 2 != 0) {
                    info[1] -= 1;
                }

                int videoBitRate = info[2];
                // Repeats the size check made in upload. Integer math lowers the rate by tier: 5
                // becomes 4 (80%), 8 becomes 6 (75%), and 2,000,000 becomes 1,400,000 (70%) and is
                // then capped at 1,000,000.
                if (mMBSize > 2d) {
                    if (videoBitRate <= 5) {
                        videoBitRate = videoBitRate * 80 / 100;
                    } else if (videoBitRate <= 10) {
                        videoBitRate = videoBitRate * 75 / 100;
                    } else {
                        videoBitRate = videoBitRate * 70 / 100;
                        if (videoBitRate >= 1000000) {
                            videoBitRate = 1000000;
                        }
                    }
                }

                // Writes the output under paths[1] (VIDEO_DIR) and returns its path. A
                // URISyntaxException is logged and leaves filePath null, which onPostExecute
                // treats as failure.
                filePath = SiliCompressor.with(mContext).compressVideo(paths[0], paths[1], info[0], info[1], videoBitRate);
            } catch (URISyntaxException e) {
                e.printStackTrace();
                Log.e("file>", "filePath:>>>>>>>" + e.getMessage());
            }
            return filePath;
        }

        @Override
        protected void onPostExecute(String compressedFilePath) {
            super.onPostExecute(compressedFilePath);
            // A null path becomes File(""), whose length is 0, so it fails the check below. The KB
            // and MB figures are only logged; 1536 KB, for example, is logged as "1.5 MB".
            File imageFile = new File(compressedFilePath == null ? "" : compressedFilePath);
            float length = (float) imageFile.length() / 1024f; // Size in KB
            String value;
            if (length >= 1024)
                value = length / 1024f + " MB";
            else
                value = length + "KB";

            Logger.t("Silicompressor Path: " + compressedFilePath);
            Logger.t("Silicompressor value: " + value);
            // An empty or missing output shows a failure toast and dismisses the dialog opened in
            // onPreExecute.
            if (length <= 0) {
                ToastUtil.shortToast(mContext, R.string.upload_failed_video_tip);
                dismissDialog();
                return;
            }

            // Passes showDialog false because the dialog from onPreExecute is still showing; the
            // upload's handlers dismiss it.
            uploadVideo(compressedFilePath, params, false);

        }
    }

    /**
     * 处理权限事件结果
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to MPermission, which calls the method annotated with the matching
        // request code 1111.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void openCamera() {

        // With permissions held, video mode opens the recorder and other modes open the photo
        // camera. Without them, TYPE_VIDEO is stored, so granting later opens the camera photo
        // activity.
        if (MPermission.hasPermissions(mContext, ChatConstants.PHOTO_PERMISSIONS)) {
            if (mCurrentMode == TYPE_VIDEO) {
                imgPickerService.takeVideoActivity();
            } else {
                imgPickerService.openCamreaPhotoActivity();
            }
        } else {
            requestBasicPermission(TYPE_VIDEO);
        }
    }

    @Override
    public void openPhotos() {

        // Video mode opens the recorder here as well, because video comes only from the camera.
        // Without permissions, TYPE_PHOTO is stored, so granting later opens the picker.
        if (MPermission.hasPermissions(mContext, ChatConstants.PHOTO_PERMISSIONS)) {
            if (mCurrentMode == TYPE_VIDEO) {
                imgPickerService.takeVideoActivity();
            } else {
                imgPickerService.takePhotosActivity();
            }
        } else {
            requestBasicPermission(TYPE_PHOTO);
        }
    }

    /**
     * 权限成功事件回调
     */
    @OnMPermissionGranted(1111)
    public void onBasicPermissionPhotoSuccess() {
        // Acts on the type stored by requestBasicPermission. For example, after openPhotos asks
        // and the user grants, the picker opens; for TYPE_VIOCE neither branch runs.
        if (mCurrentType == TYPE_PHOTO) {
            //选择图片
            imgPickerService.takePhotosActivity();
        } else if (mCurrentType == TYPE_VIDEO) {
            //打开媒体
            imgPickerService.openCamreaPhotoActivity();
        }
    }

    /**
     * 权限失败的回调
     */
    @OnMPermissionNeverAskAgain(1111)
    public void onBasicPermissionVideoFailed() {
        // 当点击禁止权限的时候 提示用户 调整权限
        if (!MPermission.hasPermissions(mContext, ChatConstants.PHOTO_PERMISSIONS)) {
            // The settings dialog appears only if the permissions are still missing when the
            // never-ask-again result arrives.
            new MPermissionSettingsDialog
                    .Builder(SocietyUploadActivity.this)
                    .build().show();
        }
        // 设置 禁止的权限描述
        MPermission.printMPermissionResult(false, this, ChatConstants.PHOTO_PERMISSIONS);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open emoji board and only leaves the screen when the board is
        // already hidden.
        if (emojiBoard.getVisibility() == View.VISIBLE) {
            showEmojiBoard();
        } else {
            super.onBackPressed();
        }

    }

    public void showEmojiBoard() {
        // The button's selected state is set from the board's visibility before showBoard is
        // called, so it is selected when the board was GONE.
        emojiBtn.setSelected(emojiBoard.getVisibility() == View.GONE);
        emojiBoard.showBoard();
    }

    /**
     * 开启波浪动画
     */
    private void startWaveAnimation() {
        // Shows the wave with a maximum radius of 200 while recording; isShowingWave records that
        // the wave is on.
        mWaveView.setVisibility(View.VISIBLE);
        if (mWaveView != null) {
            mWaveView.setBackGroundPlay(true);
            mWaveView.setMaxRadius(200);
            mWaveView.start();
        }
        isShowingWave = true;

    }

    private void stopWaveAnimation() {
        // INVISIBLE keeps the wave's space, so the recorder layout does not shift when it stops.
        mWaveView.setVisibility(View.INVISIBLE);
        mWaveView.stop();
        isShowingWave = false;
    }

    /**
     * 更改现实文本
     *
     * @param message 文本文狂
     */
    private void updateTextStrTime(String message) {
        mTvRecoderTip.setText(message);
        // The triangle drawable appears only while isShowBootmDelta is true. It is cleared on the
        // first time update and restored after OK or close in onClickView.
        if (isShowBootmDelta) {
            CommonUtils.setTextViewCompoundDrawables(mTvRecoderTip, mContext, R.drawable.icon_sanjiao_white);
        } else {
            CommonUtils.setTextViewCompoundDrawables(mTvRecoderTip, mContext, 0);
        }
    }

    /**
     * 录音监听
     */
    class MyRecordListener implements RecorderButton.AudioStateRecorderListener {

        @Override
        public void onStart(float time) {
            startWaveAnimation();
        }

        @Override
        public void onUpdateTime(float duration, float amplitude, float total) {
            // The duration is truncated, so 2.9 seconds shows as 2; nothing is written before the
            // first full second.
            int time = (int) duration;
            isShowBootmDelta = false;
            if (time > 0)
                updateTextStrTime(CommonUtils.dealwithTimerToStr(time));
        }

        @Override
        public void onReturnToRecord() {

        }

        @Override
        public void onBackStatus() {
            updateTextStrTime(getString(R.string.recoder_msg_tip));
        }

        /**
         * Stops the wave and resets the button, so cancelling needs a fresh press to record again.
         */
        @Override
        public void onWantToCancel() {
            mTvRecoderTip.setText(R.string.record_want_to_cancel);
            stopWaveAnimation();
            mRecorderBtn.resetStartStatus();
        }

        @Override
        public void onClickVoice(String path) {
            Logger.message("message:》》》》》》》》》》" + path);
            // Plays mLocalVoicePath, the last finished recording, rather than the path passed in.
            playMediaVoice(mLocalVoicePath);
        }

        @Override
        public void onClickPlay(String path) {
            pauseMediaVoice(path);
        }

        @Override
        public void onFinish(float duration, String filePath) {
            // Stores the file and its length for upload and playback, zeroes the level meter, and
            // shows close and OK because the button is now in its finished state.
            mLocalVoicePath = filePath;
            mDuration = duration;
            Logger.message("onClickVoice:>>>>_______" + mLocalVoicePath + "_______mDuration:" + mDuration);
            mHoriVoice.setVoice(0);
            stopWaveAnimation();
            showOrHideLeftView();
        }

        @Override
        public void onCancel(boolean time) {
            stopWaveAnimation();
            // A true flag means the recording was too short; otherwise it was cancelled.
            if (time) {
                mTvRecoderTip.setText(R.string.record_too_short);
            } else {
                mTvRecoderTip.setText(R.string.record_too_cancel);
            }
        }

        @Override
        public void onVoiceChange(int index) {
            Log.e("onVoiceChange:", "onVoiceChange:>>>>>>>>>>" + index);
            if (mHoriVoice != null) {
                mHoriVoice.setVoice(index);
            }
        }
    }


    /**
     * 播放音频文件
     *
     * @param path 本地路径
     */
    private void playMediaVoice(String path) {
        // One player is reused. setDataSource needs the Idle state, which the reset() in the
        // completion, error and pause paths restores. prepare() is synchronous; any exception,
        // such as a bad path or wrong player state, is logged and shown as a toast.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.setLooping(false);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Completion resets the player and returns the UI to play: the recorder button
                    // if it is in its finished state, otherwise the history icon with isShowPlay
                    // true.
                    mp.reset();
                    if (mRecorderBtn.isFinshStatus()) {
                        mRecorderBtn.changeToPlay();
                    } else {
                        isShowPlay = true;
                        mImPlay.setImageResource(R.drawable.icon_gary_play_button);
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Same reset as completion; returning false also makes the player call the
                    // completion listener.
                    mp.reset();
                    if (mRecorderBtn.isFinshStatus()) {
                        mRecorderBtn.changeToPlay();
                    } else {
                        isShowPlay = true;
                        mImPlay.setImageResource(R.drawable.icon_gary_play_button);
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            Logger.t("Exception:>>>>>>>>>" + e.getMessage());
            Toast.makeText(mContext,
                    R.string.jmui_play_file_error, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 暂停播放
     *
     * @param path 路径
     */
    private void pauseMediaVoice(String path) {
        // Pausing acts only while audio plays, and because the player is reset, playing again
        // starts from the beginning.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // reset() returns the player to Idle so the next play can set its data source. Only
            // the recorder button is switched back to "play"; the history icon was already toggled
            // by the caller.
            mediaPlayer.reset();
            if (mRecorderBtn.isFinshStatus()) {
                mRecorderBtn.changeToPlay();
            }
        }
    }

    /**
     * 显示 左边的关闭 或ok
     */
    public void showOrHideLeftView() {
        // Close and OK are visible only while the recorder button reports its finished state.
        boolean isShow = mRecorderBtn.isFinshStatus();
        mRecoderClose.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mRecoderOk.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.im_recoder_ok, R.id.im_recoder_close})
    public void onClickView(View v) {
        // OK confirms the recording: the path goes into the play button's tag, which upload and
        // dealwithFile read, and the history row shows the time copied from the tip. Close deletes
        // the file. Both then reset the recorder and its tip.
        if (v.getId() == R.id.im_recoder_ok) {
            mImPlay.setTag(R.id.tv_tag, mLocalVoicePath);
            mHistoryLayout.setVisibility(View.VISIBLE);
            CharSequence str = mTvRecoderTip.getText();
            mTvRightTime.setText(str);
        } else if (v.getId() == R.id.im_recoder_close) {
            FileUtil.delwithFile(mLocalVoicePath);
        }
        mRecorderBtn.resetStartStatus();
        showOrHideLeftView();
        isShowBootmDelta = true;
        updateTextStrTime(getString(R.string.recoder_msg_tip));
    }

    @OnClick({R.id.im_play_button, R.id.im_close_history})
    public void onClickPlayButton(View v) {
        // Closing the history clears the tag, so upload falls back to mLocalVoicePath, deletes the
        // file at that path and hides the row.
        if (v.getId() == R.id.im_close_history) {

            mImPlay.setTag(R.id.tv_tag, null);
            FileUtil.delwithFile(mLocalVoicePath);
            mHistoryLayout.setVisibility(View.INVISIBLE);

        } else {
            // Without a confirmed path in the tag, a tap does nothing. Otherwise the state flips:
            // from true to false shows the pause icon, plays and starts the seek bar timer; from
            // false to true pauses and stops the ticks.
            Object o = v.getTag(R.id.tv_tag);
            if (o == null)
                return;

            String path = (String) o;
            isShowPlay = !isShowPlay;
            mImPlay.setImageResource(isShowPlay ? R.drawable.icon_gary_play_button : R.drawable.icon_gary_pause_button);
            if (!isShowPlay) {
                playMediaVoice(path);

                updateSeekBar();
            } else {
                pauseMediaVoice(path);
                isStop = true;
            }
        }
    }

    private void seekToPos(int pos) {
        // Seeks only while playing; positions are in milliseconds, matching the SeekBar scale of
        // mDuration * 1000.
        if (mediaPlayer != null && mediaPlayer.isPlaying())
            mediaPlayer.seekTo(pos);
    }

    private void updateSeekBar() {
        isStop = false;
        // Cancelling the previous timer keeps a single task ticking. The new one runs at once and
        // then every 1000 ms on the timer thread, passing positions to mHandler.
        if (mTimer != null) {
            mTimer.cancel();
        }
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // While stopped each tick just returns; the timer stays scheduled until the next
                // updateSeekBar call or onDestroy.
                if (isStop) {
                    Logger.message("message:isRunningPlay_________" + isStop);
                    return;
                }
                int currentPosition = 0;
                if (mediaPlayer != null) {
                    currentPosition = mediaPlayer.getCurrentPosition();
                }
                Logger.message("message:" + currentPosition + "max:" + mDuration);
                Message msg = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putInt("currentPosition", currentPosition);
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
        };
        mTimer = new Timer();
        mTimer.schedule(task, 0, 1000);
    }

    /**
     * 上传视频
     *
     * @param compressedFilePath
     * @param params
     */
    private void uploadVideo(String compressedFilePath, Map<String, RequestBody> params, boolean showDialog) {
        // 获取截图
        List<MultipartBody.Part> files = new ArrayList<>();
        // An empty path sends the text fields with no files. The thumbnail is taken from
        // mVideoPath, and the timestamp gives each jpg a distinct name in the image folder.
        if (!TextUtils.isEmpty(compressedFilePath)) {
            String filePath = FolderUtils.getFilePath(StorageType.TYPE_IMAGE);
            File file0 = new File(filePath);
            if (!file0.exists()) {
                file0.mkdirs();
            }
            String thumPath = filePath + "/society_thumb_" + System.currentTimeMillis() + ".jpg";
            // "forum_pic" carries the thumbnail, when a frame could be saved, and "forum_data"
            // carries the video itself.
            String thumb = BitmapDecoder.extractThumbnail(mVideoPath, thumPath);
            if (thumb != null) {
                files.add(Utils.convertToMediaReuestBody(thumb, "forum_pic"));
            }
            files.add(Utils.convertToMediaReuestBody(compressedFilePath, "forum_data"));
        }

        RetrofitClient.getInstance().create(SocietyService.class)
                .uploadForum(params, files)
                .compose(DefaultTransformer.<String>create())
                .subscribe(new BaseSubscriber<String>(this, showDialog, false) {
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        dismissDialog();
                    }

                    @Override
                    public void onResult(String str) {
                        onResultSuccesss();
                    }

                    @Override
                    public void onResult(BaseResponse<String> response) {
                        super.onResult(response);
                        if (response != null && !TextUtils.isEmpty(response.getMsg())) {
                            ToastUtil.shortToast(mContext, response.getMsg());
                        }
                    }
                });

    }

    /**
     * Empties the video, picture and voice work folders, which hold the compressed copies,
     * dismisses the dialog, posts the refresh event for the post list and then finishes.
     */
    private void onResultSuccesss() {
        FileUtil.delAllFile(JGApplication.VIDEO_DIR);
        FileUtil.delAllFile(JGApplication.PICTURE_DIR);
        FileUtil.delAllFile(JGApplication.VOICE_DIR);
        dismissDialog();
        EventBus.getDefault().post(new MsgEvent<>(ChatConstants.EVENT_REFRESH_SOCIETY));
        finish();
    }

    private void uploadTopic() {
        // Both fields are trimmed, so text made only of spaces counts as empty.
        String strContent = mTvContent.getText().toString().trim();
        String strSubject = mEditSubject.getText().toString().trim();
        if (TextUtils.isEmpty(strContent)) {
            ToastUtil.shortToast(mContext, getString(R.string.push_sub_content_tip));
            return;
        }
        if (TextUtils.isEmpty(strSubject)) {
            ToastUtil.shortToast(mContext, getString(R.string.push_sub_title_tip));
            return;
        }
        // Subjects longer than 25 characters are rejected; at least one image is also required.
        if (strSubject.length() > 25) {
            ToastUtil.shortToast(mContext, getString(R.string.push_title_topic_tip));
            return;
        }

        if (selImageList == null || selImageList.size() == 0) {
            ToastUtil.shortToast(mContext, getString(R.string.push_topic_photo_tip));
            return;
        }

        String strTags = "";
        // Tags are joined with a leading comma, which is then stripped: ["a", "b"] gives ",a,b"
        // and then "a,b". With no tags an empty string is sent.
        if (mSelectTags != null && mSelectTags.size() > 0) {
            for (int i = 0, size = mSelectTags.size(); i < size; i++) {
                strTags += "," + mSelectTags.get(i);
            }
            strTags = strTags.replaceFirst(",", "");
        }

        Map<String, RequestBody> params = new HashMap<>();
        params.put("cust_id", Utils.convertToTxtRequestBody(SpConstant.getUserId()));
        params.put("topic_name", Utils.convertToTxtRequestBody(strSubject));
        params.put("topic_tags", Utils.convertToTxtRequestBody(strTags));
        params.put("topic_content", Utils.convertToTxtRequestBody(strContent));
        List<MultipartBody.Part> files = new ArrayList<>();
        // Each image with a non-empty path is compressed into PICTURE_DIR and sent as a
        // "topic_pic[]" part; success goes through onResultSuccesss like the other uploads.
        if (selImageList.size() > 0) files = new ArrayList<>(selImageList.size());
        if (selImageList.size() > 0) {
            for (int i = 0; i < selImageList.size(); i++) {
                String path = selImageList.get(i).getPath();
                if (!TextUtils.isEmpty(path)) {
                    //压缩图片
                    files.add(Utils.convertToMediaReuestBody(BitmapUploadUtils.compressImage(path,JGApplication.PICTURE_DIR), "topic_pic[]"));
                }
            }
        }

        RetrofitClient.getInstance().create(SocietyService.class)
                .subTopicData(params, files)
                .compose(DefaultTransformer.<String>create())
                .subscribe(new BaseSubscriber<String>(this, true, true) {

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }

                    @Override
                    public void onResult(String str) {
                        onResultSuccesss();
                    }


                });

    }

}
