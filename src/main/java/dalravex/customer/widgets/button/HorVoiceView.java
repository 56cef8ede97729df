package dalravex.customer.widgets.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Recording level meter: a row of vertical bars, mirrored from the middle outwards. setVoice(n)
 * lights the n bars next to the middle on each side (n from 0 to MAX_LEVEL); lit bars are taller.
 */
public class HorVoiceView extends View {

    public static final int MAX_LEVEL = 9;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mLevel;

    public HorVoiceView(Context context) {
        super(context);
    }

    public HorVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param level 0 (silence) to MAX_LEVEL; values outside are clamped
     */
    public void setVoice(int level) {
        int clamped = Math.max(0, Math.min(MAX_LEVEL, level));
        if (clamped != mLevel) {
            mLevel = clamped;
            invalidate();
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) ((MAX_LEVEL * 2) * dp(6)) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec),
                resolveSize((int) dp(24) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        int bars = MAX_LEVEL * 2;
        float slot = width / bars;
        float barWidth = slot / 2;
        float centerY = getPaddingTop() + height / 2;
        float radius = barWidth / 2;
        for (int i = 0; i < bars; i++) {
            // Distance from the middle: 0 for the two inner bars, MAX_LEVEL - 1 for the outer ones.
            int fromMiddle = i < MAX_LEVEL ? MAX_LEVEL - 1 - i : i - MAX_LEVEL;
            boolean lit = fromMiddle < mLevel;
            float barHeight = lit ? height * (1f - 0.6f * fromMiddle / MAX_LEVEL) : height * 0.2f;
            float x = left + i * slot + (slot - barWidth) / 2;
            mRect.set(x, centerY - barHeight / 2, x + barWidth, centerY + barHeight / 2);
            mPaint.setColor(lit ? Color.parseColor("#FF00BC") : Color.parseColor("#DDDDDD"));
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
        }
    }
}
