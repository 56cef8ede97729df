/*
 * Binds the four requirement-description labels of the sample screen and routes clicks on the
 * confirm button to auth(). The four fields and the button's listener are cleared again in
 * unbind().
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

public class AuthSampleActivity_ViewBinding implements Unbinder {
  private AuthSampleActivity target;

  /**
   * The confirm button, held only so unbind() can detach its listener.
   */
  private View viewfi5;

  @UiThread
  public AuthSampleActivity_ViewBinding(AuthSampleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthSampleActivity_ViewBinding(final AuthSampleActivity target, View source) {
    this.target = target;

    View view;
    target.mTvDesStep2 = Utils.findRequiredViewAsType(source, R.id.tv_des_step2, "field 'mTvDesStep2'", TextView.class);
    target.mTvDesStep3 = Utils.findRequiredViewAsType(source, R.id.tv_des_step3, "field 'mTvDesStep3'", TextView.class);
    target.mTvDesStep4 = Utils.findRequiredViewAsType(source, R.id.tv_des_step4, "field 'mTvDesStep4'", TextView.class);
    target.mTvDesStep5 = Utils.findRequiredViewAsType(source, R.id.tv_des_step5, "field 'mTvDesStep5'", TextView.class);
    // The button has no field in the activity, so the lookup is used only for the click handler.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'auth'");
    viewfi5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.auth();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthSampleActivity target = this.target;
    // Repeated unbind() calls throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDesStep2 = null;
    target.mTvDesStep3 = null;
    target.mTvDesStep4 = null;
    target.mTvDesStep5 = null;

    // Removing the listener drops the handler's reference to the activity.
    viewfi5.setOnClickListener(null);
    viewfi5 = null;
  }
}
