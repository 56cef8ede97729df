package dalravex.customer.widgets.gift;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import de.hdodenhof.circleimageview.CircleImageView;
import dalravex.customer.R;
import dalravex.customer.widgets.gift.bean.SendGiftBean;

/**
 * Gift combo banners, stacked from the top (at most MAX_GIFT at a time). put() either adds to the
 * combo of a banner on screen (same gift from the same user, as GiftAdapter.checkUnique says) or
 * shows a new banner; when all places are taken the send waits in a queue. A banner leaves with
 * the adapter's out animation once its bean's stay time passed without another send, and the
 * adapter is told onComboEnd; banners dropped because the layout left the window get onKickEnd.
 * <p>
 * A banner holds the views riv_gift_my_avatar, iv_gift_img, iv_gift_amount (ImageViews) and
 * tv_user_name, tv_gift_name (TextViews), which the adapter fills.
 */
public class RewardLayout extends LinearLayout {

    private static final int MAX_GIFT = 3;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<View, Runnable> mRemoveTasks = new HashMap<>();
    private final Set<View> mLeaving = new HashSet<>();
    private final List<SendGiftBean> mWaiting = new ArrayList<>();
    private GiftAdapter<SendGiftBean> mAdapter;

    public RewardLayout(Context context) {
        this(context, null);
    }

    public RewardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Fills and animates the banners.
     */
    public interface GiftAdapter<T> {
        /** Fills a new banner for bean (a copy made by generateBean). */
        View onInit(View view, T bean);

        /** Adds send to the combo shown in view, whose bean is shown. */
        View onUpdate(View view, T shown, T send);

        /** A banner was dropped before its combo ended. */
        void onKickEnd(T bean);

        /** A banner's combo ended and the banner left. */
        void onComboEnd(T bean);

        /** Entry animation of a new banner. */
        void addAnim(View view);

        /** Exit animation of a banner. */
        AnimationSet outAnim();

        /** True when the two beans belong to one combo. */
        boolean checkUnique(T shown, T send);

        /** The bean a new banner keeps (a copy, so later sends do not change the caller's bean). */
        T generateBean(T bean);
    }

    public void setGiftAdapter(GiftAdapter<SendGiftBean> adapter) {
        mAdapter = adapter;
    }

    public void put(SendGiftBean bean) {
        if (mAdapter == null || bean == null) {
            return;
        }
        View shown = findCombo(bean);
        if (shown != null) {
            mAdapter.onUpdate(shown, (SendGiftBean) shown.getTag(), bean);
            scheduleRemoval(shown, bean.getTheGiftStay());
            return;
        }
        if (getChildCount() >= MAX_GIFT) {
            mWaiting.add(bean);
            return;
        }
        addBanner(bean);
    }

    private View findCombo(SendGiftBean bean) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Object tag = child.getTag();
            if (!mLeaving.contains(child) && tag instanceof SendGiftBean
                    && mAdapter.checkUnique((SendGiftBean) tag, bean)) {
                return child;
            }
        }
        return null;
    }

    private void addBanner(SendGiftBean bean) {
        SendGiftBean copy = mAdapter.generateBean(bean);
        if (copy == null) {
            copy = bean;
        }
        View view = mAdapter.onInit(createBannerView(), copy);
        view.setTag(copy);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(6);
        addView(view, lp);
        mAdapter.addAnim(view);
        scheduleRemoval(view, copy.getTheGiftStay());
    }

    private void scheduleRemoval(final View view, long stay) {
        Runnable old = mRemoveTasks.get(view);
        if (old != null) {
            mHandler.removeCallbacks(old);
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                mRemoveTasks.remove(view);
                leave(view);
            }
        };
        mRemoveTasks.put(view, task);
        mHandler.postDelayed(task, stay);
    }

    private void leave(final View view) {
        mLeaving.add(view);
        AnimationSet out = mAdapter.outAnim();
        if (out == null) {
            removeBanner(view);
            return;
        }
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removed on a later pass, not inside the draw that ends the animation.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        removeBanner(view);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(out);
    }

    private void removeBanner(View view) {
        if (!mLeaving.remove(view)) {
            return;
        }
        view.clearAnimation();
        removeView(view);
        if (mAdapter != null && view.getTag() instanceof SendGiftBean) {
            mAdapter.onComboEnd((SendGiftBean) view.getTag());
        }
        while (!mWaiting.isEmpty() && getChildCount() < MAX_GIFT) {
            put(mWaiting.remove(0));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (Runnable task : mRemoveTasks.values()) {
            mHandler.removeCallbacks(task);
        }
        mRemoveTasks.clear();
        mLeaving.clear();
        mHandler.removeCallbacksAndMessages(null);
        List<View> banners = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            banners.add(getChildAt(i));
        }
        removeAllViews();
        mWaiting.clear();
        if (mAdapter != null) {
            for (View banner : banners) {
                if (banner.getTag() instanceof SendGiftBean) {
                    mAdapter.onKickEnd((SendGiftBean) banner.getTag());
                }
            }
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * A banner: avatar, sender name over gift name, gift image and the "x n" count image, on a
     * dark rounded strip.
     */
    private View createBannerView() {
        Context context = getContext();
        LinearLayout banner = new LinearLayout(context);
        banner.setOrientation(HORIZONTAL);
        banner.setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#80000000"));
        bg.setCornerRadius(dp(22));
        banner.setBackground(bg);
        banner.setPadding(dp(3), dp(3), dp(8), dp(3));

        CircleImageView avatar = new CircleImageView(context);
        avatar.setId(R.id.riv_gift_my_avatar);
        banner.addView(avatar, new LayoutParams(dp(38), dp(38)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        LayoutParams textsLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textsLp.leftMargin = dp(6);
        textsLp.rightMargin = dp(6);
        banner.addView(texts, textsLp);

        TextView userName = new TextView(context);
        userName.setId(R.id.tv_user_name);
        userName.setTextColor(Color.WHITE);
        userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        userName.setMaxWidth(dp(100));
        userName.setSingleLine(true);
        texts.addView(userName);

        TextView giftName = new TextView(context);
        giftName.setId(R.id.tv_gift_name);
        giftName.setTextColor(Color.parseColor("#FFF10A"));
        giftName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        giftName.setSingleLine(true);
        texts.addView(giftName);

        ImageView giftImg = new ImageView(context);
        giftImg.setId(R.id.iv_gift_img);
        giftImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        banner.addView(giftImg, new LayoutParams(dp(44), dp(44)));

        ImageView amount = new ImageView(context);
        amount.setId(R.id.iv_gift_amount);
        LayoutParams amountLp = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(30));
        amountLp.leftMargin = dp(4);
        amount.setAdjustViewBounds(true);
        banner.addView(amount, amountLp);
        return banner;
    }
}
