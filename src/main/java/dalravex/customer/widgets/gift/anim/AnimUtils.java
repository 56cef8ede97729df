package dalravex.customer.widgets.gift.anim;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Animations of the gift banners: in slides from the left edge, out floats up while fading.
 */
public class AnimUtils {

    /**
     * Slides a view in from its full width to the left, 500 ms. A new instance per call.
     */
    public static Animation getInAnimation(Context context) {
        TranslateAnimation in = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        in.setDuration(500);
        in.setInterpolator(new DecelerateInterpolator());
        return in;
    }

    /**
     * Moves a view up by its height while fading it out, 500 ms; it stays gone at the end.
     */
    public static AnimationSet getOutAnimation(Context context) {
        AnimationSet out = new AnimationSet(true);
        out.addAnimation(new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f));
        out.addAnimation(new AlphaAnimation(1f, 0f));
        out.setDuration(500);
        out.setInterpolator(new AccelerateInterpolator());
        out.setFillAfter(true);
        return out;
    }
}
