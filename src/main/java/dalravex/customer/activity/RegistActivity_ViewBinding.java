/*
 * Connects RegistActivity's phone, code and password fields, its code button and its submit button
 * to views found under the given root. It also routes clicks on the submit button and three text
 * links to regist, protocal, rules and secrectTip. The one-argument constructor uses the window's
 * decor view as that root. Every lookup is required, so a layout missing any of these ids fails at
 * bind time. unbind clears the five fields and the four listeners, and it may run only once.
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

public class RegistActivity_ViewBinding implements Unbinder {
  private RegistActivity target;

  private View view2131298428;

  private View view2131298408;

  private View view2131298472;

  private View view2131298456;

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    View view;
    // The code button gets no click binding here; RegistActivity attaches that listener itself in
    // initContent.
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", EditText.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", EditText.class);
    target.mTvPswd = Utils.findRequiredViewAsType(source, R.id.tv_pswd, "field 'mTvPswd'", EditText.class);
    target.mTvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'mTvGetCode'", CountDownTextView.class);
    // tv_regist is looked up once and used both for the mTvSubmit field, cast to TextView, and as
    // the view whose click calls regist.
    view = Utils.findRequiredView(source, R.id.tv_regist, "field 'mTvSubmit' and method 'regist'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_regist, "field 'mTvSubmit'", TextView.class);
    view2131298428 = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap does
    // not send two registration requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.regist();
      }
    });
    // The three text links below follow the same pattern: a required lookup, a stored view
    // reference for unbind, and a debounced click that calls one activity method.
    view = Utils.findRequiredView(source, R.id.tv_protocal, "method 'protocal'");
    view2131298408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.protocal();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule_green, "method 'rules'");
    view2131298456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rules();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_secrect_tip, "method 'secrectTip'");
    view2131298472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.secrectTip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistActivity target = this.target;
    // A second call throws, because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPhone = null;
    target.mTvCode = null;
    target.mTvPswd = null;
    target.mTvGetCode = null;
    target.mTvSubmit = null;

    // Each listener captures the activity through the final target parameter, so it is removed
    // before its view reference is dropped. This keeps the views from holding the activity after
    // unbind.
    view2131298428.setOnClickListener(null);
    view2131298428 = null;
    view2131298408.setOnClickListener(null);
    view2131298408 = null;
    view2131298456.setOnClickListener(null);
    view2131298456 = null;
    view2131298472.setOnClickListener(null);
    view2131298472 = null;
  }
}
