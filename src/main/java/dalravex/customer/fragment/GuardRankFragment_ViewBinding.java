/*
 * Connects GuardRankFragment's fields and click handler to views found under a given root view.
 * The constructor assigns the recycler view and both tab text views and routes clicks on the tabs
 * through a debouncing listener to onClickView. unbind reverses this and may run only once.
 */
package dalravex.customer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dalravex.customer.R;

public class GuardRankFragment_ViewBinding implements Unbinder {
  private GuardRankFragment target;

  /**
   * Kept so unbind can remove the click listeners it set.
   */
  private View protectListView;
  private View giftListView;

  @UiThread
  public GuardRankFragment_ViewBinding(final GuardRankFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_protect_list, "field 'mTvProtectList' and method 'onClickView'");
    target.mTvProtectList = Utils.castView(view, R.id.tv_protect_list, "field 'mTvProtectList'", TextView.class);
    protectListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gift_list, "field 'mTvGiftList' and method 'onClickView'");
    target.mTvGiftList = Utils.castView(view, R.id.tv_gift_list, "field 'mTvGiftList'", TextView.class);
    giftListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuardRankFragment target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mTvProtectList = null;
    target.mTvGiftList = null;

    protectListView.setOnClickListener(null);
    protectListView = null;
    giftListView.setOnClickListener(null);
    giftListView = null;
  }
}
