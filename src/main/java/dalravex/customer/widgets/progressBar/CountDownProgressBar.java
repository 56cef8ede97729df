/*
 * Draws a circular countdown on top of a round image: a filled disc, a progress arc with a dot at
 * its leading end, and either the remaining time as mm:ss or a custom centre text. setDuration
 * drives an integer animator from 0 to maxValue. Each update stores currentValue and redraws, and
 * reaching maxValue notifies the finish listener and leaves playing mode. Two flags choose what
 * onDraw paints: isInitPlaying draws the disc, arc, dot and clock, while isInitStatus, set by
 * setMaxCenterValue, draws only the disc and text. With neither flag set, only the image is shown.
 * The animator is paused on detach and resumed on attach.
 */
package dalravex.customer.widgets.progressBar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import de.hdodenhof.circleimageview.CircleImageView;

import dalravex.customer.R;

public class CountDownProgressBar extends CircleImageView {

    /**
     * Milliseconds used only to compute the displayed seconds. setDuration stores the animation
     * time plus 1000 here.
     */
    private int duration;
    /**
     * Resolution of the progress. Both the arc angle and the remaining time are computed as
     * fractions of it.
     */
    private int maxValue=200;
    private int currentValue;
    private int centerTextSize;
    private int centerTextColor = 0xffffffff;
    private int firstColor;
    private int secondColor;
    private int circleWidth;
    private Paint textPaint;
    private Paint circlePaint;
    private ValueAnimator animator;
    private OnFinishListener listener;
    private float alphaAngle;
    private int colorArray[] = new int[]{Color.parseColor("#EC0678"), Color.parseColor("#EC0678"), Color.parseColor("#EC0678")};
    private String mCenterText = "";

    public CountDownProgressBar(Context context) {
        this(context, null);
    }

