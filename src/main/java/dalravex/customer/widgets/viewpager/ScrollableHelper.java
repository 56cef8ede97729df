package dalravex.customer.widgets.viewpager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * Knows the scrolling view of the page that ScrollableLayout currently shows: whether it is at its
 * top (so the header may come back down) and how to pass a fling on to it.
 */
public class ScrollableHelper {

    /**
     * Implemented by the pages (fragments) inside a ScrollableLayout.
     */
    public interface ScrollableContainer {
        /** The page's vertically scrolling view (RecyclerView, ListView, ScrollView, WebView ...). */
        View getScrollableView();
    }

    private ScrollableContainer mCurrentScrollableContainer;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        mCurrentScrollableContainer = container;
    }

    private View getScrollableView() {
        return mCurrentScrollableContainer == null ? null : mCurrentScrollableContainer.getScrollableView();
    }

    /**
     * True when the current page cannot scroll further up (or has no scrolling view).
     */
    public boolean isTop() {
        View view = getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }

    /**
     * Lets the current page's view continue a fling (velocityY in px/s, positive scrolls down
     * the content).
     */
    public void fling(int velocityY) {
        View view = getScrollableView();
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).fling(0, velocityY);
        } else if (view instanceof AbsListView) {
            ((AbsListView) view).fling(velocityY);
        } else if (view instanceof ScrollView) {
            ((ScrollView) view).fling(velocityY);
        } else if (view instanceof WebView) {
            ((WebView) view).flingScroll(0, velocityY);
        }
    }
}
