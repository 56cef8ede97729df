/*
 * Load-more footer view that XRefreshView drives through IFooterCallBack. The constructors inflate
 * the footer layout into this LinearLayout, and every view field is looked up there, so each
 * callback depends on initView having already run. Each state callback toggles the hint text,
 * progress bar, click text and arrow image to show one state. show() collapses or restores the
 * content view's height and records the result in showing, the value that isShowing reports back
 * to the library.
 */
package dalravex.customer.widgets.xrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.callback.IFooterCallBack;

import dalravex.customer.R;

public class SocietyXRefreshFooter extends LinearLayout implements IFooterCallBack {

    private View mContentView;
    private TextView mHintView, mClickView;
    private View mProgressBar, mLayoutClick;
    private ImageView mHintIvMore;
    private Context mContext;

    /**
     * Starts true, so a first show(true) does nothing and only show(false) changes the layout.
     */
    private boolean showing = true;

    public SocietyXRefreshFooter(Context context) {
        super(context);
        initView(context);
    }

    public SocietyXRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void callWhenNotAutoLoadMore(final XRefreshView xRefreshView) {
        mClickView.setText(R.string.xrefreshview_footer_hint_society);
        mLayoutClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xRefreshView.notifyLoadMore();
            }
        });
    }

    @Override
    public int getFooterHeight() {
        // This is the last measured height, so it is 0 before the first measure pass and shrinks
        // when show(false) collapses the content.
        return getMeasuredHeight();
    }



    @Override
    public void onStateReady() {
        mHintView.setVisibility(GONE);
        mProgressBar.setVisibility(View.GONE);
        mClickView.setText(R.string.xrefreshview_footer_hint_society);
        mClickView.setVisibility(VISIBLE);
        mHintIvMore.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStateRefreshing() {
        mHintView.setVisibility(GONE);
        mProgressBar.setVisibility(VISIBLE);
        mClickView.setVisibility(GONE);
        mHintIvMore.setVisibility(View.GONE);
        // Forces the footer open so the spinner is visible, even if an earlier show(false) had
        // collapsed it.
        show(true);
    }

    @Override
    public void onReleaseToLoadMore() {
        mHintView.setVisibility(GONE);
        mProgressBar.setVisibility(GONE);
        // Same layout as the ready state, with release text in place of the prompt and no arrow.
        mClickView.setText(R.string.xrefreshview_footer_hint_release);
        mClickView.setVisibility(VISIBLE);
        mHintIvMore.setVisibility(View.GONE);
    }

    @Override
    public void onStateFinish(boolean success) {
        // The hint text depends on success; either way, only the hint stays visible.
        if (success) {
            mHintView.setText(R.string.xrefreshview_footer_hint_normal);
        } else {
            mHintView.setText(R.string.xrefreshview_footer_hint_fail);
        }
        mHintView.setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        mClickView.setVisibility(GONE);
        mHintIvMore.setVisibility(View.GONE);
    }

    @Override
    public void onStateComplete() {
        // This is the no-more-data state: a fixed hint is shown and the click area is hidden.
        mHintView.setText(R.string.xrefreshview_footer_complete_society);
        mHintView.setVisibility(VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mClickView.setVisibility(GONE);
        mHintIvMore.setVisibility(View.GONE);
    }


    @Override
    public void show(boolean show) {
        // Returning early avoids a layout pass when the state is unchanged.
        if (show == showing) {
            return;
        }
        showing = show;
        // The content view collapses to height 0 rather than being removed, so it keeps its place
        // and is restored with WRAP_CONTENT.
        LinearLayout.LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.height = show ? LinearLayout.LayoutParams.WRAP_CONTENT : 0;
        mContentView.setLayoutParams(lp);
    }

    private void initView(Context context) {
        this.mContext = context;
        // Because this view is passed as the root, the layout is attached here and inflate returns
        // this footer itself, so the next line sets the footer's own params.
        ViewGroup moreView = (ViewGroup) LayoutInflater.from(mContext).inflate(
                R.layout.xrefresh_footer_society, this);
        moreView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mContentView = moreView.findViewById(R.id.xrefreshview_footer_content);
        mProgressBar = moreView.findViewById(R.id.xrefreshview_footer_progressbar);
        mHintView = (TextView) moreView.findViewById(R.id.xrefreshview_footer_hint_textview);
        mHintIvMore = (ImageView) moreView.findViewById(R.id.xrefreshview_footer_iv_more);
        mClickView = (TextView) moreView.findViewById(R.id.xrefreshview_footer_click_textview);
        mLayoutClick = moreView.findViewById(R.id.xrefreshview_footer_click_layout);
    }
}
