// Stand-in for XRefreshView (com.andview.refreshview): a container around the content view declared in
// XML (a RecyclerView usually). Pulling down at the top shows the custom header and refreshes; pulling up
// at the bottom, reaching the end of the list, or the footer's own click loads more. Both call the
// listener the screen sets. An empty view, when set, takes the content's place while its adapter has no
// items.
package com.andview.refreshview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.andview.refreshview.callback.IFooterCallBack;
import com.andview.refreshview.callback.IHeaderCallBack;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

public class XRefreshView extends FrameLayout {

    /**
     * This stub's listener has only these two callbacks; the XRefreshView listener also has
     * onRelease and onHeaderMove, which are never called here.
     */
    public interface XRefreshViewListener {
        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private View mContentView;
    private View mHeaderView;
    private View mFooterView;
    private View mEmptyView;
    private IFooterCallBack mConfiguredFooter;
    private RecyclerView.Adapter<?> mObservedAdapter;
    private XRefreshViewListener mListener;

    private boolean mPullRefreshEnable = true;
    private boolean mPullLoadEnable;
    private boolean mAutoLoadMore = true;
    private boolean mSilenceLoadMore;
    private boolean mReleaseToLoadMore = true;
    private boolean mRecyclerViewPullUp;
    private int mPinnedTime;
    private int mPreLoadCount;

    private boolean mRefreshing;
    private boolean mLoadingMore;
    private int mHeaderOffset;
    private int mFooterOffset;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private int mDrag = DRAG_NONE;

    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    private final Runnable mHideHeader = new Runnable() {
        @Override
        public void run() {
            if (!mRefreshing) {
                setHeaderOffset(0);
                IHeaderCallBack header = getHeaderCallBack();
                if (header != null) {
                    header.onStateNormal();
                }
            }
        }
    };

