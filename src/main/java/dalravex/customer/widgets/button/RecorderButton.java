package dalravex.customer.widgets.button;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import java.io.File;

import dalravex.customer.utils.Logger;
import dalravex.customer.widgets.button.utils.VibratorUtils;

/**
 * Hold-to-record button for a voice post.
 * <ul>
 * <li>Press: recording starts (onStart), the time and level are reported every 100 ms
 * (onUpdateTime, onVoiceChange).</li>
 * <li>Slide up off the button: onWantToCancel; slide back: onBackStatus.</li>
 * <li>Release: under one second the take is dropped (onCancel(true)); released while sliding away
 * it is dropped as well (onCancel(false)); otherwise it is kept (onFinish) and the button turns
 * into a play button. At MAX_SECONDS the recording ends by itself.</li>
 * <li>Finished: a tap asks to play (onClickVoice), a tap while playing asks to stop
 * (onClickPlay); changeToPlay() shows the play button again when playback ended.</li>
 * </ul>
 */
public class RecorderButton extends AppCompatButton {

    private static final int STATE_NORMAL = 0;
    private static final int STATE_RECORDING = 1;
    private static final int STATE_WANT_TO_CANCEL = 2;
    private static final int STATE_FINISH = 3;
    private static final int STATE_PLAYING = 4;

