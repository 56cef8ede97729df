/*
 * Connects ChatAdvancedFragment to its layout. It finds the list, the refresh view and five header
 * rows, stores two of the rows and both list views in the fragment's fields, and routes clicks on
 * all five rows to the fragment's onClick. unbind undoes this, clearing the fragment's fields and
 * every listener set here.
 */
package dalravex.customer.fragment.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;

import dalravex.customer.R;

public class ChatAdvancedFragment_ViewBinding implements Unbinder {
  private ChatAdvancedFragment target;

  /**
   * Each clickable row is kept here so unbind can remove its listener, including the three rows
   * the fragment has no field for.
   */
  private View rlSearchView;
  private View rlGroupView;
  private View rlCallHistoryView;
  private View rlZangView;
  private View rlGiftView;

  @UiThread
  public ChatAdvancedFragment_ViewBinding(final ChatAdvancedFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing, and its message names both the field and the
    // method that depend on that view.
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onClick'");
    target.rlSearch = Utils.castView(view, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    rlSearchView = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks that arrive in quick succession
    // after one has been handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_group, "field 'rlGroup' and method 'onClick'");
    target.rlGroup = Utils.castView(view, R.id.rl_group, "field 'rlGroup'", RelativeLayout.class);
    rlGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_call_history, "method 'onClick'");
    rlCallHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_zang, "method 'onClick'");
    rlZangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gift, "method 'onClick'");
    rlGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'mRefreshView'", XRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdvancedFragment target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSearch = null;
    target.rlGroup = null;
    target.mRecyclerView = null;
    target.mRefreshView = null;

    // Listeners are removed before the row references are dropped, so the views no longer call
    // back into the fragment.
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
    rlGroupView.setOnClickListener(null);
    rlGroupView = null;
    rlCallHistoryView.setOnClickListener(null);
    rlCallHistoryView = null;
    rlZangView.setOnClickListener(null);
    rlZangView = null;
    rlGiftView.setOnClickListener(null);
    rlGiftView = null;
  }
}
