/*
 * Binds the five view fields of IntegrationListActivity by id and sends clicks on the month label
 * to selectTime; unbind clears the fields and that listener.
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

public class IntegrationListActivity_ViewBinding implements Unbinder {
  private IntegrationListActivity target;

  /**
   * Holds the month label so that unbind can take its click listener off.
   */
  private View view7f090817;

  @UiThread
  public IntegrationListActivity_ViewBinding(IntegrationListActivity target) {
    // Searches the window decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegrationListActivity_ViewBinding(final IntegrationListActivity target, View source) {
    this.target = target;

    View view;
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'mRefreshView'", XRefreshView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mTvYear'", TextView.class);
    // The month label is both a field and a click target, so it is found once, cast for mTvMonth
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_month, "field 'mTvMonth' and method 'selectTime'");
    target.mTvMonth = Utils.castView(view, R.id.tv_month, "field 'mTvMonth'", TextView.class);
    view7f090817 = view;
    // Debounced: a repeat tap before the first is handled does not open a second picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTime();
      }
    });
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegrationListActivity target = this.target;
    // Unbinding twice throws, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshView = null;
    target.mRecyclerView = null;
    target.mTvYear = null;
    target.mTvMonth = null;
    target.mTvTotal = null;

    view7f090817.setOnClickListener(null);
    view7f090817 = null;
  }
}
