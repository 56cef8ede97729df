package dalravex.customer.widgets.wrapper;

import android.view.View;
import android.view.ViewGroup;

/**
 * Gives a view a "width" property (its layout width) so ObjectAnimator.ofInt(wrapper, "width", ..)
 * can animate it.
 */
public class ViewWrapper {

    private final View mTarget;

    public ViewWrapper(View target) {
        mTarget = target;
    }

    public int getWidth() {
        return mTarget.getLayoutParams().width;
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams lp = mTarget.getLayoutParams();
        lp.width = width;
        mTarget.setLayoutParams(lp);
    }
}
