/*
 * Draws an on/off switch whose thumb position comes from mProgress, which setState sets directly
 * or animates over 200 ms. Taps, toggle() and setChecked all go through setState. It stores the
 * new state, cancels any running slide, moves the thumb and then, when asked, tells the listener.
 * setChecked ignores a value equal to the current one and slides only once the view has been laid
 * out. toggle(animate, notify) always flips the state and can skip the listener.
 */
package dalravex.customer.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Checkable;

/**
 * An on/off switch: a rounded track with a round thumb that slides to the right when checked.
 * A tap toggles it. setChecked() and taps tell the OnCheckedChangeListener when the state really
 * changes; toggle(animate, notify) can flip it without telling it.
 */
public class SwitchButton extends View implements Checkable {

    private static final int COLOR_ON = Color.parseColor("#FF00BC");
    private static final int COLOR_OFF = Color.parseColor("#DDDDDD");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mChecked;
    /** Thumb position from 0 (left, off) to 1 (right, on). */
    private float mProgress;
    private ValueAnimator mAnimator;
    private OnCheckedChangeListener mListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(true, true);
            }
        });
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // For the same state there is no redraw and no listener call, so listeners hear only real
        // changes.
        if (checked == mChecked) {
            return;
        }
        // Before the first layout the thumb jumps straight to its end instead of sliding.
        setState(checked, isLaidOut(), true);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        toggle(true, true);
    }

    /**
     * Flips the state.
     *
     * @param animate slide the thumb instead of jumping
     * @param notify  tell the OnCheckedChangeListener
     */
    public void toggle(boolean animate, boolean notify) {
        setState(!mChecked, animate, notify);
    }

    private void setState(boolean checked, boolean animate, boolean notify) {
        mChecked = checked;
        // A running slide is cancelled so that two animators never write mProgress. The new one
        // starts from where the thumb stopped, e.g. from 0.4 back to 0.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        float target = checked ? 1f : 0f;
        if (animate) {
            mAnimator = ValueAnimator.ofFloat(mProgress, target);
            mAnimator.setDuration(200);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mProgress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            mAnimator.start();
        } else {
            mProgress = target;
            invalidate();
        }
        // The listener is told at once, before an animated slide ends; isChecked() already returns
        // the new state.
        if (notify && mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 50 by 28 dp track plus padding; resolveSize lets an EXACTLY spec from the
        // parent, or a smaller AT_MOST limit, win over this size.
        int width = resolveSize(dp(50) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(dp(28) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        // Skips drawing when the track is no wider than it is tall or has no height, because the
        // thumb's path endX - startX would be zero or negative.
        if (right - left <= height || height <= 0) {
            return;
        }
        float radius = height / 2;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(blend(COLOR_OFF, COLOR_ON, mProgress));
        mRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // The thumb is 2 dp smaller than the track's half-height, and its centre slides from left
        // + radius to right - radius. E.g. a 50 by 28 track has radius 14, so the centre moves
        // from 14 to 36 and sits at 25 when mProgress is 0.5.
        float inset = dp(2);
        float thumbRadius = radius - inset;
        float startX = left + radius;
        float endX = right - radius;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(startX + (endX - startX) * mProgress, top + radius, thumbRadius, mPaint);
    }

    /**
     * Interpolates each ARGB channel linearly and truncates the result: ratio 0 gives from, 1
     * gives to, and 0.5 gives the midpoint of each channel.
     */
    private static int blend(int from, int to, float ratio) {
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * ratio);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * ratio);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * ratio);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * ratio);
        return Color.argb(a, r, g, b);
    }
}
