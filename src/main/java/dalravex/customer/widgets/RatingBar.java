package dalravex.customer.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Five stars in a row. Tapping star n selects n stars; tapping the highest selected star again
 * takes it back. The OnStarChangeListener is told the new count; the bar only redraws through
 * setSelectedNumber, so the listener decides what is shown.
 */
public class RatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;

    private final ImageView[] mStars = new ImageView[STAR_COUNT];
    private int mSelectedNumber;
    private OnStarChangeListener mListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int number = i + 1;
            ImageView star = new ImageView(context);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onStarClicked(number);
                }
            });
            mStars[i] = star;
            addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        setSelectedNumber(0);
    }

    public interface OnStarChangeListener {
        /**
         * @param countSelected the new number of selected stars
         * @param isSelect      1 when the tap selected stars, 0 when it took the top one back
         */
        void OnStarChanged(float countSelected, int isSelect);
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        mListener = listener;
    }

    /**
     * Shows number stars as selected (clamped to 0..5).
     */
    public void setSelectedNumber(int number) {
        mSelectedNumber = Math.max(0, Math.min(STAR_COUNT, number));
        for (int i = 0; i < STAR_COUNT; i++) {
            mStars[i].setImageResource(i < mSelectedNumber
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }

    private void onStarClicked(int number) {
        if (mListener == null) {
            setSelectedNumber(number == mSelectedNumber ? number - 1 : number);
            return;
        }
        if (number == mSelectedNumber) {
            mListener.OnStarChanged(number - 1, 0);
        } else {
            mListener.OnStarChanged(number, 1);
        }
    }
}
