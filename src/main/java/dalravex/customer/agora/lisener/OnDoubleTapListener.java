/*
 * Feeds every touch event into a GestureDetector and turns detected double taps and single tap-ups
 * into calls to two empty hook methods that subclasses override. The view from the latest onTouch
 * is stored so that the double-tap hook receives it.
 */
package dalravex.customer.agora.lisener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 双击事件监听
 *
 */
public class OnDoubleTapListener implements View.OnTouchListener {


    private GestureDetector mGestureDetector;
    private View mView;

    public OnDoubleTapListener(Context context) {
        mGestureDetector = new GestureDetector(context, new GestureListener());
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        mView = view;
        return mGestureDetector.onTouchEvent(motionEvent);
    }

    public void onDoubleTap(View v, MotionEvent e) {

    }
    public void onSingleTapUp(){

    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            OnDoubleTapListener.this.onDoubleTap(mView, e);
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            OnDoubleTapListener.this.onSingleTapUp();
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true for the down event makes onTouch report the gesture as handled, so
            // the view keeps delivering the later events a double tap needs.
            return true;
        }
    }
}
