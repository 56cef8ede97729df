// Stand-in for shizhefei ViewPagerIndicator (com.shizhefei.view.indicator): a horizontally scrolling row of
// the adapter's tab views; a click selects a tab, the scroll bar is drawn at the selected tab and the
// transition listener styles each tab by how selected it is.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {

    private final LinearLayout mTabContainer;
    private IndicatorAdapter mAdapter;
    private OnItemSelectedListener mOnItemSelectedListener;
    private OnIndicatorItemClickListener mOnIndicatorItemClickListener;
    private OnTransitionListener mOnTransitionListener;
    private ScrollBar mScrollBar;
    private boolean mSplitAuto;
    private int mCurrentItem;
    private int mScrollPosition;
    private float mScrollOffset;

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildTabs();
        }
    };

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabContainer = new LinearLayout(context);
        mTabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mDataSetObserver);
        }
        buildTabs();
    }

    @Override
    public IndicatorAdapter getIndicatorAdapter() {
        return mAdapter;
    }

    /** When true, tabs share out the width left over when they are narrower than the view. */
    public void setSplitAuto(boolean splitAuto) {
        mSplitAuto = splitAuto;
        buildTabs();
    }

    private void buildTabs() {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            FrameLayout wrapper;
            View old = null;
            if (i < mTabContainer.getChildCount()) {
                wrapper = (FrameLayout) mTabContainer.getChildAt(i);
                old = wrapper.getChildCount() > 0 ? wrapper.getChildAt(0) : null;
            } else {
                wrapper = new FrameLayout(getContext());
                mTabContainer.addView(wrapper);
            }
            View tab = mAdapter.getView(i, old, wrapper);
            if (tab != old) {
                wrapper.removeAllViews();
                if (tab.getParent() instanceof ViewGroup) {
                    ((ViewGroup) tab.getParent()).removeView(tab);
                }
                ViewGroup.LayoutParams tabLp = tab.getLayoutParams();
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        tabLp != null ? tabLp.width : LayoutParams.WRAP_CONTENT,
                        tabLp != null ? tabLp.height : LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                wrapper.addView(tab, lp);
            }
            LinearLayout.LayoutParams wrapperLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            wrapperLp.weight = mSplitAuto ? 1 : 0;
            wrapper.setLayoutParams(wrapperLp);
            final int position = i;
            wrapper.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
        }
        while (mTabContainer.getChildCount() > count) {
            mTabContainer.removeViewAt(mTabContainer.getChildCount() - 1);
        }
        if (mCurrentItem >= count) {
            mCurrentItem = Math.max(0, count - 1);
        }
        mScrollPosition = mCurrentItem;
        mScrollOffset = 0;
        updateTabs();
    }

    private View getTabView(int position) {
        FrameLayout wrapper = (FrameLayout) mTabContainer.getChildAt(position);
        return wrapper != null && wrapper.getChildCount() > 0 ? wrapper.getChildAt(0) : wrapper;
    }

    private void onTabClick(int position) {
        View tab = getTabView(position);
        if (mOnIndicatorItemClickListener != null && mOnIndicatorItemClickListener.onItemClick(tab, position)) {
            return;
        }
        int pre = mCurrentItem;
        setCurrentItem(position, true);
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(tab, position, pre);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        int count = mTabContainer.getChildCount();
        if (count > 0) {
            item = Math.max(0, Math.min(item, count - 1));
        }
        mCurrentItem = item;
        mScrollPosition = item;
        mScrollOffset = 0;
        updateTabs();
        scrollToTab(item, anim);
    }

    @Override
    public int getCurrentItem() {
        return mCurrentItem;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mScrollPosition = position;
        mScrollOffset = positionOffset;
        updateTabs();
    }

    /** Selected state and transition of every tab, from the scroll position. */
    private void updateTabs() {
        int count = mTabContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            float percent;
            if (i == mScrollPosition) {
                percent = 1 - mScrollOffset;
            } else if (i == mScrollPosition + 1) {
                percent = mScrollOffset;
            } else {
                percent = 0;
            }
            View tab = getTabView(i);
            tab.setSelected(i == mCurrentItem);
            if (mOnTransitionListener != null) {
                mOnTransitionListener.onTransition(tab, i, percent);
            }
        }
        invalidate();
    }

    private void scrollToTab(final int position, final boolean anim) {
        post(new Runnable() {
            @Override
            public void run() {
                View wrapper = mTabContainer.getChildAt(position);
                if (wrapper == null) {
                    return;
                }
                int x = wrapper.getLeft() + wrapper.getWidth() / 2 - getWidth() / 2;
                if (anim) {
                    smoothScrollTo(Math.max(0, x), 0);
                } else {
                    scrollTo(Math.max(0, x), 0);
                }
            }
        });
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    @Override
    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener listener) {
        mOnIndicatorItemClickListener = listener;
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        mOnTransitionListener = listener;
        updateTabs();
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        mScrollBar = scrollBar;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = mTabContainer.getChildCount();
        if (mScrollBar == null || count == 0) {
            return;
        }
        View current = mTabContainer.getChildAt(Math.max(0, Math.min(mScrollPosition, count - 1)));
        View next = mTabContainer.getChildAt(Math.max(0, Math.min(mScrollPosition + 1, count - 1)));
        float left = current.getLeft() + (next.getLeft() - current.getLeft()) * mScrollOffset;
        float right = current.getRight() + (next.getRight() - current.getRight()) * mScrollOffset;
        float offsetX = mTabContainer.getLeft();
        float offsetY = mTabContainer.getTop();
        mScrollBar.draw(canvas, offsetX + left, offsetY + current.getTop(), offsetX + right, offsetY + current.getBottom());
    }
}
