package dalravex.customer.widgets.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A vertical layout whose first child is a header that scrolls away before the page below it
 * (usually a tab strip and a ViewPager of lists) starts scrolling. Dragging up first collapses
 * the header; dragging down brings it back once the current page's list is at its top (the list is
 * named through getHelper()). The header stops the title height short of the top, so a title
 * bar laid over it stays clear (delieverTitleLayoutHeight). Flings carry on from the header to
 * the list. OnScrollListener hears every change of the header's scroll.
 */
public class ScrollableLayout extends LinearLayout {

    private final ScrollableHelper mHelper = new ScrollableHelper();
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private final int mMaximumVelocity;
    private VelocityTracker mVelocityTracker;
    private OnScrollListener mOnScrollListener;

    private int mTitleHeight;
    private int mMaxY;
    private int mCurY;

    private float mDownX, mDownY, mLastY;
    private boolean mDecided;
    private boolean mVerticalDrag;
    /** False while this layout scrolls itself and the children got a cancel. */
    private boolean mChildHasGesture;
    private int mLastScrollerY;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public interface OnScrollListener {
        /**
         * @param y    how far the header is scrolled away, 0..maxY
         * @param maxY how far it can go
         */
        void onScroll(int y, int maxY);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    /**
     * Height of the title bar laid over the top; the header stops that far short of scrolling
     * out completely.
     */
    public void delieverTitleLayoutHeight(int height) {
        // Callers pass it from a global-layout listener: only a new height lays out again.
        if (mTitleHeight == height) {
            return;
        }
        mTitleHeight = height;
        requestLayout();
    }

    /**
     * Passes the request on as ViewGroup.requestDisallowInterceptTouchEvent does: this layout and
     * its parents leave the current gesture's interception alone. The header scrolling itself
     * does not depend on interception, so it keeps working.
     */
    public void requestScrollableLayoutDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        int headerHeight = 0;
        if (header != null && header.getVisibility() != GONE) {
            measureChildWithMargins(header, widthMeasureSpec, 0,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            LayoutParams lp = (LayoutParams) header.getLayoutParams();
            headerHeight = header.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        mMaxY = Math.max(0, headerHeight - mTitleHeight);
        // Taller than the screen by maxY: with the header scrolled away, the rest fills the
        // space below the title bar.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + mMaxY, MeasureSpec.EXACTLY));
        if (mCurY > mMaxY) {
            scrollTo(0, mMaxY);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        int clamped = Math.max(0, Math.min(mMaxY, y));
        super.scrollTo(0, clamped);
        if (clamped != mCurY) {
            mCurY = clamped;
            if (mOnScrollListener != null) {
                mOnScrollListener.onScroll(mCurY, mMaxY);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mLastY = y;
                mDecided = false;
                mVerticalDrag = false;
                mChildHasGesture = true;
                mScroller.forceFinished(true);
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDecided) {
                    float dx = Math.abs(x - mDownX);
                    float dy = Math.abs(y - mDownY);
                    if (dy > mTouchSlop && dy > dx) {
                        mDecided = true;
                        mVerticalDrag = true;
                    } else if (dx > mTouchSlop) {
                        mDecided = true;
                    }
                }
                if (mVerticalDrag) {
                    int delta = (int) (mLastY - y);
                    mLastY = y;
                    boolean scrollSelf = (delta > 0 && mCurY < mMaxY)
                            || (delta < 0 && mCurY > 0 && mHelper.isTop());
                    if (scrollSelf) {
                        if (mChildHasGesture) {
                            dispatchToChildren(ev, MotionEvent.ACTION_CANCEL);
                            mChildHasGesture = false;
                        }
                        scrollBy(0, delta);
                        return true;
                    }
                    if (!mChildHasGesture) {
                        // The list takes over from here, as if the finger had just come down.
                        dispatchToChildren(ev, MotionEvent.ACTION_DOWN);
                        mChildHasGesture = true;
                    }
                } else {
                    mLastY = y;
                }
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean selfGesture = !mChildHasGesture;
                if (selfGesture && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocityY = (int) -mVelocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > mMinimumVelocity) {
                        mLastScrollerY = mCurY;
                        mScroller.fling(0, mCurY, 0, velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                        postInvalidateOnAnimation();
                    }
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (selfGesture) {
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    private void dispatchToChildren(MotionEvent ev, int action) {
        MotionEvent copy = MotionEvent.obtain(ev);
        copy.setAction(action);
        super.dispatchTouchEvent(copy);
        copy.recycle();
    }

    @Override
    public void computeScroll() {
        if (!mScroller.computeScrollOffset()) {
            return;
        }
        int y = mScroller.getCurrY();
        boolean up = y > mLastScrollerY;
        mLastScrollerY = y;
        if (up) {
            if (mCurY >= mMaxY) {
                // Header gone: the list carries on with what is left of the fling.
                mHelper.fling((int) mScroller.getCurrVelocity());
                mScroller.forceFinished(true);
                return;
            }
            scrollTo(0, y);
        } else {
            if (mHelper.isTop()) {
                scrollTo(0, y);
            }
            if (mCurY <= 0) {
                mScroller.forceFinished(true);
                return;
            }
        }
        postInvalidateOnAnimation();
    }
}
