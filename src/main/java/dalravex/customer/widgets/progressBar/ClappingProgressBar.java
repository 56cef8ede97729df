/*
 * Draws a ring that sweeps clockwise from the top as a looping timer, with a fixed bitmap at the
 * ring's top-left and an "xN" counter near its bottom-right. startCountDown builds a linear
 * animator whose 0–100 value becomes the sweep angle, and each time the loop restarts the counter
 * grows by one, up to 5. The counter is shared state: it is loaded from preferences at each start,
 * lowered by deleteCount, and written back only when saveCountClapp is called. onLayout must run
 * before onDraw, because the drawing rectangle is built there.
 */
package dalravex.customer.widgets.progressBar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import dalravex.customer.R;
import dalravex.customer.chat.utils.ChatUtils;
import dalravex.customer.chat.utils.photovideo.takevideo.utils.SPUtils;

public class ClappingProgressBar extends View {

    private Paint mPaint;
    private float mRingWidth;
    private int mRingColor;
    private float mCurrentProgress;
    private int mCountdownTime;
    private int mProgessTextColor;
    private int mRingProgessTextSize;
    private RectF mRectF;
    private int mWidth;
    private int mHeight;
    private Bitmap mCenterBitmap;
    /**
     * Number shown as "xN". onDraw caps the displayed value at 5 and the repeat listener stops
     * adding at 5. Values of zero or less draw no text.
     */
    private int count;
    private ValueAnimator mAnimator;

    public ClappingProgressBar(Context context) {
        this(context, null);
    }

    public ClappingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClappingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ClappingProgressBar);
        mRingColor = array.getColor(4, context.getResources().getColor(R.color.colorAccent));
        mRingWidth = array.getDimensionPixelSize(5, (int) ChatUtils.dpToPixel(4, context));
        mRingProgessTextSize = array.getDimensionPixelSize(3, ChatUtils.sp2px(context, 12));
        mProgessTextColor = array.getColor(2, context.getResources().getColor(R.color.colorAccent));
        mCountdownTime = array.getInteger(1, 60);
        mCenterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_ktv_zhang);
        array.recycle();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        setWillNotDraw(false);
    }

    public void setCountdownTime(int countdownTime) {
        this.mCountdownTime = countdownTime;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Insets the arc rectangle by half the ring width on each side so the stroke, which is
        // centred on its path, stays inside the view. For example, a 100×100 view with an 8 px
        // ring gives 4..96.
        super.onLayout(changed, left, top, right, bottom);
        // 获取控件宽度
        mWidth = getMeasuredWidth();
        // 获取控件高度
        mHeight = getMeasuredHeight();
        // 确定绘制矩形弧线区域
        mRectF = new RectF(0 + mRingWidth / 2, 0 + mRingWidth / 2, mWidth - mRingWidth / 2, mHeight - mRingWidth / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setColor(mRingColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRingWidth);
        // The sweep starts at -90°, the top of the ring, and runs clockwise for mCurrentProgress
        // degrees (0–360).
        canvas.drawArc(mRectF, -90, mCurrentProgress, false, mPaint);

        Paint mPaint2 = new Paint();
        mPaint2.setAntiAlias(true);

        // 设置文字居中，依据baseline居中
        mPaint2.setTextAlign(Paint.Align.CENTER);
        String countString = "";
        // Stays empty when count is 0 or below. Anything above 5 is shown as x5.
        if (count > 0) {
            if (count > 5) {
                countString = "x" + 5;
            } else {
                countString = "x" + count;
            }
        }

        mPaint2.setTypeface(Typeface.create(countString, Typeface.BOLD));

        mPaint2.setTextSize(mRingProgessTextSize);

        mPaint2.setColor(mProgessTextColor);

        // 画中间图片
        canvas.drawBitmap(mCenterBitmap, mRectF.left, mRectF.top, mPaint);

        // 画进度数字
        Paint.FontMetricsInt fontMetrics = mPaint2.getFontMetricsInt();
        // The text baseline sits on the rectangle's bottom edge, so descenders fall below it. With
        // centre alignment, the x passed to drawText is the text's midpoint, placed one text width
        // left of the right edge.
        int baseline = (int) (mRectF.bottom);
        canvas.drawText(countString, mRectF.right - mPaint2.measureText(countString), baseline, mPaint2);
    }

    private ValueAnimator getValA(long duration) {
        // Runs from 0 to 100 linearly with no repeats. startCountDown changes the repeat settings
        // itself.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 100);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setRepeatCount(0);
        return valueAnimator;
    }

    public void startCountDown() {
        // cancel() reports onAnimationEnd to listeners, so they are removed first to keep a
        // restart from calling countDownFinished.
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        // mCountdownTime is in seconds, so the default 60 gives a 60000 ms lap.
        ValueAnimator va = getValA(mCountdownTime * 1000);
        mAnimator = va;
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = Float.valueOf(String.valueOf(animation.getAnimatedValue()));
                // Maps 0–100 to degrees and drops the fraction. For example, 50 gives 180.
                mCurrentProgress = (int) (360 * (value / 100));
                invalidate();
            }
        });
        //设置无限循环
        va.start();
        // The repeat settings are applied after start(). Each lap then restarts from 0 and fires
        // onAnimationRepeat.
        va.setRepeatCount(ValueAnimator.INFINITE);
        va.setRepeatMode(ValueAnimator.RESTART);
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                //循环播放一次执行一次
                if (count < 5) {
                    count++;
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Both places that cancel this animator remove its listeners beforehand, so this
                // callback does not come from those cancels.
                if (null != mListener) {
                    mListener.countDownFinished();
                }
            }
        });
        // Replaces the count with the value stored by saveCountClapp, or 0 if none, so the counter
        // resumes from what was last saved.
        count = getCountClapp();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the looping animator and drops the reference so a detached view stops redrawing.
        // startCountDown must be called again to restart.
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    /**
     * 倒计时完成监听事件
     */
    public interface OnCountDownFinishListener {
        /**
         * 倒计时完成后回调该方法
         */
        void countDownFinished();
    }

    private OnCountDownFinishListener mListener;

    /**
     * 设置计时器倒计时完成的监听事件
     */
    public void setAddCountDownListener(OnCountDownFinishListener listener) {
        this.mListener = listener;
    }

    public int getCount() {
        return count;
    }

    private int sendCount;

    /**
     * Moves one clap from the displayed count to sendCount. Neither value is persisted here.
     */
    public void deleteCount() {
        this.count--;
        sendCount++;
    }

    public int getSendCount() {
        return sendCount;
    }

    public void saveCountClapp() {
        // Stores count under the same key that getCountClapp reads, so the next startCountDown
        // resumes from it.
        SPUtils.put(getContext(), "key_ktv_clapp", count);
    }

    public int getCountClapp() {
        return (Integer) SPUtils.get(getContext(), "key_ktv_clapp", 0);
    }
}
