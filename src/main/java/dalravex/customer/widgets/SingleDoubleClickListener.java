package dalravex.customer.widgets;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch listener that tells a single tap from a double tap: a second tap within the double-tap
 * timeout is a double click; otherwise the single click fires once that timeout has passed.
 */
public class SingleDoubleClickListener implements View.OnTouchListener {

    private final MyClickCallBack mCallBack;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final long mTimeout = ViewConfiguration.getDoubleTapTimeout();
    private int mClickCount;

    private final Runnable mSingleClick = new Runnable() {
        @Override
        public void run() {
            mClickCount = 0;
            mCallBack.oneClick();
        }
    };

    public SingleDoubleClickListener(MyClickCallBack callBack) {
        mCallBack = callBack;
    }

    public interface MyClickCallBack {
        void oneClick();

        void doubleClick();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            mClickCount++;
            if (mClickCount == 1) {
                mHandler.postDelayed(mSingleClick, mTimeout);
            } else {
                mHandler.removeCallbacks(mSingleClick);
                mClickCount = 0;
                mCallBack.doubleClick();
            }
        }
        return true;
    }
}
