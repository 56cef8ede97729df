/*
 * Binds SuggestionActivity's fields to views found by id under a root view, and attaches debounced
 * click listeners that call openWechat and commit. The clickable views are kept so that unbind can
 * detach those listeners and null every bound field. unbind may run only once; a second call
 * throws.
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

public class SuggestionActivity_ViewBinding implements Unbinder {
  private SuggestionActivity target;

  private View view2131298548;

  private View view2131298186;

  @UiThread
  public SuggestionActivity_ViewBinding(SuggestionActivity target) {
    // Uses the activity window's decor view as the lookup root, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuggestionActivity_ViewBinding(final SuggestionActivity target, View source) {
    this.target = target;

    View view;
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", EditText.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    // Each lookup is required: a missing id makes ButterKnife throw, and the quoted text names the
    // field or method that needed the view.
    view = Utils.findRequiredView(source, R.id.tv_towechat, "field 'mTvWechatCode' and method 'openWechat'");
    target.mTvWechatCode = Utils.castView(view, R.id.tv_towechat, "field 'mTvWechatCode'", TextView.class);
    view2131298548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openWechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'commit'");
    view2131298186 = view;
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
    SuggestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here is what makes a repeated unbind fail the null check above.
    this.target = null;

    target.mTvContent = null;
    target.mTvCount = null;
    target.mTvWechatCode = null;

    view2131298548.setOnClickListener(null);
    view2131298548 = null;
    view2131298186.setOnClickListener(null);
    view2131298186 = null;
  }
}
