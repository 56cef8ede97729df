/*
 * Connects SearchFriendActivity to its inflated layout. It finds the keyword box, refresh
 * container and list by id, stores them in the activity's fields, and attaches a debounced click
 * listener on the cancel view that calls cancel(). unbind() undoes this by nulling those fields
 * and removing the listener. A second call to unbind() throws.
 */
package dalravex.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;

import dalravex.customer.R;

public class SearchFriendActivity_ViewBinding implements Unbinder {
  private SearchFriendActivity target;

  private View view7f09076b;

  @UiThread
  public SearchFriendActivity_ViewBinding(SearchFriendActivity target) {
    // The one-argument form searches the window's decor view, which holds the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchFriendActivity_ViewBinding(final SearchFriendActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchKey = Utils.findRequiredViewAsType(source, R.id.tv_keyword, "field 'mSearchKey'", EditText.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'mRefreshView'", XRefreshView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // The cancel view is kept in view7f09076b so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    view7f09076b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFriendActivity target = this.target;
    // target is set to null by the first unbind, so a repeated call fails here rather than
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchKey = null;
    target.mRefreshView = null;
    target.mRecyclerView = null;

    view7f09076b.setOnClickListener(null);
    view7f09076b = null;
  }
}
