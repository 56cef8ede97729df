package dalravex.customer.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * Floating hearts: autoAdd() keeps releasing a heart from the given anchor view every few hundred
 * milliseconds; each one drifts up along a random curve, fading out, and is then removed.
 */
public class FloatHeartView extends RelativeLayout {

    private static final long ADD_INTERVAL = 400;
    private static final long FLOAT_DURATION = 2500;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Random mRandom = new Random();
    private ImageView mAnchor;
    private int mDrawableRes;
    private boolean mRunning;

    private final Runnable mAddRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            addHeart();
            mHandler.postDelayed(this, ADD_INTERVAL);
        }
    };

    public FloatHeartView(Context context) {
        super(context);
    }

    public FloatHeartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts releasing hearts of drawableRes from the position of anchor (a view in the same
     * window); a second call only changes the anchor and the drawable.
     */
    public void autoAdd(ImageView anchor, int drawableRes) {
        mAnchor = anchor;
        mDrawableRes = drawableRes;
        if (!mRunning) {
            mRunning = true;
            mHandler.post(mAddRunnable);
        }
    }

    /**
     * Stops adding hearts; the ones already flying finish their way.
     */
    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mAddRunnable);
    }

    private void addHeart() {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(mDrawableRes);
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        heart.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // Start point: the anchor's centre in this view's coordinates, or the bottom centre.
        final float startX, startY;
        if (mAnchor != null && mAnchor.getWidth() > 0) {
            int[] self = new int[2];
            int[] anchor = new int[2];
            getLocationInWindow(self);
            mAnchor.getLocationInWindow(anchor);
            startX = anchor[0] - self[0] + (mAnchor.getWidth() - heart.getMeasuredWidth()) / 2f;
            startY = anchor[1] - self[1] + (mAnchor.getHeight() - heart.getMeasuredHeight()) / 2f;
        } else {
            startX = (getWidth() - heart.getMeasuredWidth()) / 2f;
            startY = getHeight() - heart.getMeasuredHeight();
        }
        final float endX = mRandom.nextFloat() * Math.max(0, getWidth() - heart.getMeasuredWidth());
        final float endY = 0;
        // Two control points of a cubic curve, one on each side of the way up.
        final float c1x = mRandom.nextFloat() * getWidth();
        final float c1y = startY - (startY - endY) / 3f;
        final float c2x = mRandom.nextFloat() * getWidth();
        final float c2y = startY - (startY - endY) * 2f / 3f;

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(FLOAT_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                float u = 1 - t;
                heart.setX(u * u * u * startX + 3 * u * u * t * c1x + 3 * u * t * t * c2x + t * t * t * endX);
                heart.setY(u * u * u * startY + 3 * u * u * t * c1y + 3 * u * t * t * c2y + t * t * t * endY);
                heart.setAlpha(1 - t);
                float scale = 0.6f + 0.4f * Math.min(1f, t * 4);
                heart.setScaleX(scale);
                heart.setScaleY(scale);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(heart);
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
