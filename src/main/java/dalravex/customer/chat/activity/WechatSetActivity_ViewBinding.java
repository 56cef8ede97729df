/*
 * Connects WechatSetActivity's annotated fields and its confirm handler to views. The one-argument
 * constructor uses the window's decor view as the lookup root. The two-argument one finds
 * ed_wechat_number, tv_set_title and tv_comfirm, and fails if any is missing or of the wrong type.
 * The confirm view is kept so unbind can detach its listener.
 */
package dalravex.customer.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dalravex.customer.R;

public class WechatSetActivity_ViewBinding implements Unbinder {
  private WechatSetActivity target;

  private View tvComfirmView;

  @UiThread
  public WechatSetActivity_ViewBinding(WechatSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WechatSetActivity_ViewBinding(final WechatSetActivity target, View source) {
    this.target = target;

    View view;
    target.mEdWechat = Utils.findRequiredViewAsType(source, R.id.ed_wechat_number, "field 'mEdWechat'", EditText.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_set_title, "field 'mTvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "method 'onClickComfirm'");
    tvComfirmView = view;
    // The debouncing listener ignores rapid repeat taps before forwarding to onClickComfirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickComfirm(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WechatSetActivity target = this.target;
    // Unbinding works once: target is cleared below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdWechat = null;
    target.mTvTip = null;

    tvComfirmView.setOnClickListener(null);
    tvComfirmView = null;
  }
}
