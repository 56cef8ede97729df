/*
 * Builds an XRefreshView pull-to-refresh header in code: a centred vertical column with a small
 * spinner above a hint line. Each state callback swaps the hint text. onHeaderMove fades and
 * scales the spinner with the pull fraction, and onStateRefreshing resets it to full size and
 * opacity, so a refresh shows the spinner whole however far the pull got. getHeaderHeight reports
 * the measured height, which stays 0 until the first measure pass.
 */
package dalravex.customer.widgets.xrefreshview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;

/**
 * XRefreshView pull-to-refresh header: a spinner that fades and grows in as the list is pulled,
 * spins while refreshing, and a line telling the state ("pull", "release", "refreshing", result).
 */
public class CustomGifHeader extends LinearLayout implements IHeaderCallBack {

    private ProgressBar mProgressBar;
    private TextView mHintView;

    public CustomGifHeader(Context context) {
        super(context);
        initView(context);
    }

    public CustomGifHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * @param bgColor background colour of the header (a colour value, not a resource)
     */
    public CustomGifHeader(Context context, int bgColor) {
        super(context);
        initView(context);
        // The colour is set after initView and applies to the whole header behind the spinner and
        // text.
        setBackgroundColor(bgColor);
    }

    /**
     * Shared by all three constructors. The 10 dp padding becomes pixels through the density; on
     * xhdpi (density 2) that is 20 px top and bottom, and the hint's top margin is half of it, 10
     * px.
     */
    private void initView(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mHintView = new TextView(context);
        mHintView.setTextColor(Color.parseColor("#999999"));
        mHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mHintView.setText("下拉刷新");
        LayoutParams hintLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hintLp.topMargin = padding / 2;
        addView(mHintView, hintLp);
    }

    @Override
    public void onStateNormal() {
        mHintView.setText("下拉刷新");
    }

    @Override
    public void onStateReady() {
        mHintView.setText("松开刷新");
    }

    @Override
    public void onStateRefreshing() {
        // The last onHeaderMove may have left the spinner partly faded and shrunk, so all three
        // properties are reset here.
        mProgressBar.setAlpha(1f);
        mProgressBar.setScaleX(1f);
        mProgressBar.setScaleY(1f);
        mHintView.setText("正在刷新...");
    }

    @Override
    public void onStateFinish(boolean success) {
        mHintView.setText(success ? "刷新成功" : "刷新失败");
    }

    @Override
    public void onHeaderMove(double percent, int offsetY) {
        // The percent is clamped to 0..1, so an overscroll or a negative value keeps alpha in
        // range. For example, 0.4 gives alpha 0.4 and scale 0.5 + 0.2 = 0.7, while 1.5 clamps to 1
        // and gives full opacity at scale 1.
        float visible = (float) Math.max(0, Math.min(1, percent));
        mProgressBar.setAlpha(visible);
        mProgressBar.setScaleX(0.5f + 0.5f * visible);
        mProgressBar.setScaleY(0.5f + 0.5f * visible);
    }

    @Override
    public int getHeaderHeight() {
        return getMeasuredHeight();
    }
}
