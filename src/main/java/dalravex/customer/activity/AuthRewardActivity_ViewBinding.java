/*
 * Binds the invite-code input of the reward screen and routes clicks on the confirm button to
 * auth(), with a debounced listener that unbind() later detaches.
 */
package dalravex.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dalravex.customer.R;

public class AuthRewardActivity_ViewBinding implements Unbinder {
  private AuthRewardActivity target;

  private View viewfi5;

  @UiThread
  public AuthRewardActivity_ViewBinding(AuthRewardActivity target) {
    // Uses the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthRewardActivity_ViewBinding(final AuthRewardActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id or it is not an EditText.
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.ed_invatecode, "field 'mEditCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'auth'");
    // The confirm button is kept only so unbind() can remove its listener.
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
    AuthRewardActivity target = this.target;
    // A second unbind() throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditCode = null;

    viewfi5.setOnClickListener(null);
    viewfi5 = null;
  }
}