    public CountDownProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CountDownProgressBar, defStyleAttr, 0);
        int typedArrayIndexCount = typedArray.getIndexCount();
        // Only attributes present in the XML are visited. Missing ones keep the field initial
        // values, so, for example, circleWidth stays 0 and the text colour stays white.
        for (int i = 0; i < typedArrayIndexCount; i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case 1:
                    centerTextColor = typedArray.getColor(attr, Color.BLUE);
                    break;
                case 2:
                    centerTextSize = typedArray.getDimensionPixelSize(attr, (int) dip2px(12));
                    break;
                case 3:
                    circleWidth = typedArray.getDimensionPixelSize(attr, (int) dip2px(6));
                    break;
                case 4:
                    firstColor = typedArray.getColor(attr, 0);
                    break;
                case 5:
                    isShowGradient = typedArray.getBoolean(attr, false);
                    break;
                case 6:
                    secondColor = typedArray.getColor(attr, Color.BLUE);
                    break;
            }
        }
        typedArray.recycle();
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        // The stroke width is taken once here. Later changes go through setCircleWidth.
        circlePaint.setStrokeWidth(circleWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
    }

    private boolean isShowGradient = false;
    private float mSmRadius = 6;
    private boolean isInitStatus = false;
    private int colorPurpe[] = new int[]{Color.parseColor("#EC0678"), Color.parseColor("#EC0678"), Color.parseColor("#EC0678")};
    private boolean isInitPlaying = false;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Makes the view square. The side is the smallest of the screen width, the screen height
        // and the two spec sizes, and the spec modes are ignored.
        int widthSize = getResources().getDisplayMetrics().widthPixels;
        int heightSize = getResources().getDisplayMetrics().heightPixels;
        int widthPattern = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightPattern = View.MeasureSpec.getSize(heightMeasureSpec);
        widthSize = Math.min(widthSize, widthPattern);
        heightSize = Math.min(heightSize, heightPattern);
        int des = Math.min(widthSize, heightSize);
        setMeasuredDimension(des, des);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Leaves room for the dot and the ring. For example, width 200, circleWidth 6 and
        // mSmRadius 6 give (200-24-12)/2 = 82, and circleRadius is 82-3 = 79. The drawing is
        // centred on (canvasRadius, canvasRadius), not on the view centre.
        int canvasRadius = (int) ((getWidth() - mSmRadius * 4 - circleWidth * 2) / 2);
        int circleRadius = canvasRadius - circleWidth / 2;
        // Playing mode wins when both flags are set. With neither flag set, only the image from
        // super.onDraw is visible.
        if (isInitPlaying) {
            drawCircle(canvas, canvasRadius, circleRadius, false);
            drawText(canvas, canvasRadius);
        } else if (isInitStatus) {
            drawCircle(canvas, canvasRadius, circleRadius, true);
            drawText(canvas, canvasRadius);
        }
    }

    private void drawCircle(Canvas canvas, int canvasRadius, int circleRadius, boolean isStatusIng) {
        circlePaint.setShader(null);
        circlePaint.setColor(firstColor);
        circlePaint.setStyle(Paint.Style.FILL);
        // The filled disc's radius equals canvasRadius, so it reaches the outer edge of the
        // stroke.
        canvas.drawCircle(canvasRadius, canvasRadius, circleWidth / 2 + circleRadius, circlePaint);
        RectF oval = new RectF(canvasRadius - circleRadius, canvasRadius - circleRadius, canvasRadius + circleRadius, canvasRadius + circleRadius); // 用于定义的圆弧的形状和大小的界限
        if (isShowGradient) {
            // A paint colour is ignored while a shader is attached. With the gradient on, the ring
            // therefore uses colorPurpe or colorArray instead of secondColor.
            LinearGradient gradient = new LinearGradient(circleWidth, circleWidth, getMeasuredWidth() - circleWidth, getMeasuredHeight() - circleWidth, isStatusIng ? colorPurpe : colorArray, null, Shader.TileMode.MIRROR);//渐变色
            circlePaint.setShader(gradient);
        }
        circlePaint.setShadowLayer(10, 10, 10, Color.BLUE); //影子
        circlePaint.setColor(secondColor); // 设置圆环的颜色
        circlePaint.setStrokeCap(Paint.Cap.ROUND); // 定义线段断电形状为圆头
        circlePaint.setStyle(Paint.Style.STROKE); // 设置空心
        // Converts progress to degrees. For example, currentValue 50 of 200 gives 90.
        alphaAngle = currentValue * 360.0f / maxValue * 1.0f;
        if (!isStatusIng) {
            // The arc starts at -180°, the left side, and grows clockwise.
            canvas.drawArc(oval, -180, alphaAngle, false, circlePaint); //根据进度画弧线
        }
        // Places the dot at the arc's end. At angle 0 it is (c - r, c), the arc's start; at 90 it
        // is (c, c - r), the top, which matches the end point at -180 + 90.
        double cx = canvasRadius - Math.sin((alphaAngle + 90) * Math.PI / 180) * circleRadius;
        double cy = canvasRadius + Math.cos((alphaAngle + 90) * Math.PI / 180) * circleRadius;
        circlePaint.setStyle(Paint.Style.FILL);
        if (!isStatusIng) {
            canvas.drawCircle((float) cx, (float) cy, mSmRadius, circlePaint);
        }
    }

    private void drawText(Canvas canvas, int canvasRadius) {
        String text;
        // Uses integer arithmetic throughout. For example, time 30000 gives duration 31000, and at
        // currentValue 100 this is 100 * 31 / 200 = 15 s, shown as 00:15.
        int currentTime = (maxValue - currentValue) * (duration / 1000) / maxValue;
        // At full progress the custom text replaces the clock and is drawn at the base size. The
        // clock is drawn a third larger.
        if (maxValue == currentValue) {
            text = mCenterText;
            textPaint.setTextSize(centerTextSize);
        } else {
            int min = currentTime / 60;
            int sec = currentTime % 60;
            text = (min < 10 ? "0" + min : ""+min) + ":" + (sec < 10 ? "0" + sec : "" + sec);
            textPaint.setTextSize(centerTextSize + centerTextSize / 3);
        }
        textPaint.setTextAlign(Paint.Align.CENTER); // 水平居中
        textPaint.setColor(centerTextColor); // 设置字体颜色
        textPaint.setStrokeWidth(0);
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Adds half the font height and subtracts its bottom so the text's vertical middle sits on
        // canvasRadius.
        canvas.drawText(text, canvasRadius, canvasRadius + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom, textPaint); // 文字绘制到正中间
    }

    public void setCircleWidth(int circleWidth) {
        // The argument is in dp and is converted to pixels here.
        this.circleWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, circleWidth, getResources().getDisplayMetrics());
        circlePaint.setStrokeWidth(this.circleWidth);
        invalidate();
    }

    public void setFirstColor(int firstColor) {
        // drawCircle resets the paint colour on every draw, so the stored field is what takes
        // effect.
        this.firstColor = firstColor;
        circlePaint.setColor(this.firstColor);
        invalidate();
    }

    public void setSecondColor(int secondColor) {
        this.secondColor = secondColor;
        circlePaint.setColor(this.secondColor);
        invalidate();
    }

    public void setColorArray(int[] colorArray) {
        this.colorArray = colorArray;
        invalidate();
    }

    public void setDuration(int time, OnFinishListener onFinishListener) {
        this.listener = onFinishListener;
        // The extra second only affects the mm:ss text, so the clock starts one second above the
        // animation length. The animator itself runs for time ms.
        duration = time + 1000;
        // A single animator is reused. An existing one is cancelled and restarted with the new
        // duration, keeping its update listener.
        if (animator != null) {
            animator.cancel();
        } else {
            animator = ValueAnimator.ofInt(0, maxValue);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    currentValue = (Integer) animation.getAnimatedValue();
                    invalidate();
                    // Reads the listener field at each update, so setOnFinishListener also changes
                    // the callback of an animator that is already running. With no listener set,
                    // isInitPlaying stays true at the end.
                    if (maxValue == currentValue && null != listener) {
                        isInitPlaying = false;
                        listener.onFinish();
                    }
                }
            });
            animator.setInterpolator(new LinearInterpolator());
        }
        animator.setDuration(time);
        animator.start();
        // Clears any value left from a previous run and switches to playing mode, leaving status
        // mode.
        currentValue = 0;
        isInitPlaying = true;
        isInitStatus = false;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.listener = onFinishListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only a paused animator, which pairs with the pause in onDetachedFromWindow.
        if (animator != null && animator.isPaused()) {
            animator.resume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.pause();
        }
        super.onDetachedFromWindow();
    }

    public static int px2dip(int pxValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adds 0.5 before truncation to round to the nearest dp, using the system density.
        return (int) (pxValue / scale + 0.5f);
    }

    public static float dip2px(float dipValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Returns a float with 0.5 already added, so callers that cast to int get a rounded pixel
        // count.
        return dipValue * scale + 0.5f;
    }

    public void setInitStatus() {
        // Clears playing mode without touching isInitStatus or the animator. The arc and clock
        // then vanish unless setMaxCenterValue has set status mode.
        setImageResource(R.drawable.icon_ktv_shangmai);
        isInitPlaying = false;
        invalidate();
    }

    public void setCenterText(String mCenterText) {
        // Takes effect on the next redraw, since no invalidate is issued.
        this.mCenterText = mCenterText;
    }

    public void setMaxCenterValue() {
        // Puts the view in status mode at full progress, so drawText shows mCenterText.
        currentValue = maxValue;
        isInitStatus = true;
        invalidate();
    }

    public int getMaxValue() {
        return maxValue;
    }

    public interface OnFinishListener {
        void onFinish();
    }

}
