/*
 * Builds an XRefreshView load-more footer in code: an outer vertical layout holding one centred
 * horizontal row with a small spinner and a hint line. Each IFooterCallBack state method sets the
 * spinner's visibility and the hint text, so the row shows whichever state the refresh view
 * reported last. show() collapses or restores the row through its layout height and keeps the flag
 * that isShowing reports, and onStateRefreshing reopens it. In manual mode,
 * callWhenNotAutoLoadMore turns the row into a tap target that asks the refresh view to load more.
 */
package dalravex.customer.widgets.xrefreshview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.callback.IFooterCallBack;

/**
 * Plain XRefreshView load-more footer: a small spinner and one line of text telling the state.
 * When load-more is not automatic the line reads "tap to load more" and a tap starts it.
 */
public class CommonXRefreshFooter extends LinearLayout implements IFooterCallBack {

    private LinearLayout mContentView;
    private ProgressBar mProgressBar;
    private TextView mHintView;

    /**
     * Starts true because the content is built at full height; show() compares against it.
     */
    private boolean showing = true;

    public CommonXRefreshFooter(Context context) {
        super(context);
        initView(context);
    }

    public CommonXRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Shared by both constructors, so every child view exists before any callback can reach it.
     * The 12 dp padding becomes pixels through the display density; on an xhdpi screen (density 2)
     * that is 24 px above and below the row, and the spinner's right margin is half of it, 12 px.
     */
    private void initView(Context context) {
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The cast truncates any fractional pixel value rather than rounding it.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());

        mContentView = new LinearLayout(context);
        mContentView.setOrientation(HORIZONTAL);
        mContentView.setGravity(Gravity.CENTER);
        mContentView.setPadding(0, padding, 0, padding);
        addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The spinner starts hidden, so only the hint shows until a load begins.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setVisibility(GONE);
        LayoutParams progressLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressLp.rightMargin = padding / 2;
        mContentView.addView(mProgressBar, progressLp);

        mHintView = new TextView(context);
        mHintView.setTextColor(Color.parseColor("#999999"));
        mHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mHintView.setText("上拉加载更多");
        mContentView.addView(mHintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void callWhenNotAutoLoadMore(final XRefreshView xRefreshView) {
        // Each call installs a new listener on the row, replacing the previous one. No other
        // method removes it, so the row stays tappable through later states.
        mHintView.setText("点击加载更多");
        mProgressBar.setVisibility(GONE);
        // The listener is put on the content row rather than on the footer, so the whole padded
        // row is the tap area.
        mContentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                xRefreshView.notifyLoadMore();
            }
        });
    }

    @Override
    public void onStateReady() {
        mProgressBar.setVisibility(GONE);
        mHintView.setText("上拉加载更多");
    }

    @Override
    public void onStateRefreshing() {
        mProgressBar.setVisibility(VISIBLE);
        mHintView.setText("正在加载...");
        // Loading opens the footer again even after show(false).
        show(true);
    }

    @Override
    public void onReleaseToLoadMore() {
        mProgressBar.setVisibility(GONE);
        mHintView.setText("松开加载更多");
    }

    @Override
    public void onStateFinish(boolean success) {
        mProgressBar.setVisibility(GONE);
        // The failure text asks for a tap to retry, but a tap only does anything once
        // callWhenNotAutoLoadMore has installed the row's listener.
        mHintView.setText(success ? "加载完成" : "加载失败，点击重试");
    }

    @Override
    public void onStateComplete() {
        mProgressBar.setVisibility(GONE);
        mHintView.setText("没有更多了");
    }

    @Override
    public void show(boolean show) {
        // Skips repeated calls with the same value, which would otherwise set the same layout
        // params and cause a needless relayout; because showing starts true, a first show(true)
        // does nothing.
        if (show == showing) {
            return;
        }
        showing = show;
        // Hidden by a zero height rather than GONE, as the container measures the footer.
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        // WRAP_CONTENT gives the row back its natural height, which is the padding plus the taller
        // of the spinner and the text.
        lp.height = show ? LayoutParams.WRAP_CONTENT : 0;
        mContentView.setLayoutParams(lp);
    }

    @Override
    public boolean isShowing() {
        // Reports the flag kept by show(), not the view's measured size or visibility.
        return showing;
    }

    @Override
    public int getFooterHeight() {
        // Measured height, so it reads 0 until the first measure pass.
        return getMeasuredHeight();
    }
}
