/*
 * Pull-to-refresh container that stops intercepting a gesture once it turns clearly horizontal, so
 * a horizontally scrolling child such as a pager keeps receiving it. Vertical gestures fall
 * through to SwipeRefreshLayout's usual interception.
 */
package dalravex.customer.widgets;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Touch-down position, reset on every ACTION_DOWN and compared against each later move.
     */
    private float startY;
    private float startX;
    //判断滑动的时候：如果是横向滑动，并且mIsVpDragger为true，则不拦截自身的事件；分发给子view
    private boolean mIsVpDragger;
    /**
     * Distance in pixels, scaled to the device, that a finger must travel before the movement
     * counts as a drag.
     */
    private final int mTouchSlop;

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                // Every new gesture starts undecided.
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                //如果已经判定为viewPager拖动，则不拦截
                if (mIsVpDragger) {
                    return false;
                }
                //获取偏移量
                float endY = ev.getY();
                float endX = ev.getX();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);

                //每一次ACTION_MOVE事件判断一次，只有判断为横向滑动时，才认为是viewPager拖动
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsVpDragger = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                mIsVpDragger = false;
                break;
        }
        // Down events, and moves not yet judged horizontal, go to the parent class, which decides
        // whether a refresh pull starts.
        return super.onInterceptTouchEvent(ev);
    }


}
