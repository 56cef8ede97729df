/*
 * A seek bar that ignores touches and labels its two sides with percentages. setText moves the
 * progress, builds the first label as progress% and the second as the remainder of max. onDraw
 * places the first label in the middle of the filled part, shifted by 25 dp, and the second in the
 * middle of the rest, both vertically centred.
 */
package dalravex.customer.widgets.progressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

import dalravex.customer.R;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.utils.Logger;

public class HorizonSeekBar extends AppCompatSeekBar {

    private Paint mPaint;
    /**
     * Labels set by setText. Both start as "0".
     */
    private String mFirstText;
    private String mSceondText;

    public HorizonSeekBar(Context context) {
        this(context, null);
    }

    public HorizonSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizonSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        // The text size comes from a dimension resource, converted to pixels.
        int defaultSize = (int) getResources().getDimension(R.dimen.text_minimum_size);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(defaultSize);
        mFirstText = "0";
        mSceondText = "0";
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // the bounds of the second text overwrite those of the first and are used for both
        Rect textRect = new Rect();
        mPaint.getTextBounds(mFirstText, 0, mFirstText.length(), textRect);
        mPaint.getTextBounds(mSceondText, 0, mSceondText.length(), textRect);
        int tempProgress = getProgress();
        int width = getWidth();
        Logger.t(">>>>>>>>>>>>>>>>>>width" + width);
        if (getMax() != 0) {
            // The width is multiplied before dividing by getMax(). For example, width 700 and max 100
            // with progress 40 give 280 plus 25 dp.
            int xFirst = (int) ((long) width * tempProgress / getMax()) + ScreenUtil.dip2px(25);//设置提示框的起始位置
            // Width of the part after the progress. secondX then centres the second label on it,
            // starting from xFirst.
            int xSecond = (int) ((long) width * (getMax() - tempProgress) / getMax());
            int firstX = xFirst / 2 - textRect.centerX();
            int secondX = xSecond / 2 + xFirst - textRect.centerX();
            // Bounds are relative to the baseline, so subtracting their centre puts the text's
            // middle on the view's vertical centre.
            int y = getHeight() / 2 - textRect.centerY();
            // Hides the first label at progress 0 and the second at exactly 100, whatever getMax()
            // is.
            if (getProgress() == 0) {
                canvas.drawText(mSceondText, secondX, y, mPaint);
            } else if (getProgress() == 100) {
                canvas.drawText(mFirstText, firstX, y, mPaint);
            } else {
                canvas.drawText(mFirstText, firstX, y, mPaint);
                canvas.drawText(mSceondText, secondX, y, mPaint);
            }
        }
    }

    public void setText(int progress) {
        // The progress is set before the labels, and the second label uses getMax(). For example,
        // max 100 and progress 40 give 40% and 60%.
        setProgress(progress);
        mFirstText=String.valueOf(progress)+"%";
        mSceondText = String.valueOf(getMax() - progress) + "%";
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
