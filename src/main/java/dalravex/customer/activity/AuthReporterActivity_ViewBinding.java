/*
 * Binds the authentication wizard screen's views from its layout into the activity's fields, and
 * routes clicks on its previous and next buttons to the activity's doPrevious and doNext. The
 * constructor looks up every view and attaches the click handlers. unbind() later clears the
 * fields and removes both listeners. The two View fields keep the clickable views so unbind() can
 * reach them after the activity's fields are nulled.
 */
package dalravex.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dalravex.customer.R;

public class AuthReporterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so a null here means the bindings were already cleared.
   */
  private AuthReporterActivity target;

  /**
   * The previous button, kept only so unbind() can detach its click listener.
   */
  private View viewfd3;

  private View viewfd1;

  @UiThread
  public AuthReporterActivity_ViewBinding(AuthReporterActivity target) {
    // Searches the whole window's decor view, so the activity must have called setContentView
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthReporterActivity_ViewBinding(final AuthReporterActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has a different type, so the
    // layout must contain all six step icon and label pairs as well as the flipper.
    target.mFlipper = Utils.findRequiredViewAsType(source, R.id.flipper, "field 'mFlipper'", ViewFlipper.class);
    target.mIvStep1 = Utils.findRequiredViewAsType(source, R.id.iv_step1, "field 'mIvStep1'", ImageView.class);
    target.mTvStep1 = Utils.findRequiredViewAsType(source, R.id.tv_step1, "field 'mTvStep1'", TextView.class);
    target.mIvStep2 = Utils.findRequiredViewAsType(source, R.id.iv_step2, "field 'mIvStep2'", ImageView.class);
    target.mTvStep2 = Utils.findRequiredViewAsType(source, R.id.tv_step2, "field 'mTvStep2'", TextView.class);
    target.mIvStep3 = Utils.findRequiredViewAsType(source, R.id.iv_step3, "field 'mIvStep3'", ImageView.class);
    target.mTvStep3 = Utils.findRequiredViewAsType(source, R.id.tv_step3, "field 'mTvStep3'", TextView.class);
    target.mIvStep4 = Utils.findRequiredViewAsType(source, R.id.iv_step4, "field 'mIvStep4'", ImageView.class);
    target.mTvStep4 = Utils.findRequiredViewAsType(source, R.id.tv_step4, "field 'mTvStep4'", TextView.class);
    target.mIvStep5 = Utils.findRequiredViewAsType(source, R.id.iv_step5, "field 'mIvStep5'", ImageView.class);
    target.mTvStep5 = Utils.findRequiredViewAsType(source, R.id.tv_step5, "field 'mTvStep5'", TextView.class);
    target.mIvStep6 = Utils.findRequiredViewAsType(source, R.id.iv_step6, "field 'mIvStep6'", ImageView.class);
    target.mTvStep6 = Utils.findRequiredViewAsType(source, R.id.tv_step6, "field 'mTvStep6'", TextView.class);
    // One lookup serves both the field and the click handler; the description names both so a
    // failure message points at each.
    view = Utils.findRequiredView(source, R.id.tv_previous, "field 'mTvPrevious' and method 'doPrevious'");
    target.mTvPrevious = Utils.castView(view, R.id.tv_previous, "field 'mTvPrevious'", TextView.class);
    viewfd3 = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doPrevious();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'doNext'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    viewfd1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doNext();
      }
    });
    target.mTvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'mTvFeedback'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthReporterActivity target = this.target;
    // Calling unbind() twice fails here instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlipper = null;
    target.mIvStep1 = null;
    target.mTvStep1 = null;
    target.mIvStep2 = null;
    target.mTvStep2 = null;
    target.mIvStep3 = null;
    target.mTvStep3 = null;
    target.mIvStep4 = null;
    target.mTvStep4 = null;
    target.mIvStep5 = null;
    target.mTvStep5 = null;
    target.mIvStep6 = null;
    target.mTvStep6 = null;
    target.mTvPrevious = null;
    target.mTvNext = null;
    target.mTvFeedback = null;

    // Listeners are removed so the views stop holding a reference to the activity through the
    // anonymous handlers.
    viewfd3.setOnClickListener(null);
    viewfd3 = null;
    viewfd1.setOnClickListener(null);
    viewfd1 = null;
  }
}
