/*
 * Binds the return button and the title bar of HomeRankActivity and routes return-button clicks to
 * its onClick; unbind drops both fields and the listener.
 */
package dalravex.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dalravex.customer.R;

public class HomeRankActivity_ViewBinding implements Unbinder {
  private HomeRankActivity target;

  /**
   * Keeps the return button so that unbind can remove its click listener.
   */
  private View view7f0905ee;

  @UiThread
  public HomeRankActivity_ViewBinding(HomeRankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeRankActivity_ViewBinding(final HomeRankActivity target, View source) {
    this.target = target;

    View view;
    // Looked up once, then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.return_btn, "field 'returnBtn' and method 'onClick'");
    target.returnBtn = Utils.castView(view, R.id.return_btn, "field 'returnBtn'", ImageButton.class);
    view7f0905ee = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a double tap does not call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.returnBtn = null;
    target.rlTitle = null;

    // The listener holds the final target, so clearing it stops the button from referring to the
    // activity.
    view7f0905ee.setOnClickListener(null);
    view7f0905ee = null;
  }
}
