/*
 * Fills SetVipActivity's two switch fields and its user-details row from the views in its layout,
 * and sets all three back to null on unbind.
 */
package dalravex.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dalravex.customer.R;
import dalravex.customer.widgets.SwitchButton;

public class SetVipActivity_ViewBinding implements Unbinder {
  private SetVipActivity target;

  @UiThread
  public SetVipActivity_ViewBinding(SetVipActivity target) {
    // The one-argument form looks the views up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetVipActivity_ViewBinding(SetVipActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // the wrong type.
    target.mAccountSwitBtn = Utils.findRequiredViewAsType(source, R.id.switch_account_btn, "field 'mAccountSwitBtn'", SwitchButton.class);
    target.mUserDetaisSwitBtn = Utils.findRequiredViewAsType(source, R.id.switch_user_btn, "field 'mUserDetaisSwitBtn'", SwitchButton.class);
    target.mReUserLayout = Utils.findRequiredViewAsType(source, R.id.re_layout_user, "field 'mReUserLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetVipActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means this binding no longer holds the activity once the fields
    // are cleared.
    this.target = null;

    target.mAccountSwitBtn = null;
    target.mUserDetaisSwitBtn = null;
    target.mReUserLayout = null;
  }
}
