/*
 * Connects SelectorLoginActivity's view fields to views found under a root view and routes taps on
 * the three buttons to its onClick, then releases everything in unbind. A constructor must run
 * before the fields are used, and unbind works once; a second call throws.
 */
package dalravex.customer.activity.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dalravex.customer.R;

public class SelectorLoginActivity_ViewBinding implements Unbinder {
  private SelectorLoginActivity target;

  /**
   * Each of these three fields keeps a tapped view so that unbind can remove its listener.
   */
  private View view7f090455;

  private View view7f090472;

  private View view7f0908ee;

  @UiThread
  public SelectorLoginActivity_ViewBinding(SelectorLoginActivity target) {
    // The window's decor view serves as the root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectorLoginActivity_ViewBinding(final SelectorLoginActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent, and the quoted text names the field in that
    // error.
    target.imgApp = Utils.findRequiredViewAsType(source, R.id.img_app, "field 'imgApp'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_phone_login, "field 'llPhoneLogin' and method 'onClick'");
    target.llPhoneLogin = Utils.castView(view, R.id.ll_phone_login, "field 'llPhoneLogin'", LinearLayout.class);
    view7f090455 = view;
    // The debouncing listener drops a tap that comes too soon after one already handled, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weixin_login, "field 'llWeixinLogin' and method 'onClick'");
    target.llWeixinLogin = Utils.castView(view, R.id.ll_weixin_login, "field 'llWeixinLogin'", LinearLayout.class);
    view7f090472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_register, "field 'tvToRegister' and method 'onClick'");
    target.tvToRegister = Utils.castView(view, R.id.tv_to_register, "field 'tvToRegister'", TextView.class);
    view7f0908ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectorLoginActivity target = this.target;
    // Clearing target marks the binding as released, and any later call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgApp = null;
    target.llPhoneLogin = null;
    target.llWeixinLogin = null;
    target.tvToRegister = null;

    // Removing the listeners means the views no longer call back into the activity.
    view7f090455.setOnClickListener(null);
    view7f090455 = null;
    view7f090472.setOnClickListener(null);
    view7f090472 = null;
    view7f0908ee.setOnClickListener(null);
    view7f0908ee = null;
  }
}
