/*
 * Connects SettingActivity to its layout. It looks up each required view under a root, assigns
 * five view fields on the activity, and gives ten views click listeners that call the matching
 * activity method. Each clickable view is also kept in its own field so that unbind can remove its
 * listener; unbind then clears the activity's fields. unbind may run once, and a second call
 * throws. The root is either the activity's decor view or a view passed in by the caller.
 */
package dalravex.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dalravex.customer.R;
import dalravex.customer.widgets.SwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind; a null here means the bindings are already
   * cleared.
   */
  private SettingActivity target;

  /**
   * This field and the nine below hold the clickable views, one per click binding, so unbind can
   * detach their listeners.
   */
  private View view7f09076a;

  private View view7f090802;

  private View view7f0903b7;

  private View view7f0903b0;

  private View view7f0903e8;

  private View view7f0907bf;

  private View view7f0903f8;

  private View view7f0903f9;

  private View view7f0903b6;

  private View view7f0903cb;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as root, so every id is looked up across the activity's whole
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted field and method names if the id is missing from the
    // layout. tv_cache_size is both the mTvCache field and the clearCache trigger, so a single
    // lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_cache_size, "field 'mTvCache' and method 'clearCache'");
    target.mTvCache = Utils.castView(view, R.id.tv_cache_size, "field 'mTvCache'", TextView.class);
    view7f09076a = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before forwarding to the activity
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearCache();
      }
    });
    // Views used only as fields are looked up with their expected type and get no listener.
    target.mTvVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'mTvVersionCode'", TextView.class);
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'mSwitchButton'", SwitchButton.class);
    target.mChatBtnLayout = Utils.findRequiredViewAsType(source, R.id.re_chat_layout, "field 'mChatBtnLayout'", RelativeLayout.class);
    target.mTvVideoHint = Utils.findRequiredViewAsType(source, R.id.tv_video_hint, "field 'mTvVideoHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'logout'");
    view7f090802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_blacklist, "method 'blackList'");
    view7f0903b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.blackList();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_aboutus, "method 'aboutUs'");
    view7f0903b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aboutUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_rule, "method 'rules'");
    view7f0903e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rules();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_float_window, "method 'floatWindow'");
    view7f0907bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.floatWindow();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_upload, "method 'upload'");
    view7f0903f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upload();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_version, "method 'onCilckVersion'");
    view7f0903f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onCilckVersion is the only handler that receives the clicked view.
        target.onCilckVersion(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bind_phone, "method 'onBandPhone'");
    view7f0903b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBandPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_feedback, "method 'onFeedback'");
    view7f0903cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedback();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Guards against a second unbind after the target has been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCache = null;
    target.mTvVersionCode = null;
    target.mSwitchButton = null;
    target.mChatBtnLayout = null;
    target.mTvVideoHint = null;

    // Each listener is removed because the listener holds a reference back to the activity; the
    // field is then nulled.
    view7f09076a.setOnClickListener(null);
    view7f09076a = null;
    view7f090802.setOnClickListener(null);
    view7f090802 = null;
    view7f0903b7.setOnClickListener(null);
    view7f0903b7 = null;
    view7f0903b0.setOnClickListener(null);
    view7f0903b0 = null;
    view7f0903e8.setOnClickListener(null);
    view7f0903e8 = null;
    view7f0907bf.setOnClickListener(null);
    view7f0907bf = null;
    view7f0903f8.setOnClickListener(null);
    view7f0903f8 = null;
    view7f0903f9.setOnClickListener(null);
    view7f0903f9 = null;
    view7f0903b6.setOnClickListener(null);
    view7f0903b6 = null;
    view7f0903cb.setOnClickListener(null);
    view7f0903cb = null;
  }
}
