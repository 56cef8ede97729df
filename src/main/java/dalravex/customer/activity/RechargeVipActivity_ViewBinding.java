/*
 * Connects RechargeVipActivity's price and privilege grids and its pay button to views found under
 * the given root, and unbind releases them. The one-argument constructor uses the window's decor
 * view as that root. Every lookup is required, so a layout missing any of these ids fails at bind
 * time.
 */
package dalravex.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dalravex.customer.R;
import dalravex.customer.widgets.MyGridView;

public class RechargeVipActivity_ViewBinding implements Unbinder {
  private RechargeVipActivity target;

  private View view2131298380;

  @UiThread
  public RechargeVipActivity_ViewBinding(RechargeVipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeVipActivity_ViewBinding(final RechargeVipActivity target, View source) {
    this.target = target;

    View view;
    target.mGridPrice = Utils.findRequiredViewAsType(source, R.id.gv_price, "field 'mGridPrice'", MyGridView.class);
    target.mGridPrivilege = Utils.findRequiredViewAsType(source, R.id.gv_privilege, "field 'mGridPrivilege'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'pay'");
    view2131298380 = view;
    // The debouncing listener drops a click that follows another too closely, so one double tap
    // does not open two pay dialogs.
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
    RechargeVipActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridPrice = null;
    target.mGridPrivilege = null;

    // Removing the listener stops the view from holding the activity through the captured target.
    view2131298380.setOnClickListener(null);
    view2131298380 = null;
  }
}
