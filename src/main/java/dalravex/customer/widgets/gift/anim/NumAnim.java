package dalravex.customer.widgets.gift.anim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 * The combo count "pop": the view jumps to 1.8 times its size and springs back to normal.
 */
public class NumAnim {

    private AnimatorSet mAnimator;

    public void start(View view) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.8f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.8f, 1f);
        mAnimator = new AnimatorSet();
        mAnimator.playTogether(scaleX, scaleY);
        mAnimator.setDuration(400);
        mAnimator.setInterpolator(new OvershootInterpolator());
        mAnimator.start();
    }
}
