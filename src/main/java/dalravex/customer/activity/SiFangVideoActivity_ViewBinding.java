/*
 * Fills eleven view fields of SiFangVideoActivity from its layout by id and clears them again in
 * unbind; it attaches no listeners. Each lookup throws an exception naming the field if the layout
 * lacks the id or holds a view of another type. A layout change that drops one of these ids
 * therefore breaks the activity at bind time.
 */
package dalravex.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dalravex.customer.R;
import dalravex.customer.widgets.SuperSwipeRefreshLayout;

public class SiFangVideoActivity_ViewBinding implements Unbinder {
  private SiFangVideoActivity target;

  @UiThread
  public SiFangVideoActivity_ViewBinding(SiFangVideoActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SiFangVideoActivity_ViewBinding(SiFangVideoActivity target, View source) {
    // Held so unbind knows which activity's fields to clear.
    this.target = target;

    // The fields are package-private, so this class, in the same package, can assign them
    // directly.
    target.returnBtn = Utils.findRequiredViewAsType(source, R.id.return_btn, "field 'returnBtn'", ImageButton.class);
    target.jmuiTitleLeft = Utils.findRequiredViewAsType(source, R.id.jmui_title_left, "field 'jmuiTitleLeft'", TextView.class);
    target.jmuiTitleTv = Utils.findRequiredViewAsType(source, R.id.jmui_title_tv, "field 'jmuiTitleTv'", TextView.class);
    target.jmuiCommitBtn = Utils.findRequiredViewAsType(source, R.id.jmui_commit_btn, "field 'jmuiCommitBtn'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", RelativeLayout.class);
    target.menuTitleBar = Utils.findRequiredViewAsType(source, R.id.menu_title_bar, "field 'menuTitleBar'", RelativeLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.linerParent = Utils.findRequiredViewAsType(source, R.id.liner_parent, "field 'linerParent'", LinearLayout.class);
    // Typed as the custom refresh layout, so the layout must declare that class at this id.
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SuperSwipeRefreshLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SiFangVideoActivity target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's views be freed even if the activity object lives on.
    target.returnBtn = null;
    target.jmuiTitleLeft = null;
    target.jmuiTitleTv = null;
    target.jmuiCommitBtn = null;
    target.ivRight = null;
    target.layoutRight = null;
    target.menuTitleBar = null;
    target.recyclerview = null;
    target.linerParent = null;
    target.swipeContainer = null;
    target.frameLayout = null;
  }
}
