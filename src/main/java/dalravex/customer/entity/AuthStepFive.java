/*
 * Runs one step of an authentication flow: recording a voice clip, playing it back, and uploading
 * it. The RecordVoiceView callback stores the recorded file and switches to a playback layout
 * sized to the clip's length. Tapping the clip bar plays, pauses or resumes one shared
 * MediaPlayer, with mSetData telling resume apart from a full reload. doNext uploads the file with
 * the user id and step "5", and only a successful response moves on through mOnNextActionListener.
 */
package dalravex.customer.entity;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import dalravex.customer.R;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.Utils;
import dalravex.customer.http.service.AccountService;
import dalravex.customer.widgets.RecordVoiceView;

public class AuthStepFive extends AuthStep {

    private View mLayoutVoice;
    private ImageView mIvVoice;
    private TextView mTvVoiceReset, mTvDuration;
    private TextView mTvMsgBg;
    private RecordVoiceView mLayoutVoiceTake;

    public AuthStepFive(Activity context, View rootView, AuthStatusEntity data) {
        super(context, rootView, data);
    }

    /**
     * Stays null until a recording finishes. Reset only swaps the layouts and does not clear it,
     * so the last recording is still what uploadFile sends.
     */
    private File mVoiceFile;
    @Override
    public void initViews() {
        mLayoutVoiceTake = (RecordVoiceView) findViewById(R.id.layout_voice_take);
        mLayoutVoice = findViewById(R.id.layout_voice);
        mIvVoice = (ImageView) findViewById(R.id.iv_voice);
        mTvVoiceReset = (TextView) findViewById(R.id.tv_voice_reset);
        mTvDuration = (TextView) findViewById(R.id.tv_duration);
        mTvMsgBg = (TextView) findViewById(R.id.tv_msg_bg);
        initContent();
    }

    /**
     * Releases any existing player before replacing it, so the old one does not keep its native
     * resources.
     */
    private void initContent() {
        if (mp != null) {
            mp.release();
        }
        mp = new MediaPlayer();
        mp.setAudioStreamType(2);
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false means MediaPlayer also calls the completion listener after an
                // error. That listener is the one set in playVoice.
                return false;
            }
        });
    }

    private FileInputStream mFIS;
    private FileDescriptor mFD;
    private AnimationDrawable mVoiceAnimation;

    /**
     * True only after pauseVoice, when the player still holds the loaded clip and start() can
     * resume it. When false, the next tap reloads the file through playVoice.
     */
    private boolean mSetData = false;

    private MediaPlayer mp = new MediaPlayer();

    @Override
    public void initEvents() {
        mLayoutVoiceTake.setOnRecordVoiceListener(new RecordVoiceView.OnRecordVoiceListener() {
            @Override
            public void finish(File voiceFile, int duration) {
                mVoiceFile = voiceFile;
                mLayoutVoiceTake.setVisibility(View.GONE);
                mLayoutVoice.setVisibility(View.VISIBLE);
                String sVoiceDuration = duration + mContext.getString(R.string.jmui_symbol_second);
                mTvDuration.setText(sVoiceDuration);
                // Bar width in dp is a quadratic of the duration in seconds. For 10 s: -0.04·100 +
                // 4.526·10 + 75.214 = 116.474, which truncates to 116 dp, or 232 px at density 2.
                // The width grows until about 56 s and then shrinks.
                int height = (int)(-0.04 * duration * duration + 4.526 * duration + 75.214);
                //将dp转换成px
                mTvMsgBg.setWidth((int) (height * ScreenUtil.density));
            }
        });
        mTvVoiceReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayoutVoiceTake.setVisibility(View.VISIBLE);
                mLayoutVoice.setVisibility(View.GONE);
                // Clearing this makes the next tap reload the file instead of resuming the old
                // clip.
                mSetData = false;
            }
        });

        mTvMsgBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the running animation before its drawable is replaced below.
                if (mVoiceAnimation != null) {
                    mVoiceAnimation.stop();
                }
                if (mp.isPlaying()) {
                    // The cast requires jmui_voice_send to be an animation drawable, or
                    // getDrawable throws ClassCastException.
                    mIvVoice.setImageResource(R.drawable.jmui_voice_send);
                    mVoiceAnimation = (AnimationDrawable) mIvVoice.getDrawable();
                    pauseVoice();
                } else {
                    mIvVoice.setImageResource(R.drawable.jmui_voice_send);
                    mVoiceAnimation = (AnimationDrawable) mIvVoice.getDrawable();
                    // 已暂停时继续播放，否则重新加载音频
                    if (mSetData) {
                        if (mVoiceAnimation != null) {
                            mVoiceAnimation.start();
                        }
                        mp.start();

                    } else {
                        playVoice();
                    }
                }
            }
        });
    }

    @Override
    public void doNext() {
        super.doNext();
        // Sends the upload. The flow only moves to the next step from onResult, after the server
        // accepts the file.
        uploadFile();

    }

    /**
     * 提交数据
     */
    private void uploadFile() {
        Map<String, RequestBody> params = new HashMap<String, RequestBody>();
        params.put("cust_id", Utils.convertToTxtRequestBody(SpConstant.getUserId()));
        params.put("step", Utils.convertToTxtRequestBody("5"));

        List<MultipartBody.Part> list = new ArrayList<>();

        // Without a recording, shows a toast and returns before any request is built.
        if (mVoiceFile != null && !TextUtils.isEmpty(mVoiceFile.getPath())) {
            list.add(Utils.convertToMediaReuestBody(mVoiceFile.getPath(), "reporter_voice"));
        } else {
            ToastUtil.shortToast(mContext, "请上传音频");
            return;
        }


        RetrofitClient.getInstance().create(AccountService.class).uploadAuthFile(params, list)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<Object>(mContext, true, true) {
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                    }

                    @Override
                    public void onResult(Object data) {
                        mOnNextActionListener.next();
                    }
                });
    }

    private void pauseVoice() {
        // Shows the static icon and marks the clip as loaded, so the next tap resumes from this
        // point.
        mIvVoice.setImageResource(R.drawable.send_3);
        mp.pause();
        mSetData = true;
    }

    private void playVoice() {

        if (null == mVoiceFile) {
            return;
        }
        try {
            // Puts the player back in its idle state, so a new data source can be set. This is
            // needed after a completed clip or a second play.
            mp.reset();
            mFIS = new FileInputStream(mVoiceFile.getPath());
            mFD = mFIS.getFD();
            mp.setDataSource(mFD);
            // Set before prepare, which overrides the stream type chosen in initContent.
            mp.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            mp.prepare();
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mVoiceAnimation.start();
                    mp.start();
                }
            });
            // At the end of the clip, this stops the animation, resets the player and clears
            // mSetData, so the next tap loads the file again.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mVoiceAnimation.stop();
                    mp.reset();
                    mSetData = false;
                    mIvVoice.setImageResource(R.drawable.send_3);
                }
            });
        } catch (Exception e) {
            Toast.makeText(mContext, R.string.jmui_file_not_found_toast, Toast.LENGTH_SHORT)
                    .show();
        } finally {
            // The stream can be closed here: MediaPlayer no longer needs the caller's file
            // descriptor once setDataSource returns.
            try {
                if (mFIS != null) {
                    mFIS.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Always returns false, whether or not a recording exists.
     */
    @Override
    public boolean validate() {
        return false;
    }
}