    private final Runnable mResetFooter = new Runnable() {
        @Override
        public void run() {
            IFooterCallBack footer = getFooterCallBack();
            if (!mLoadingMore && footer != null) {
                footer.onStateReady();
            }
        }
    };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mContentView = getChildAt(0);
        }
        if (mContentView instanceof RecyclerView) {
            ((RecyclerView) mContentView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && mAutoLoadMore && reachedLoadPoint(recyclerView)) {
                        startLoadMore(mSilenceLoadMore);
                    }
                }
            });
        }
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        IFooterCallBack footer = getFooterCallBack();
        if (footer != null) {
            footer.show(enable);
        }
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
        IFooterCallBack footer = getFooterCallBack();
        if (footer != null && !autoLoadMore) {
            footer.callWhenNotAutoLoadMore(this);
        }
    }

    /** How long the header stays shown after stopRefresh(), in ms. */
    public void setPinnedTime(int pinnedTime) {
        mPinnedTime = pinnedTime;
    }

    /** Horizontal moves always go to the children here (only vertical drags are taken). */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
    }

    public void setSilenceLoadMore(boolean silence) {
        mSilenceLoadMore = silence;
    }

    /** Load more when the list shows an item this many places before its end. */
    public void setPreLoadCount(int preLoadCount) {
        mPreLoadCount = Math.max(0, preLoadCount);
    }

    /** Whether pulling up past the footer height and releasing loads more. */
    public void enableReleaseToLoadMore(boolean enable) {
        mReleaseToLoadMore = enable;
    }

    /** Whether a RecyclerView content (with its footer in the adapter) can be pulled up at its end. */
    public void enableRecyclerViewPullUp(boolean enable) {
        mRecyclerViewPullUp = enable;
    }

    /**
     * Any view is taken here, and a header that does not implement IHeaderCallBack just gets no
     * state calls, while XRefreshView throws for such a header.
     */
    public void setCustomHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        removeFromParent(header);
        mHeaderView = header;
        header.setVisibility(INVISIBLE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /**
     * As with the header, a footer that is not an IFooterCallBack is kept here without state
     * calls, while XRefreshView throws for it.
     */
    public void setCustomFooterView(View footer) {
        if (mFooterView != null) {
            removeView(mFooterView);
        }
        removeFromParent(footer);
        mFooterView = footer;
        footer.setVisibility(INVISIBLE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mConfiguredFooter = null;
        configureFooter();
    }

    public void setEmptyView(View emptyView) {
        if (mEmptyView != null) {
            removeView(mEmptyView);
        }
        removeFromParent(emptyView);
        mEmptyView = emptyView;
        emptyView.setVisibility(GONE);
        addView(emptyView, mContentView != null ? indexOfChild(mContentView) + 1 : 0,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        updateEmptyView();
    }

    public void stopRefresh() {
        if (!mRefreshing) {
            return;
        }
        mRefreshing = false;
        IHeaderCallBack header = getHeaderCallBack();
        if (header != null) {
            header.onStateFinish(true);
        }
        removeCallbacks(mHideHeader);
        postDelayed(mHideHeader, mPinnedTime);
    }

    public void stopLoadMore() {
        stopLoadMore(true);
    }

    public void stopLoadMore(boolean success) {
        if (!mLoadingMore) {
            return;
        }
        mLoadingMore = false;
        IFooterCallBack footer = getFooterCallBack();
        if (footer != null) {
            footer.onStateFinish(success);
        }
        setFooterOffset(0);
        removeCallbacks(mResetFooter);
        postDelayed(mResetFooter, mPinnedTime);
    }

    /** Starts loading more as if the footer had been pulled (used by footers in click-to-load mode). */
    public void notifyLoadMore() {
        startLoadMore(false);
    }

    /**
     * Refreshing starts only from a pull in this stub; XRefreshView also offers a public
     * startRefresh() for starting it from code.
     */
    private void startRefresh() {
        mRefreshing = true;
        setHeaderOffset(getHeaderHeight());
        IHeaderCallBack header = getHeaderCallBack();
        if (header != null) {
            header.onStateRefreshing();
        }
        if (mListener != null) {
            mListener.onRefresh(true);
        }
    }

    private void startLoadMore(boolean silence) {
        if (!mPullLoadEnable || mLoadingMore || mRefreshing) {
            return;
        }
        mLoadingMore = true;
        removeCallbacks(mResetFooter);
        IFooterCallBack footer = getFooterCallBack();
        if (footer != null) {
            footer.onStateRefreshing();
        }
        if (mFooterView != null && !silence) {
            setFooterOffset(getFooterHeight());
        }
        if (mListener != null) {
            mListener.onLoadMore(silence);
        }
    }

    private boolean reachedLoadPoint(RecyclerView recyclerView) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return false;
        }
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            return last >= adapter.getItemCount() - 1 - mPreLoadCount;
        }
        return !recyclerView.canScrollVertically(1);
    }

    private IHeaderCallBack getHeaderCallBack() {
        return mHeaderView instanceof IHeaderCallBack ? (IHeaderCallBack) mHeaderView : null;
    }

    /** The footer set here, or else the adapter's load-more view. */
    private IFooterCallBack getFooterCallBack() {
        if (mFooterView instanceof IFooterCallBack) {
            return (IFooterCallBack) mFooterView;
        }
        if (mContentView instanceof RecyclerView) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) mContentView).getAdapter();
            if (adapter instanceof BaseRecyclerAdapter) {
                View footer = ((BaseRecyclerAdapter<?>) adapter).getCustomLoadMoreView();
                if (footer instanceof IFooterCallBack) {
                    return (IFooterCallBack) footer;
                }
            }
        }
        return null;
    }

    /** Tells a newly found footer the current settings once. */
    private void configureFooter() {
        IFooterCallBack footer = getFooterCallBack();
        if (footer == null || footer == mConfiguredFooter) {
            return;
        }
        mConfiguredFooter = footer;
        footer.show(mPullLoadEnable);
        if (!mAutoLoadMore) {
            footer.callWhenNotAutoLoadMore(this);
        }
        if (!mLoadingMore) {
            footer.onStateReady();
        }
    }

    private int getHeaderHeight() {
        IHeaderCallBack header = getHeaderCallBack();
        int height = header != null ? header.getHeaderHeight() : 0;
        if (height <= 0 && mHeaderView != null) {
            height = mHeaderView.getMeasuredHeight();
        }
        return height;
    }

    private int getFooterHeight() {
        IFooterCallBack footer = getFooterCallBack();
        int height = footer != null ? footer.getFooterHeight() : 0;
        if (height <= 0 && mFooterView != null) {
            height = mFooterView.getMeasuredHeight();
        }
        return height;
    }

    private int getItemCount(RecyclerView.Adapter<?> adapter) {
        if (adapter instanceof BaseRecyclerAdapter) {
            return ((BaseRecyclerAdapter<?>) adapter).getAdapterItemCount();
        }
        return adapter.getItemCount();
    }

    /**
     * The empty view takes the content's place by itself whenever the watched adapter is empty,
     * while XRefreshView shows it only after enableEmptyView(true), which this stub does not have.
     */
    private void updateEmptyView() {
        if (mEmptyView == null || mContentView == null) {
            return;
        }
        boolean empty = mObservedAdapter != null && getItemCount(mObservedAdapter) == 0;
        int emptyVisibility = empty ? VISIBLE : GONE;
        int contentVisibility = empty ? GONE : VISIBLE;
        if (mEmptyView.getVisibility() != emptyVisibility) {
            mEmptyView.setVisibility(emptyVisibility);
        }
        if (mContentView.getVisibility() != contentVisibility) {
            mContentView.setVisibility(contentVisibility);
        }
    }

    /** Follows the content's adapter (set by the screen at any time) for the empty view and footer. */
    private void watchAdapter() {
        if (!(mContentView instanceof RecyclerView)) {
            return;
        }
        RecyclerView.Adapter<?> adapter = ((RecyclerView) mContentView).getAdapter();
        if (adapter != mObservedAdapter) {
            if (mObservedAdapter != null) {
                mObservedAdapter.unregisterAdapterDataObserver(mDataObserver);
            }
            mObservedAdapter = adapter;
            if (adapter != null) {
                adapter.registerAdapterDataObserver(mDataObserver);
            }
            updateEmptyView();
        }
        configureFooter();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        watchAdapter();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffsets();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mHideHeader);
        removeCallbacks(mResetFooter);
        super.onDetachedFromWindow();
    }

    /**
     * Offsets are applied at once, so the header, footer and content jump to their place instead
     * of scrolling there smoothly as in XRefreshView.
     */
    private void setHeaderOffset(int offset) {
        mHeaderOffset = Math.max(0, offset);
        applyOffsets();
    }

    private void setFooterOffset(int offset) {
        mFooterOffset = Math.max(0, offset);
        applyOffsets();
    }

    private void applyOffsets() {
        float y = mHeaderOffset - mFooterOffset;
        if (mContentView != null) {
            mContentView.setTranslationY(y);
        }
        if (mEmptyView != null) {
            mEmptyView.setTranslationY(y);
        }
        if (mHeaderView != null) {
            mHeaderView.setVisibility(mHeaderOffset > 0 ? VISIBLE : INVISIBLE);
            mHeaderView.setTranslationY(mHeaderOffset - mHeaderView.getMeasuredHeight());
        }
        if (mFooterView != null) {
            mFooterView.setVisibility(mFooterOffset > 0 ? VISIBLE : INVISIBLE);
            mFooterView.setTranslationY(mFooterView.getMeasuredHeight() - mFooterOffset);
        }
    }

    private View getShownContent() {
        if (mEmptyView != null && mEmptyView.getVisibility() == VISIBLE) {
            return mEmptyView;
        }
        return mContentView;
    }

    private boolean canPullDown() {
        View content = getShownContent();
        return mPullRefreshEnable && mHeaderView != null && !mRefreshing && !mLoadingMore
                && content != null && !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View content = getShownContent();
        if (!mPullLoadEnable || mRefreshing || mLoadingMore || content == null || content != mContentView
                || content.canScrollVertically(1)) {
            return false;
        }
        return !(content instanceof RecyclerView) || mRecyclerViewPullUp || mFooterView != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDrag = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    if (dy > 0 && canPullDown()) {
                        mDrag = DRAG_DOWN;
                    } else if (dy < 0 && canPullUp()) {
                        mDrag = DRAG_UP;
                    }
                }
                break;
            default:
                break;
        }
        return mDrag != DRAG_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDrag = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (mDrag == DRAG_NONE && Math.abs(dy) > mTouchSlop) {
                    if (dy > 0 && canPullDown()) {
                        mDrag = DRAG_DOWN;
                    } else if (dy < 0 && canPullUp()) {
                        mDrag = DRAG_UP;
                    }
                }
                if (mDrag == DRAG_DOWN) {
                    moveHeader((int) ((dy - mTouchSlop) / 2));
                } else if (mDrag == DRAG_UP) {
                    moveFooter((int) ((-dy - mTouchSlop) / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                mDrag = DRAG_NONE;
                return true;
            default:
                return true;
        }
    }

    private void moveHeader(int offset) {
        boolean wasReady = mHeaderOffset >= getHeaderHeight() && mHeaderOffset > 0;
        setHeaderOffset(offset);
        IHeaderCallBack header = getHeaderCallBack();
        if (header == null) {
            return;
        }
        int height = Math.max(1, getHeaderHeight());
        header.onHeaderMove((double) mHeaderOffset / height, mHeaderOffset);
        boolean ready = mHeaderOffset >= height;
        if (ready != wasReady) {
            if (ready) {
                header.onStateReady();
            } else {
                header.onStateNormal();
            }
        }
    }

    private void moveFooter(int offset) {
        boolean wasReady = mFooterOffset >= getFooterHeight() && mFooterOffset > 0;
        setFooterOffset(offset);
        IFooterCallBack footer = getFooterCallBack();
        boolean ready = mFooterOffset >= Math.max(1, getFooterHeight());
        if (footer != null && ready != wasReady) {
            if (ready) {
                footer.onReleaseToLoadMore();
            } else {
                footer.onStateReady();
            }
        }
    }

    private void release() {
        if (mDrag == DRAG_DOWN) {
            if (mHeaderOffset > 0 && mHeaderOffset >= getHeaderHeight()) {
                startRefresh();
            } else {
                setHeaderOffset(0);
                IHeaderCallBack header = getHeaderCallBack();
                if (header != null) {
                    header.onStateNormal();
                }
            }
        } else if (mDrag == DRAG_UP) {
            boolean load = mReleaseToLoadMore && mFooterOffset > 0 && mFooterOffset >= getFooterHeight();
            setFooterOffset(0);
            if (load) {
                startLoadMore(false);
            } else {
                IFooterCallBack footer = getFooterCallBack();
                if (footer != null) {
                    footer.onStateReady();
                }
            }
        }
    }

    private static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
