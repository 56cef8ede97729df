/*
 * Builds a settings-style row in code: icon, a title taking the free width, a grey note and an
 * arrow, added left to right. The constructor reads the title and icon from the standard text and
 * src attributes of the layout tag. It hides the icon when none is given. setRightText fills the
 * note afterwards.
 */
package dalravex.customer.widgets.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of the "mine" page: icon, title, a grey note on the right and an arrow. Icon and title
 * come from the layout's standard android:src and android:text attributes; the note is set with
 * setRightText.
 */
public class CustomMineView extends LinearLayout {

    private final ImageView mIvIcon;
    private final TextView mTvTitle;
    private final TextView mTvRight;

    public CustomMineView(Context context) {
        this(context, null);
    }

    public CustomMineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Default padding applies only when the layout gives no left or right padding. In that
        // case it also replaces any top or bottom padding that was set alone.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(dp(15), dp(12), dp(15), dp(12));
        }

        mIvIcon = new ImageView(context);
        LayoutParams iconLp = new LayoutParams(dp(22), dp(22));
        iconLp.rightMargin = dp(10);
        addView(mIvIcon, iconLp);

        mTvTitle = new TextView(context);
        mTvTitle.setTextColor(Color.parseColor("#333333"));
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Width 0 with weight 1 gives the title all leftover space, which pushes the note and
        // arrow to the right edge.
        addView(mTvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mTvRight = new TextView(context);
        mTvRight.setTextColor(Color.parseColor("#999999"));
        mTvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(mTvRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TextView arrow = new TextView(context);
        arrow.setText("›");
        arrow.setTextColor(Color.parseColor("#999999"));
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LayoutParams arrowLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowLp.leftMargin = dp(6);
        addView(arrow, arrowLp);

        if (attrs != null) {
            // One framework attribute per call, so no index order has to be kept.
            TypedArray text = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            mTvTitle.setText(text.getText(0));
            text.recycle();
            TypedArray src = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
            Drawable icon = src.getDrawable(0);
            src.recycle();
            mIvIcon.setImageDrawable(icon);
            // Without a src the icon is GONE, so its 22 dp size and 10 dp margin disappear and the
            // title starts at the left padding.
            mIvIcon.setVisibility(icon == null ? GONE : VISIBLE);
        } else {
            mIvIcon.setVisibility(GONE);
        }
        // Marked clickable so the row consumes taps and shows its pressed state even before a
        // click listener is attached.
        setClickable(true);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * With empty or null text, only the arrow remains visible on the right.
     */
    public void setRightText(String text) {
        mTvRight.setText(text);
    }
}
