/*
 * Connects RechargeDiamondActivity's grid and two text fields to views found by ID under a root
 * view and sends clicks on the pay view to pay; unbind undoes both. The one-argument constructor
 * uses the activity window's decor view as that root.
 */
package dalravex.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dalravex.customer.R;
import dalravex.customer.widgets.MyGridView;

public class RechargeDiamondActivity_ViewBinding implements Unbinder {
  private RechargeDiamondActivity target;

  private View tvPayView;

  @UiThread
  public RechargeDiamondActivity_ViewBinding(RechargeDiamondActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeDiamondActivity_ViewBinding(final RechargeDiamondActivity target, View source) {
    this.target = target;

    View view;
    target.mGridPrice = Utils.findRequiredViewAsType(source, R.id.gv_price, "field 'mGridPrice'", MyGridView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'mTvIntroduce'", TextView.class);
    // The pay view has no field in the activity; it is kept here only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'pay'");
    tvPayView = view;
    // The debouncing listener filters rapid repeat taps before pay runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeDiamondActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridPrice = null;
    target.mTvPrice = null;
    target.mTvIntroduce = null;

    // Detaching the listener stops later taps from calling pay on an activity whose fields are now
    // null.
    tvPayView.setOnClickListener(null);
    tvPayView = null;
  }
}
