/*
 * Looks up the list and refresh views in the inflated layout, assigns them to the fragment's
 * fields, and clears those fields again on unbind.
 */
package dalravex.customer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;

import dalravex.customer.R;

public class NearPeopleFragment_ViewBinding implements Unbinder {
  private NearPeopleFragment target;

  @UiThread
  public NearPeopleFragment_ViewBinding(NearPeopleFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.xrv = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'xrv'", XRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearPeopleFragment target = this.target;
    // Unbinding a second time throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.xrv = null;
  }
}
