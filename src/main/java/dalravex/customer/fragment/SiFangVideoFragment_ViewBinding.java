/*
 * Looks up the RecyclerView with id recyclerview in the inflated view and stores it on
 * SiFangVideoFragment, then clears it again when unbind() runs.
 */
package dalravex.customer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dalravex.customer.R;

/**
 * Connects SiFangVideoFragment's list field to the inflated layout. unbind() clears it again.
 */
public class SiFangVideoFragment_ViewBinding implements Unbinder {
  private SiFangVideoFragment target;

  @UiThread
  public SiFangVideoFragment_ViewBinding(SiFangVideoFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SiFangVideoFragment target = this.target;
    // target doubles as the bound flag: clearing it below makes a second unbind() fail here
    // instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
