/*
 * Connects LoginPhoneActivity to its layout. The constructor fills the two EditText fields and
 * sets debounced click listeners that call login, forget and regist. unbind undoes all of this.
 * The three clicked views are kept in fields so that unbind can detach their listeners, and one
 * binding can be unbound only once.
 */
package dalravex.customer.activity.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dalravex.customer.R;

public class LoginPhoneActivity_ViewBinding implements Unbinder {
  private LoginPhoneActivity target;

  private View viewTvLogin;

  private View viewTvForget;

  private View viewTvToRegister;

  @UiThread
  public LoginPhoneActivity_ViewBinding(LoginPhoneActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginPhoneActivity_ViewBinding(final LoginPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent or holds another view type; the quoted text names the field in
    // the error message.
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", EditText.class);
    target.mTvPswd = Utils.findRequiredViewAsType(source, R.id.tv_pswd, "field 'mTvPswd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'login'");
    viewTvLogin = view;
    // The debouncing listener drops rapid repeat clicks, which keeps a double tap from sending two
    // login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "method 'forget'");
    viewTvForget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forget();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_register, "method 'regist'");
    viewTvToRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.regist();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginPhoneActivity target = this.target;
    // Because target is nulled before the fields are cleared, a second unbind throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPhone = null;
    target.mTvPswd = null;

    // Removing each listener drops the anonymous class's reference to the activity.
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
    viewTvForget.setOnClickListener(null);
    viewTvForget = null;
    viewTvToRegister.setOnClickListener(null);
    viewTvToRegister = null;
  }
}
