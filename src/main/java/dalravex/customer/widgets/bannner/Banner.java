/*
 * Shows a list of images in a ViewPager that advances by itself, with one dot per image at the
 * bottom. setImages and setImageLoader only store their values, and start() builds the adapter and
 * the dots from them. For more than one image, the adapter reports LOOP_FACTOR pages per image and
 * maps each page to an image by position % count, so the carousel can be swiped far in both
 * directions. mAutoPlayTask reposts itself every mDelayTime. Touches, detaching and attaching
 * pause it or resume it according to mAutoPlaying.
 */
package dalravex.customer.widgets.bannner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import dalravex.customer.widgets.bannner.loader.ImageLoader;

/**
 * Image carousel: pages through the images given to setImages, each loaded by the ImageLoader,
 * moving on every delay time and wrapping around, with a row of dots for the current page.
 * Dragging pauses the auto play until the finger is lifted. Call start() after setting images.
 */
public class Banner extends FrameLayout {

    /**
     * Codes for setIndicatorGravity; any value other than LEFT or RIGHT centres the dots.
     */
    public static final int INDICATOR_LEFT = 5;
    public static final int INDICATOR_CENTER = 6;
    public static final int INDICATOR_RIGHT = 7;

    /** Pages for a list of n images when it loops (n > 1): n * LOOP_FACTOR. */
    private static final int LOOP_FACTOR = 1000;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final List<Object> mImages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    private int mDelayTime = 2000;
    /**
     * Set by startAutoPlay when there is more than one image and a positive delay, and cleared by
     * stopAutoPlay. Touch handling and reattaching read it to decide whether to resume.
     */
    private boolean mAutoPlaying;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            // With one image or none there is nowhere to move, so the task stops reposting itself.
            // Each run scrolls one page forward, and the modulo makes the last image lead on to
            // the first.
            if (mImages.size() > 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        lp.leftMargin = dp(10);
        lp.rightMargin = dp(10);
        addView(mIndicator, lp);
        // Maps the virtual page back to an image index before updating the dots; e.g. page 1501 of
        // three images is image 1501 % 3 = 1.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(toRealPosition(position));
            }
        });
    }

    /**
     * Called with the index in the image list of the page that was tapped.
     */
    public interface OnBannerListener {
        void OnBannerClick(int position);
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        mImages.clear();
        if (images != null) {
            mImages.addAll(images);
        }
        return this;
    }

    /**
     * @param delayTime milliseconds each page stays before the next
     */
    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    /**
     * INDICATOR_LEFT, INDICATOR_CENTER or INDICATOR_RIGHT (the dots sit at the bottom).
     */
    public Banner setIndicatorGravity(int type) {
        int horizontal;
        if (type == INDICATOR_LEFT) {
            horizontal = Gravity.LEFT;
        } else if (type == INDICATOR_RIGHT) {
            horizontal = Gravity.RIGHT;
        } else {
            horizontal = Gravity.CENTER_HORIZONTAL;
        }
        // Reuses the FrameLayout params set in the constructor, so the margins stay and only the
        // horizontal part of the gravity changes.
        LayoutParams lp = (LayoutParams) mIndicator.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | horizontal;
        mIndicator.setLayoutParams(lp);
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Builds the pages from the current images, shows the first one and starts the auto play
     * (when there is more than one image).
     */
    public Banner start() {
        stopAutoPlay();
        mViewPager.setAdapter(new BannerPagerAdapter());
        int count = mImages.size();
        buildIndicator(count);
        if (count > 1) {
            // Starts in the middle of the loop so the user can also swipe backwards.
            mViewPager.setCurrentItem(count * LOOP_FACTOR / 2, false);
        }
        // Marks the first dot directly; with one image or none there are no dots, and this does
        // nothing.
        updateIndicator(0);
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        removeCallbacks(mAutoPlayTask);
        // With fewer than two images, or a delay of 0 or less, nothing is posted.
        if (mImages.size() > 1 && mDelayTime > 0) {
            mAutoPlaying = true;
            postDelayed(mAutoPlayTask, mDelayTime);
        }
    }

    public void stopAutoPlay() {
        mAutoPlaying = false;
        removeCallbacks(mAutoPlayTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A finger down cancels the pending advance, so the page does not move under the drag.
        // Lifting, or a cancel, reposts it with a full delay, but only when auto play is on. The
        // event is then passed on unchanged, so the pager still scrolls and clicks still fire.
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(mAutoPlayTask);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mAutoPlaying) {
            removeCallbacks(mAutoPlayTask);
            postDelayed(mAutoPlayTask, mDelayTime);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nothing stays posted while detached. mAutoPlaying is kept, so onAttachedToWindow can
        // resume the auto play.
        removeCallbacks(mAutoPlayTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoPlaying) {
            startAutoPlay();
        }
    }

    private int toRealPosition(int position) {
        int count = mImages.size();
        // An empty list maps every page to 0, and so does a single image.
        return count == 0 ? 0 : position % count;
    }

    private void buildIndicator(int count) {
        mIndicator.removeAllViews();
        if (count <= 1) {
            return;
        }
        int size = dp(6);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            mIndicator.addView(dot, lp);
        }
    }

    private void updateIndicator(int current) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            // A new oval drawable is made for each dot on every call; the current dot gets
            // Color.WHITE and the others a second colour.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == current ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            mIndicator.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int count = mImages.size();
            // More than one image gives count * LOOP_FACTOR pages, e.g. 3 images give 3000. One
            // image or none gives exactly that many pages, so those do not loop.
            return count > 1 ? count * LOOP_FACTOR : count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // realPosition is fixed when the page is created, so a tap reports that page's image
            // index. Without a loader, a plain ImageView is added and no image is put into it.
            final int realPosition = toRealPosition(position);
            ImageView imageView = mImageLoader != null
                    ? mImageLoader.createImageView(getContext()) : new ImageView(getContext());
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (mImageLoader != null) {
                mImageLoader.displayImage(getContext(), mImages.get(realPosition), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnBannerClick(realPosition);
                    }
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
