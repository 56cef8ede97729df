package dalravex.customer.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * A floating button that the user can drag anywhere inside its parent. Released, it sticks to the
 * nearer side edge; a touch that hardly moved is a click.
 */
public class FloatDragView extends FrameLayout {

    private final int mTouchSlop;
    private OnClickListener mClickListener;
    private float mDownRawX, mDownRawY;
    private float mDownX, mDownY;
    private boolean mDragging;

    public FloatDragView(Context context) {
        this(context, null);
    }

    public FloatDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Wraps content in a draggable view and adds it to parent at the bottom right, bottomMargin
     * pixels above the bottom.
     *
     * @return the added view (show or hide it with setVisibility)
     */
    public static View addFloatDragView(Activity activity, RelativeLayout parent, View content, int bottomMargin,
                                        View.OnClickListener listener) {
        FloatDragView dragView = new FloatDragView(activity);
        dragView.mClickListener = listener;
        dragView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = bottomMargin;
        parent.addView(dragView, lp);
        return dragView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The whole gesture goes to this view, so the content's own views never see it.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View parent = (View) getParent();
        if (parent == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mDownX = getX();
                mDownY = getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownRawX;
                float dy = event.getRawY() - mDownRawY;
                if (!mDragging && Math.hypot(dx, dy) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    setX(clamp(mDownX + dx, 0, parent.getWidth() - getWidth()));
                    setY(clamp(mDownY + dy, 0, parent.getHeight() - getHeight()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    float targetX = getX() + getWidth() / 2f < parent.getWidth() / 2f
                            ? 0 : parent.getWidth() - getWidth();
                    animate().x(targetX).setDuration(200).start();
                } else if (mClickListener != null) {
                    mClickListener.onClick(this);
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private static float clamp(float value, float min, float max) {
        if (max < min) {
            return min;
        }
        return Math.max(min, Math.min(max, value));
    }
}
