/*
 * Connects OrderListActivity's view fields to views found by ID under a root view and sends clicks
 * on the year-month label to selectTime; unbind undoes both. The one-argument constructor uses the
 * activity window's decor view as that root.
 */
package dalravex.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;

import dalravex.customer.R;

public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  private View tvMonthAndYearView;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(final OrderListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the ID is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'mRefreshView'", XRefreshView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    // One view serves as both a field and a click target, so it is also kept in tvMonthAndYearView
    // for unbind to detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_month_and_year, "field 'mTvMonthAndYear' and method 'selectTime'");
    target.mTvMonthAndYear = Utils.castView(view, R.id.tv_month_and_year, "field 'mTvMonthAndYear'", TextView.class);
    tvMonthAndYearView = view;
    // Clicks pass through a debouncing listener, so rapid repeat taps are filtered before
    // selectTime runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTime();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshView = null;
    target.mRecyclerView = null;
    target.mTvTotal = null;
    target.mTvMonthAndYear = null;

    tvMonthAndYearView.setOnClickListener(null);
    tvMonthAndYearView = null;
  }
}
