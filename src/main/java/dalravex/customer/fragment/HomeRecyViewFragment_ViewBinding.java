/*
 * Binds HomeRecyViewFragment's views to its fields and routes clicks on the filter label to
 * onClickView. The constructor performs every lookup; unbind then clears those fields and the
 * click listener, and may run only once.
 */
package dalravex.customer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dalravex.customer.R;
import dalravex.customer.chat.view.ScrollControlViewPager;
import dalravex.customer.widgets.bannner.Banner;
import dalravex.customer.widgets.viewpager.ScrollableLayout;

public class HomeRecyViewFragment_ViewBinding implements Unbinder {
  private HomeRecyViewFragment target;

  private View mTvFilterView;

  /**
   * Each lookup fails with an error naming the field if the id is missing or has the wrong type.
   * The filter label is bound both as a field and as a click source.
   */
  @UiThread
  public HomeRecyViewFragment_ViewBinding(final HomeRecyViewFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyTag = Utils.findRequiredViewAsType(source, R.id.recy_tag, "field 'mRecyTag'", RecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ScrollControlViewPager.class);
    target.mScorllabLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'mScorllabLayout'", ScrollableLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.tv_filter_tip, "field 'mTvFilter' and method 'onClickView'");
    target.mTvFilter = Utils.castView(view, R.id.tv_filter_tip, "field 'mTvFilter'", TextView.class);
    mTvFilterView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  /**
   * Nulls every bound field and removes the click listener. A second call throws
   * IllegalStateException, because target has already been cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeRecyViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyTag = null;
    target.mViewPager = null;
    target.mScorllabLayout = null;
    target.mBanner = null;
    target.mTvFilter = null;
    target.mSwipeLayout = null;

    mTvFilterView.setOnClickListener(null);
    mTvFilterView = null;
  }
}
