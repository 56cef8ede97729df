/*
 * Records the microphone into an AAC file in the cache directory while the round button is held,
 * then reports the file and its whole seconds once the finger lifts. A touch DOWN calls
 * startRecording, UP calls stopRecording(true), and CANCEL or detaching calls
 * stopRecording(false). mRecorder, mFile and mStartTime are the shared state, and a non-null
 * mRecorder means a recording is running. While it runs, mTick reposts itself on the main thread
 * to update the hint and to end the recording at the cap. A discarded recording has its file
 * deleted, and the listener is not called for it.
 */
package dalravex.customer.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import dalravex.customer.utils.Logger;

/**
 * Hold-to-talk recorder: while the round button is held, the microphone is recorded to an AAC
 * file and the seconds are shown; releasing ends the recording and hands the file and its length
 * in seconds to the OnRecordVoiceListener. Recordings under one second are thrown away, and a
 * recording stops by itself after 60 seconds.
 */
public class RecordVoiceView extends LinearLayout {

    /**
     * A recording must reach this many whole seconds to be kept; e.g. a 900 ms press gives 0 and
     * is deleted with the too-short hint.
     */
    private static final int MIN_SECONDS = 1;
    private static final int MAX_SECONDS = 60;
    private static final String TEXT_IDLE = "按住录音";
    private static final String TEXT_RECORDING = "松开结束";

    private final TextView mTvButton;
    private final TextView mTvHint;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaRecorder mRecorder;
    private File mFile;
    private long mStartTime;
    private OnRecordVoiceListener mListener;

    /**
     * Runs every 200 ms on the main looper while recording, so the shown seconds stay close to the
     * real time. Once the cap is reached it stops the recording and does not repost itself.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            int seconds = elapsedSeconds();
            if (seconds >= MAX_SECONDS) {
                stopRecording(true);
                return;
            }
            mTvHint.setText(seconds + "\"");
            mHandler.postDelayed(this, 200);
        }
    };

    public RecordVoiceView(Context context) {
        this(context, null);
    }

    public RecordVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        mTvHint = new TextView(context);
        mTvHint.setTextColor(Color.GRAY);
        mTvHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTvHint.setGravity(Gravity.CENTER);
        addView(mTvHint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        int size = dp(90);
        mTvButton = new TextView(context);
        mTvButton.setText(TEXT_IDLE);
        mTvButton.setTextColor(Color.WHITE);
        mTvButton.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#FF00BC"));
        mTvButton.setBackground(circle);
        LayoutParams lp = new LayoutParams(size, size);
        lp.topMargin = dp(10);
        addView(mTvButton, lp);
        // Returning true for every action keeps the gesture on this view, so UP or CANCEL arrives
        // and ends the recording. A CANCEL, e.g. when a parent takes over the touch, throws the
        // recording away.
        mTvButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        startRecording();
                        return true;
                    case MotionEvent.ACTION_UP:
                        stopRecording(true);
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        stopRecording(false);
                        return true;
                    default:
                        return true;
                }
            }
        });
    }

    public interface OnRecordVoiceListener {
        /**
         * @param voiceFile the recorded AAC file
         * @param duration  its length in whole seconds
         */
        void finish(File voiceFile, int duration);
    }

    public void setOnRecordVoiceListener(OnRecordVoiceListener listener) {
        mListener = listener;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Whole seconds since start, truncated: 1999 ms gives 1. elapsedRealtime is monotonic, so
     * changing the wall clock does not affect it.
     */
    private int elapsedSeconds() {
        return (int) ((SystemClock.elapsedRealtime() - mStartTime) / 1000);
    }

    private void startRecording() {
        // A running recorder means a recording is in progress, and a second DOWN must not start
        // another.
        if (mRecorder != null) {
            return;
        }
        // Falls back to the internal cache when there is no external cache directory; the
        // timestamp gives each recording its own file name.
        File dir = getContext().getExternalCacheDir();
        if (dir == null) {
            dir = getContext().getCacheDir();
        }
        mFile = new File(dir, "voice_" + System.currentTimeMillis() + ".aac");
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(mFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // Typically no RECORD_AUDIO permission or the microphone is busy.
            Logger.t("RecordVoiceView start failed: " + e.getMessage());
            // Frees the recorder and removes the partial file. mRecorder stays null, so the next
            // press tries again from scratch.
            recorder.release();
            mFile.delete();
            mFile = null;
            mTvHint.setText("无法录音，请检查麦克风权限");
            return;
        }
        // The state is stored only after start() succeeded, and the clock starts here, so the
        // reported length matches what was captured.
        mRecorder = recorder;
        mStartTime = SystemClock.elapsedRealtime();
        mTvButton.setText(TEXT_RECORDING);
        mTvHint.setText("0\"");
        mHandler.postDelayed(mTick, 200);
    }

    /**
     * @param keep false drops the recording whatever its length
     */
    private void stopRecording(boolean keep) {
        if (mRecorder == null) {
            return;
        }
        mHandler.removeCallbacks(mTick);
        // Clamped so that a release just after the cap still reports 60.
        int seconds = Math.min(elapsedSeconds(), MAX_SECONDS);
        boolean ok = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was captured yet.
            ok = false;
        }
        // Released whether or not stop() succeeded, so the recorder is freed on every path.
        mRecorder.release();
        mRecorder = null;
        mTvButton.setText(TEXT_IDLE);
        File file = mFile;
        mFile = null;
        // The file is dropped when cancelled, when stop() failed or when shorter than MIN_SECONDS.
        // Only a kept-but-too-short press shows a hint; a cancel clears the hint.
        if (!keep || !ok || seconds < MIN_SECONDS) {
            file.delete();
            mTvHint.setText(keep ? "录音时间太短" : "");
            return;
        }
        mTvHint.setText("");
        if (mListener != null) {
            mListener.finish(file, seconds);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Discards any recording in progress, so neither the recorder nor the posted tick outlives
        // the view.
        stopRecording(false);
    }
}
