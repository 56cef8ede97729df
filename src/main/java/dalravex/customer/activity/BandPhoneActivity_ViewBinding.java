/*
 * Connects a BandPhoneActivity to its views. It looks up the phone label, the countdown code
 * button and the code input under a root view, writes them into the activity's fields, and routes
 * taps on the OK view to commit(). unbind() undoes all of this, releasing the views and the click
 * handler so the activity's fields stop holding them.
 */
package dalravex.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dalravex.customer.R;
import dalravex.customer.widgets.CountDownTextView;

public class BandPhoneActivity_ViewBinding implements Unbinder {
  private BandPhoneActivity target;

  private View viewTvOk;

  @UiThread
  public BandPhoneActivity_ViewBinding(BandPhoneActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BandPhoneActivity_ViewBinding(final BandPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'mTvGetCode'", CountDownTextView.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'commit'");
    viewTvOk = view;
    // The debouncing listener ignores rapid repeat taps, so one burst of clicks leads to a single
    // commit() call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BandPhoneActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPhone = null;
    target.mTvGetCode = null;
    target.mTvCode = null;

    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
  }
}
