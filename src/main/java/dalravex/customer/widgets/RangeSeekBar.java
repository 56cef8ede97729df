/*
 * Draws a two-thumb slider and turns touches into a whole-number range between the fixed bounds 18
 * and 40. Values and x positions convert both ways through a track inset by one thumb radius on
 * each side, so a thumb at either end stays inside the view. A touch down picks a thumb, and each
 * move goes through moveThumb, which keeps low no higher than high and redraws and notifies only
 * on a real change.
 */
package dalravex.customer.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal bar with two thumbs that pick a whole-number range (ages 18 to 40, both thumbs at
 * the ends to start with, matching AdvancedFilterDialog's defaults). Dragging either thumb
 * reports the new range to the OnRangeChangedListener.
 */
public class RangeSeekBar extends View {

    private static final int MIN_VALUE = 18;
    private static final int MAX_VALUE = 40;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mThumbRadius;
    private final float mTrackHeight;

    /**
     * Kept as floats but only ever set to whole numbers from xToValue; mMinSelected never exceeds
     * mMaxSelected after a move.
     */
    private float mMinSelected = MIN_VALUE;
    private float mMaxSelected = MAX_VALUE;
    /** 0: no thumb held, 1: the low thumb, 2: the high thumb. */
    private int mDraggingThumb;
    private OnRangeChangedListener mListener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumbRadius = dp(11);
        mTrackHeight = dp(3);
        mTrackPaint.setColor(Color.parseColor("#55FFFFFF"));
        mRangePaint.setColor(Color.parseColor("#FF00BC"));
        mThumbPaint.setColor(Color.WHITE);
        mThumbBorderPaint.setColor(Color.parseColor("#33000000"));
        mThumbBorderPaint.setStyle(Paint.Style.STROKE);
        mThumbBorderPaint.setStrokeWidth(dp(1));
    }

    public interface OnRangeChangedListener {
        void onRangeChanged(float min, float max);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits a whole thumb plus 4dp and the vertical padding. resolveSize lets an
        // exact or smaller size from the parent win.
        int wanted = (int) (mThumbRadius * 2 + dp(4)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    private float trackLeft() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - mThumbRadius;
    }

    private float valueToX(float value) {
        // Linear map. With a track running from x 11 to 231, value 29 is half way ((29 - 18) / 22
        // = 0.5) and lands at 11 + 110 = 121.
        return trackLeft() + (value - MIN_VALUE) / (MAX_VALUE - MIN_VALUE) * (trackRight() - trackLeft());
    }

    private float xToValue(float x) {
        float width = trackRight() - trackLeft();
        // Before layout (width 0), or when the padding and thumbs fill the view, there is no track
        // to map onto, so the lowest value is returned.
        if (width <= 0) {
            return MIN_VALUE;
        }
        // The touch is clamped to the track and then rounded to the nearest whole value. For
        // example, ratio 0.52 gives 18 + 11.44 = 29.44, which becomes 29.
        float ratio = Math.max(0f, Math.min(1f, (x - trackLeft()) / width));
        return Math.round(MIN_VALUE + ratio * (MAX_VALUE - MIN_VALUE));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track and thumbs are centred vertically between the top and bottom padding.
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float half = mTrackHeight / 2;
        canvas.drawRect(trackLeft(), cy - half, trackRight(), cy + half, mTrackPaint);
        float lowX = valueToX(mMinSelected);
        float highX = valueToX(mMaxSelected);
        canvas.drawRect(lowX, cy - half, highX, cy + half, mRangePaint);
        drawThumb(canvas, lowX, cy);
        drawThumb(canvas, highX, cy);
    }

    private void drawThumb(Canvas canvas, float cx, float cy) {
        canvas.drawCircle(cx, cy, mThumbRadius, mThumbPaint);
        canvas.drawCircle(cx, cy, mThumbRadius, mThumbBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float lowX = valueToX(mMinSelected);
                float highX = valueToX(mMaxSelected);
                // The nearer thumb is taken; when both sit on one spot, the side of the touch decides.
                if (Math.abs(x - lowX) < Math.abs(x - highX) || (lowX == highX && x < lowX)) {
                    mDraggingThumb = 1;
                } else {
                    mDraggingThumb = 2;
                }
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking the drag as a scroll; this is released
                    // again on up or cancel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // The chosen thumb jumps to the touch point at once, before the finger moves.
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDraggingThumb = 0;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        float value = xToValue(x);
        float oldMin = mMinSelected;
        float oldMax = mMaxSelected;
        if (mDraggingThumb == 1) {
            // A thumb cannot pass the other. Dragging the low thumb beyond a high value of 30
            // stops it at 30.
            mMinSelected = Math.min(value, mMaxSelected);
        } else if (mDraggingThumb == 2) {
            mMaxSelected = Math.max(value, mMinSelected);
        }
        // Moves that round to the same whole value cause no redraw and no listener call.
        if (oldMin != mMinSelected || oldMax != mMaxSelected) {
            invalidate();
            if (mListener != null) {
                mListener.onRangeChanged(mMinSelected, mMaxSelected);
            }
        }
    }
}
