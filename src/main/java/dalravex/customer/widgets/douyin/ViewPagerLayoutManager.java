/*
 * Turns a RecyclerView into a pager that moves one page at a time and reports page events to an
 * OnViewPagerListener. Attaching to a window connects the PagerSnapHelper and a child-attach
 * listener, and detaching removes both. The first child to attach reports onInitComplete. Each
 * idle scroll state reports the snapped page when it has changed. Each detached child is reported
 * as released, with its direction read from the last scroll delta.
 */
package dalravex.customer.widgets.douyin;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * LinearLayoutManager for full-screen pages (short-video feed): a PagerSnapHelper snaps every
 * fling or drag to exactly one page. The OnViewPagerListener hears when the first page is laid
 * out, which page settled after a scroll, and which page left the screen (and in which direction).
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    /** Sign of the last scroll: positive towards the next page. */
    private int mDrift;
    /**
     * Starts at NO_POSITION. onInitComplete sets it to the first page, so settling back on that
     * page afterwards is not reported.
     */
    private int mSelectedPosition = RecyclerView.NO_POSITION;
    /**
     * Never reset, so onInitComplete fires at most once per instance, even across a detach and
     * re-attach.
     */
    private boolean mInitNotified;

    private final RecyclerView.OnChildAttachStateChangeListener mChildAttachStateListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // The child count is 1 only when the first child attaches to an empty layout,
                    // so a listener set after that point misses this event.
                    if (!mInitNotified && mOnViewPagerListener != null && getChildCount() == 1) {
                        mInitNotified = true;
                        mSelectedPosition = getPosition(view);
                        mOnViewPagerListener.onInitComplete();
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    if (mOnViewPagerListener != null) {
                        // True when the last delta was zero or pointed towards the next page. For
                        // example, dy = 12 on a forward swipe gives true.
                        mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(view));
                    }
                }
            };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(mChildAttachStateListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(mChildAttachStateListener);
        mSnapHelper.attachToRecyclerView(null);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        View snapView = mSnapHelper.findSnapView(this);
        if (snapView == null) {
            return;
        }
        int position = getPosition(snapView);
        // Only a change of page is reported, so a drag that snaps back to the same page stays
        // silent. The flag is true for the last item only.
        if (position != mSelectedPosition) {
            mSelectedPosition = position;
            if (mOnViewPagerListener != null) {
                mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only the sign is used, and it is read when a child detaches.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
