/*
 * Shows a short message as a TextView added near the top of the Activity's content frame, then
 * removes it after a delay. create and the chained setters only store settings. show() builds the
 * view, runs the entry animation picked by mShowAnimation and posts dismiss() on the main looper
 * after mDuration milliseconds. dismiss() fades the view out, removes it on a later pass, clears
 * mView and then calls the OnDisappearListener. While mView is non-null the toast is on screen,
 * and a second show() does nothing.
 */
package dalravex.customer.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import dalravex.customer.entity.GiftNewEntity;

/**
 * A toast drawn inside an Activity's window (so it needs no notification permission): a rounded
 * dark banner near the top of the screen that comes in with the chosen animation, stays for the
 * duration and then fades out. With a GiftNewEntity it shows "sender送给receiver gift n组".
 */
public class XToast {

    /**
     * Values for setShowAnimation; any other value gives the fade.
     */
    public static final int ANIMATION_FADE = 1;
    public static final int ANIMATION_SCALE = 2;
    public static final int ANIMATION_FROM_TOP = 3;
    public static final int ANIMATION_FROM_RIGHT = 4;

    private final Activity mActivity;
    private final String mText;
    /**
     * Held in milliseconds; it is not final because setDuration can replace the value that create
     * computed.
     */
    private long mDuration;
    private int mShowAnimation = ANIMATION_FADE;
    private GiftNewEntity mGiftEntity;
    private OnDisappearListener mOnDisappearListener;
    private TextView mView;

    private XToast(Activity activity, String text, long durationMs) {
        mActivity = activity;
        mText = text;
        mDuration = durationMs;
    }

    /**
     * @param text     plain text to show (replaced by the gift line when a gift entity is set)
     * @param duration how long it stays, in seconds (setDuration takes milliseconds)
     */
    public static XToast create(Activity activity, String text, int duration) {
        // Seconds become milliseconds as a long, e.g. 3 gives 3000; the long multiply cannot
        // overflow int for large inputs.
        return new XToast(activity, text, duration * 1000L);
    }

    public interface OnDisappearListener {
        void onDisappear(XToast toast);
    }

    public XToast setGiftNewEntity(GiftNewEntity entity) {
        mGiftEntity = entity;
        return this;
    }

    /**
     * One of ANIMATION_FADE, ANIMATION_SCALE, ANIMATION_FROM_TOP, ANIMATION_FROM_RIGHT.
     */
    public XToast setShowAnimation(int animation) {
        mShowAnimation = animation;
        return this;
    }

    /**
     * @param durationMs how long the toast stays, in milliseconds
     */
    public XToast setDuration(int durationMs) {
        mDuration = durationMs;
        return this;
    }

    public XToast setOnDisappearListener(OnDisappearListener listener) {
        mOnDisappearListener = listener;
        return this;
    }

    public void show() {
        // Does nothing for a finishing Activity, or while this toast is already on screen.
        if (mActivity == null || mActivity.isFinishing() || mView != null) {
            return;
        }
        // android.R.id.content is the frame that holds the Activity's layout, so the toast draws
        // over that layout without a window of its own.
        final ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        mView = new TextView(mActivity);
        mView.setTextColor(Color.WHITE);
        mView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mView.setGravity(Gravity.CENTER);
        int padH = dp(16);
        int padV = dp(8);
        mView.setPadding(padH, padV, padH, padV);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#B3000000"));
        bg.setCornerRadius(dp(20));
        mView.setBackground(bg);
        // The gift line is built as HTML so that the verb and the gift part get their own colour.
        // When getNums() is empty, the count and its suffix are left out.
        if (mGiftEntity != null) {
            String line = mGiftEntity.getSend_nickname() + "<font color='#fff10a'>送给</font>"
                    + mGiftEntity.getReceive_nickname() + "<font color='#fff10a'>"
                    + mGiftEntity.getPresent_title() + (TextUtils.isEmpty(mGiftEntity.getNums()) ? "" : mGiftEntity.getNums() + "组")
                    + "</font>";
            mView.setText(Html.fromHtml(line));
        } else {
            mView.setText(mText);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // Top-centred, 80 dp below the content frame's top edge.
        lp.topMargin = dp(80);
        content.addView(mView, lp);
        mView.startAnimation(createShowAnimation());

        // Math.max turns a negative duration into 0, which starts the fade-out on a later pass of
        // the main loop.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss(content);
            }
        }, Math.max(0, mDuration));
    }

    private void dismiss(final ViewGroup content) {
        if (mView == null) {
            return;
        }
        // A local copy is kept for the callbacks, because mView is cleared inside them.
        final TextView view = mView;
        AlphaAnimation out = new AlphaAnimation(1f, 0f);
        out.setDuration(300);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removed on a later pass: removing a view inside its own animation callback
                // can break the draw pass that is running.
                content.post(new Runnable() {
                    @Override
                    public void run() {
                        content.removeView(view);
                        // Clearing mView lets this same XToast be shown again, and doing it before
                        // the listener call means the listener already sees the toast as gone.
                        mView = null;
                        if (mOnDisappearListener != null) {
                            mOnDisappearListener.onDisappear(XToast.this);
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(out);
    }

    private Animation createShowAnimation() {
        Animation animation;
        // Each entry animation lasts 400 ms. The scale animation grows from half size around the
        // centre, FROM_TOP slides down from 30% of the parent's height above the toast's place,
        // and FROM_RIGHT slides in from one parent width to the right.
        switch (mShowAnimation) {
            case ANIMATION_SCALE:
                animation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                break;
            case ANIMATION_FROM_TOP:
                animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_PARENT, -0.3f, Animation.RELATIVE_TO_SELF, 0);
                break;
            case ANIMATION_FROM_RIGHT:
                animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
                break;
            default:
                animation = new AlphaAnimation(0f, 1f);
                break;
        }
        animation.setDuration(400);
        return animation;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mActivity.getResources().getDisplayMetrics());
    }
}
