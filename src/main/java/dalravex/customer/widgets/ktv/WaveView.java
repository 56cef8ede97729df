package dalravex.customer.widgets.ktv;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Ripples around a round image in the middle of the view (a voice is playing or recording):
 * while started, a new wave leaves the image's edge every WAVE_INTERVAL ms and grows outwards by
 * maxRadius, fading as it goes.
 */
public class WaveView extends View {

    private static final long WAVE_DURATION = 1800;
    private static final int WAVE_COUNT = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mImageRadius;
    private int mMaxRadius;
    private int mWaveWidth = 6;
    private boolean mBackGroundPlay;
    private ValueAnimator mAnimator;
    private long mStartTime;
    private long mElapsed;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#FF00BC"));
    }

    /**
     * @param imageRadius radius of the image in the middle, in px; waves start at its edge
     */
    public void setImageRadius(int imageRadius) {
        mImageRadius = imageRadius;
        invalidate();
    }

    /**
     * @param maxRadius how far a wave travels beyond the image's edge, in px
     */
    public void setMaxRadius(int maxRadius) {
        mMaxRadius = maxRadius;
        invalidate();
    }

    /**
     * @param width stroke width of a wave ring, in px
     */
    public void setWidth(int width) {
        mWaveWidth = width;
        invalidate();
    }

    /**
     * @param backGroundPlay true draws the waves as filled discs behind the image instead of rings
     */
    public void setBackGroundPlay(boolean backGroundPlay) {
        mBackGroundPlay = backGroundPlay;
        invalidate();
    }

    public void start() {
        if (mAnimator != null) {
            return;
        }
        mStartTime = SystemClock.uptimeMillis();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(WAVE_DURATION);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mElapsed = SystemClock.uptimeMillis() - mStartTime;
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mElapsed = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAnimator == null || mMaxRadius <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mPaint.setStyle(mBackGroundPlay ? Paint.Style.FILL : Paint.Style.STROKE);
        mPaint.setStrokeWidth(mWaveWidth);
        long interval = WAVE_DURATION / WAVE_COUNT;
        for (int i = 0; i < WAVE_COUNT; i++) {
            // Each wave is interval ms behind the previous one; waves not yet started are skipped.
            long age = mElapsed - i * interval;
            if (age < 0) {
                continue;
            }
            float progress = (age % WAVE_DURATION) / (float) WAVE_DURATION;
            float radius = mImageRadius + mMaxRadius * progress;
            mPaint.setAlpha((int) (255 * (1 - progress) * (mBackGroundPlay ? 0.4f : 1f)));
            canvas.drawCircle(cx, cy, radius, mPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
