/*
 * Wires ComplainActivity to its layout with Butter Knife. Four views are looked up under a root
 * and stored in the activity's fields. Taps on the reason row go to showReason() and taps on the
 * commit view go to commit(). unbind() clears those fields and both listeners, and throws if it is
 * called a second time.
 */
package dalravex.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dalravex.customer.R;

public class ComplainActivity_ViewBinding implements Unbinder {
  private ComplainActivity target;

  private View view7f0903e3;

  private View view7f09078a;

  @UiThread
  public ComplainActivity_ViewBinding(ComplainActivity target) {
    // Using the decor view as root means the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplainActivity_ViewBinding(final ComplainActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if an id is missing or the view has another class.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", EditText.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'mTvReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_reason, "method 'showReason'");
    view7f0903e3 = view;
    // Debouncing drops taps that come right after an accepted one, so a fast double tap on either
    // view runs its method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showReason();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'commit'");
    view7f09078a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplainActivity target = this.target;
    // Once target is null the binding is spent, and any later unbind() fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mTvCount = null;
    target.mRecyclerView = null;
    target.mTvReason = null;

    // Clearing the listeners stops the views from holding the handlers, which hold the activity.
    view7f0903e3.setOnClickListener(null);
    view7f0903e3 = null;
    view7f09078a.setOnClickListener(null);
    view7f09078a = null;
  }
}