    private static final float MIN_SECONDS = 1f;
    private static final float MAX_SECONDS = 60f;
    private static final long TICK = 100;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mCancelDistance;
    private int mState = STATE_NORMAL;
    private MediaRecorder mRecorder;
    private String mFilePath;
    private long mStartTime;
    private AudioStateRecorderListener mListener;
    private boolean mTapArmed;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mRecorder == null) {
                return;
            }
            float seconds = elapsedSeconds();
            if (seconds >= MAX_SECONDS) {
                finishRecording();
                return;
            }
            int amplitude = 0;
            try {
                amplitude = mRecorder.getMaxAmplitude();
            } catch (RuntimeException ignored) {
                // Not available on every device state; the level just reads 0.
            }
            if (mListener != null) {
                mListener.onUpdateTime(seconds, amplitude, MAX_SECONDS);
                mListener.onVoiceChange(toLevel(amplitude));
            }
            mHandler.postDelayed(this, TICK);
        }
    };

    public RecorderButton(Context context) {
        this(context, null);
    }

    public RecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCancelDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getResources().getDisplayMetrics());
        updateText();
    }

    public interface AudioStateRecorderListener {
        /** Recording started; time is the seconds recorded so far (0). */
        void onStart(float time);

        /** Every 100 ms while recording: seconds so far, last peak amplitude, the maximum seconds. */
        void onUpdateTime(float duration, float amplitude, float total);

        /** A take was kept: its length in seconds and the file. */
        void onFinish(float duration, String filePath);

        /** A take was dropped: time is true when it was too short, false when the user slid away. */
        void onCancel(boolean time);

        /** The finger slid up off the button while recording. */
        void onWantToCancel();

        /** The finger came back onto the button while recording. */
        void onBackStatus();

        /** The button went back from a finished take to recording (resetStartStatus). */
        void onReturnToRecord();

        /** Recording level from 0 to 9. */
        void onVoiceChange(int index);

        /** Tapped while playing: the host should stop playback of path. */
        void onClickPlay(String path);

        /** Tapped on a finished take: the host should play path. */
        void onClickVoice(String path);
    }

    public void setAudioStateRecorderListener(AudioStateRecorderListener listener) {
        mListener = listener;
    }

    /**
     * True once a take is kept, until resetStartStatus().
     */
    public boolean isFinshStatus() {
        return mState == STATE_FINISH || mState == STATE_PLAYING;
    }

    /**
     * Playback ended: show the play button again.
     */
    public void changeToPlay() {
        if (mState == STATE_PLAYING) {
            mState = STATE_FINISH;
            updateText();
        }
    }

    /**
     * Back to "hold to record". A recording in progress is dropped; a kept take's file is left
     * alone (the host owns it).
     */
    public void resetStartStatus() {
        boolean wasFinished = isFinshStatus();
        if (mRecorder != null) {
            stopRecorder(true);
        }
        mState = STATE_NORMAL;
        updateText();
        if (wasFinished && mListener != null) {
            mListener.onReturnToRecord();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTapArmed = mState == STATE_FINISH;
                if (mState == STATE_NORMAL) {
                    startRecording();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mState == STATE_RECORDING && isOutside(event)) {
                    mState = STATE_WANT_TO_CANCEL;
                    updateText();
                    if (mListener != null) {
                        mListener.onWantToCancel();
                    }
                } else if (mState == STATE_WANT_TO_CANCEL && !isOutside(event)) {
                    mState = STATE_RECORDING;
                    updateText();
                    if (mListener != null) {
                        mListener.onBackStatus();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mState == STATE_RECORDING) {
                    finishRecording();
                } else if (mState == STATE_WANT_TO_CANCEL) {
                    cancelRecording(false);
                } else if (mState == STATE_FINISH && mTapArmed) {
                    mState = STATE_PLAYING;
                    updateText();
                    if (mListener != null) {
                        mListener.onClickVoice(mFilePath);
                    }
                } else if (mState == STATE_PLAYING) {
                    mState = STATE_FINISH;
                    updateText();
                    if (mListener != null) {
                        mListener.onClickPlay(mFilePath);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mState == STATE_RECORDING || mState == STATE_WANT_TO_CANCEL) {
                    cancelRecording(false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private boolean isOutside(MotionEvent event) {
        return event.getY() < -mCancelDistance;
    }

    private float elapsedSeconds() {
        return (SystemClock.elapsedRealtime() - mStartTime) / 1000f;
    }

    /**
     * Peak amplitude (0..32767) to a level 0..9, ten decibels a step.
     */
    private static int toLevel(int amplitude) {
        if (amplitude <= 1) {
            return 0;
        }
        double db = 20 * Math.log10(amplitude);
        return (int) Math.max(0, Math.min(9, db / 10));
    }

    private void startRecording() {
        File dir = getContext().getExternalCacheDir();
        if (dir == null) {
            dir = getContext().getCacheDir();
        }
        File file = new File(dir, "voice_" + System.currentTimeMillis() + ".aac");
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Logger.t("RecorderButton start failed: " + e.getMessage());
            recorder.release();
            file.delete();
            return;
        }
        mRecorder = recorder;
        mFilePath = file.getAbsolutePath();
        mStartTime = SystemClock.elapsedRealtime();
        mState = STATE_RECORDING;
        updateText();
        VibratorUtils.vibrate(getContext(), 50);
        if (mListener != null) {
            mListener.onStart(0);
        }
        mHandler.postDelayed(mTick, TICK);
    }

    private void finishRecording() {
        float seconds = Math.min(elapsedSeconds(), MAX_SECONDS);
        if (seconds < MIN_SECONDS) {
            cancelRecording(true);
            return;
        }
        if (!stopRecorder(false)) {
            mState = STATE_NORMAL;
            updateText();
            if (mListener != null) {
                mListener.onCancel(true);
            }
            return;
        }
        mState = STATE_FINISH;
        updateText();
        if (mListener != null) {
            mListener.onFinish(seconds, mFilePath);
        }
    }

    private void cancelRecording(boolean tooShort) {
        stopRecorder(true);
        mState = STATE_NORMAL;
        updateText();
        if (mListener != null) {
            mListener.onCancel(tooShort);
        }
    }

    /**
     * @return false when nothing usable was recorded (the file is then deleted)
     */
    private boolean stopRecorder(boolean delete) {
        mHandler.removeCallbacks(mTick);
        if (mRecorder == null) {
            return false;
        }
        boolean ok = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when no audio was captured.
            ok = false;
        }
        mRecorder.release();
        mRecorder = null;
        if ((delete || !ok) && mFilePath != null) {
            new File(mFilePath).delete();
        }
        return ok;
    }

    private void updateText() {
        switch (mState) {
            case STATE_RECORDING:
                setText("松开结束");
                break;
            case STATE_WANT_TO_CANCEL:
                setText("松开取消");
                break;
            case STATE_FINISH:
                setText("点击播放");
                break;
            case STATE_PLAYING:
                setText("点击停止");
                break;
            default:
                setText("按住录音");
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mRecorder != null) {
            stopRecorder(true);
            mState = STATE_NORMAL;
        }
    }
}
