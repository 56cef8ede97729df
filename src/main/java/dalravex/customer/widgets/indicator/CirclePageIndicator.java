/*
 * Draws one circle per page of a ViewPager, plus a filled circle that slides between them as the
 * pager scrolls. setViewPager hooks a page listener to the pager and a data-set observer to its
 * adapter. The listener stores the current page and scroll fraction and redraws. The observer
 * measures and draws again when the adapter reports a change. onMeasure and onDraw both size and
 * place the circles from the same radius, so the row they compute matches.
 */
package dalravex.customer.widgets.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A row of circles, one per page of a ViewPager, centred in the view's padded area; the filled
 * circle follows the pager while it scrolls.
 */
public class CirclePageIndicator extends View {

    private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Circle radius in px (3 dp); the spacing and the measured size are both multiples of it.
     */
    private final float mRadius;
    private ViewPager mViewPager;
    private PagerAdapter mAdapter;
    private int mCurrentPage;
    /**
     * How far, from 0 up to 1, the pager has moved from mCurrentPage toward the next page; 0 when
     * the pager is at rest.
     */
    private float mPageOffset;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mCurrentPage = position;
            mPageOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            // During a scroll, onPageScrolled moves the fill. Only a selection made while the
            // pager is at rest jumps the fill straight to the new page.
            if (mPageOffset == 0) {
                mCurrentPage = position;
                invalidate();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        mPaintPage.setColor(Color.parseColor("#66FFFFFF"));
        mPaintFill.setColor(Color.WHITE);
    }

    /**
     * Follows pager, which must already have its adapter.
     */
    public void setViewPager(ViewPager pager) {
        if (mViewPager == pager) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mViewPager = pager;
        // The adapter is read once, here; from then on its registered observer keeps the page
        // count current.
        mAdapter = pager == null ? null : pager.getAdapter();
        if (pager != null) {
            pager.addOnPageChangeListener(mPageListener);
            mCurrentPage = pager.getCurrentItem();
        }
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // A newly set pager starts at rest, on its current item.
        mPageOffset = 0;
        requestLayout();
        invalidate();
    }

    private int pageCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        // The row is count diameters plus count-1 gaps of two radii, plus 1 px lost to truncation.
        // For 3 pages at r = 6 px: 36 + 24 + 1 = 61 px, plus padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius + Math.max(0, count - 1) * 2 * mRadius + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        // With one page or none, nothing is drawn, although onMeasure still reserves room for the
        // row.
        if (count <= 1) {
            return;
        }
        // Circle centres are four radii apart.
        float step = mRadius * 4;
        float rowWidth = (count - 1) * step;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float startX = getPaddingLeft() + (contentWidth - rowWidth) / 2;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * step, cy, mRadius, mPaintPage);
        }
        // The offset interpolates the fill position. On page 1 with offset 0.5, it lands at startX
        // + 1.5 steps, midway between circles 1 and 2.
        float fillX = startX + (mCurrentPage + mPageOffset) * step;
        canvas.drawCircle(fillX, cy, mRadius, mPaintFill);
    }
}
