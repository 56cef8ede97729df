/*
 * Connects WalletActivity's annotated fields to views in a view tree and routes clicks on four of
 * those views to its onClick. The constructor looks up each required view by id, casts it to the
 * field's type and stores it on the target. Each clickable view also gets a listener that forwards
 * to target.onClick. unbind reverses this by nulling the target's fields and removing the
 * listeners, and it may run only once per binding.
 */
package dalravex.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dalravex.customer.R;

public class WalletActivity_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can clear the fields; unbind sets it to null, which marks the binding as
   * used up.
   */
  private WalletActivity target;

  /**
   * References to the four clickable views are kept separately so that unbind can still remove
   * their listeners after the target's fields are cleared.
   */
  private View returnBtnView;
  private View layoutTotalNumsView;
  private View layoutScoreNumsView;
  private View layoutEarnNumsView;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method only for the error raised when the id is
    // missing or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.return_btn, "field 'returnBtn' and method 'onClick'");
    target.returnBtn = Utils.castView(view, R.id.return_btn, "field 'returnBtn'", ImageButton.class);
    returnBtnView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // fast double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one step, and nothing is kept for them
    // beyond the target field.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvTotalNums = Utils.findRequiredViewAsType(source, R.id.tv_total_nums, "field 'tvTotalNums'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_total_nums, "field 'layoutTotalNums' and method 'onClick'");
    target.layoutTotalNums = Utils.castView(view, R.id.layout_total_nums, "field 'layoutTotalNums'", LinearLayout.class);
    layoutTotalNumsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvScoreNums = Utils.findRequiredViewAsType(source, R.id.tv_score_nums, "field 'tvScoreNums'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_score_nums, "field 'layoutScoreNums' and method 'onClick'");
    target.layoutScoreNums = Utils.castView(view, R.id.layout_score_nums, "field 'layoutScoreNums'", LinearLayout.class);
    layoutScoreNumsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEarnNums = Utils.findRequiredViewAsType(source, R.id.tv_earn_nums, "field 'tvEarnNums'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_earn_nums, "field 'layoutEarnNums' and method 'onClick'");
    target.layoutEarnNums = Utils.castView(view, R.id.layout_earn_nums, "field 'layoutEarnNums'", LinearLayout.class);
    layoutEarnNumsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.returnBtn = null;
    target.rlTitle = null;
    target.tvTotalNums = null;
    target.layoutTotalNums = null;
    target.tvScoreNums = null;
    target.layoutScoreNums = null;
    target.tvEarnNums = null;
    target.layoutEarnNums = null;
    target.rvData = null;

    // Listeners are removed through the saved views rather than through the target, since the
    // target's fields are already null at this point.
    returnBtnView.setOnClickListener(null);
    returnBtnView = null;
    layoutTotalNumsView.setOnClickListener(null);
    layoutTotalNumsView = null;
    layoutScoreNumsView.setOnClickListener(null);
    layoutScoreNumsView = null;
    layoutEarnNumsView.setOnClickListener(null);
    layoutEarnNumsView = null;
  }
}
