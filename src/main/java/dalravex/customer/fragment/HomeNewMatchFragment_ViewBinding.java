/*
 * Binds the views of HomeNewMatchFragment from an inflated layout and later releases them. The
 * constructor finds each required view by id, stores it in the fragment's field, and sends clicks
 * on the filter tip to onClickView through a debouncing listener. unbind nulls those fields and
 * removes the click listener, and it may run only once.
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

public class HomeNewMatchFragment_ViewBinding implements Unbinder {
  private HomeNewMatchFragment target;

  /**
   * Kept so unbind can remove the click listener from the filter tip view.
   */
  private View view7f0907ba;

  @UiThread
  public HomeNewMatchFragment_ViewBinding(final HomeNewMatchFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyTag = Utils.findRequiredViewAsType(source, R.id.recy_tag, "field 'mRecyTag'", RecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ScrollControlViewPager.class);
    target.mScorllabLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'mScorllabLayout'", ScrollableLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    // The view is found once, so the same instance fills mTvFilter and receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_filter_tip, "field 'mTvFilter' and method 'onClickView'");
    target.mTvFilter = Utils.castView(view, R.id.tv_filter_tip, "field 'mTvFilter'", TextView.class);
    view7f0907ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNewMatchFragment target = this.target;
    // The first unbind sets target to null, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyTag = null;
    target.mViewPager = null;
    target.mScorllabLayout = null;
    target.mBanner = null;
    target.mTvFilter = null;
    target.mSwipeLayout = null;

    view7f0907ba.setOnClickListener(null);
    view7f0907ba = null;
  }
}
