package dalravex.customer.widgets;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * "Get code" button text: start() counts down 60 seconds, showing "60s", "59s", ... and ignoring
 * clicks meanwhile, then puts the original text back and takes clicks again.
 */
public class CountDownTextView extends AppCompatTextView {

    private static final int COUNT_SECONDS = 60;

    private CountDownTimer mTimer;
    private CharSequence mNormalText;
    /**
     * Colour resources for the counting and the idle state; 0 keeps the colour from the layout.
     */
    private int mCountingColorRes;
    private int mNormalColorRes;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param countingColorRes text colour while counting down
     * @param normalColorRes   text colour when the button can be clicked (applied now)
     */
    public void setCountDownColor(int countingColorRes, int normalColorRes) {
        mCountingColorRes = countingColorRes;
        mNormalColorRes = normalColorRes;
        if (mTimer == null) {
            applyColor(mNormalColorRes);
        }
    }

    /**
     * Starts the countdown; a call while one is running is ignored.
     */
    public void start() {
        if (mTimer != null) {
            return;
        }
        mNormalText = getText();
        setEnabled(false);
        applyColor(mCountingColorRes);
        setText(COUNT_SECONDS + "s");
        mTimer = new CountDownTimer(COUNT_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounded up, so the first tick still reads 60s and the last one 1s.
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                reset();
            }
        }.start();
    }

    private void reset() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        setText(mNormalText);
        setEnabled(true);
        applyColor(mNormalColorRes);
    }

    private void applyColor(int colorRes) {
        if (colorRes != 0) {
            setTextColor(ContextCompat.getColor(getContext(), colorRes));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTimer != null) {
            reset();
        }
    }
}
