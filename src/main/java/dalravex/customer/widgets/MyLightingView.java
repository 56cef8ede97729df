/*
 * Draws a fixed zigzag line across the view and animates it with a dash effect, so the stroke
 * seems to trace itself from left to right every 1.5 seconds, over and over. The two-argument
 * constructor builds the paint, the path and an animator that repeats without end. Each animator
 * tick builds a new DashPathEffect from the path length that onDraw last measured, then asks for a
 * redraw. onMeasure and onSizeChanged keep mWidth and mHeight current, and onDraw rebuilds the
 * path from them on every frame. Attaching to a window restarts the animator, detaching cancels
 * it, and stop() discards it.
 */
package dalravex.customer.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import dalravex.customer.chat.pickerimage.utils.ScreenUtil;

public class MyLightingView extends View {
    protected Paint mPaint;
    protected Path mPath;
    protected int mLineColor=Color.parseColor("#FF6955");
    PathMeasure pathMeasure;
    ValueAnimator animator;
    private PathEffect mEffect;
    private float mAnimValue;
    /**
     * Path length taken in the last onDraw; it stays 0 until the first draw.
     */
    private float mLength;

    public MyLightingView(Context context) {
        this(context, null);
    }

    /**
     * All setup happens here, and the one-argument constructor reaches it by delegation.
     */
    public MyLightingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mLineColor);
        mPaint.setStrokeWidth(ScreenUtil.dip2px(1));
        mPath = new Path();
        pathMeasure = new PathMeasure();

        animator = ValueAnimator.ofFloat(1, 0);
        animator.setDuration(1500);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            mAnimValue = (float) animation.getAnimatedValue();
            // The on and off segments each equal the whole path length, and the phase slides from
            // mLength down to 0. At phase mLength the path falls wholly in the off segment and is
            // hidden; at phase 0 it is drawn in full. Example: with mLength 300 and value 0.25 the
            // phase is 75, so the first 225 px of the path are drawn.
            mEffect = new DashPathEffect(new float[]{mLength, mLength}, mLength * mAnimValue);
            mPaint.setPathEffect(mEffect);
            invalidate();
        });
        animator.start();
    }

    public MyLightingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected int mWidth, mHeight;

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        mWidth = w;
        mHeight = h;
        super.onSizeChanged(w, h, oldW, oldH);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path is rebuilt on every frame, so a size change shows on the next draw.
        mPath.reset();
        //画闪电图形
        mPath.moveTo(0, mHeight / 2);
        mPath.lineTo(mWidth / 5, mHeight / 7);
        mPath.lineTo(mWidth / 5, mHeight * 6 / 7);
        mPath.lineTo(mWidth * 3 / 10, mHeight / 2);
        mPath.lineTo(mWidth * 3 / 5, mHeight / 2);
        mPath.lineTo(mWidth * 7 / 10, mHeight / 4);
        mPath.lineTo(mWidth * 9 / 10, mHeight / 2);
        mPath.lineTo(mWidth, mHeight / 2);
        pathMeasure.setPath(mPath, false);
        // Used by the next animator tick, so new dash intervals follow a size change one frame
        // late.
        mLength = pathMeasure.getLength();

        canvas.drawPath(mPath, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mHeight = measureHeight(heightMeasureSpec);
        mWidth = measureWidth(widthMeasureSpec);
        setMeasuredDimension(mWidth, mHeight);
    }

    private int measureWidth(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // An exact spec is used as given. Otherwise the size is 200 px, capped by an AT_MOST
        // limit: AT_MOST 150 gives 150, AT_MOST 500 gives 200, and UNSPECIFIED gives 200.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = 200;
            if (specMode == MeasureSpec.AT_MOST) {
                // Wrap_content
                result = Math.min(specSize, result);
            }
        }
        return result;

    }

    /**
     * Same rule as measureWidth, applied to the height spec.
     */
    private int measureHeight(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = 200;
            if (specMode == MeasureSpec.AT_MOST) {
                // Wrap_content
                result = Math.min(specSize, result);
            }
        }
        return result;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isStarted check keeps a running cycle from being restarted; after stop() the
        // animator is null, so nothing restarts.
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Ends the endless invalidate loop while the view is off screen.
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Cancels the animator and detaches the listener, so the line freezes at its last drawn length.
     */
    public void stop() {
        animator.cancel();
        animator.removeAllUpdateListeners();
        // With the field null, onAttachedToWindow no longer restarts the animation.
        animator = null;
    }
}
