/*
 * Connects SearchKeyActivity to its layout. It finds the refresh container, list and keyword box
 * by id and stores them in the activity's fields, and unbind() sets them back to null. No click
 * listener is attached here, because the activity wires its own cancel view.
 */
package dalravex.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;

import dalravex.customer.R;

public class SearchKeyActivity_ViewBinding implements Unbinder {
  private SearchKeyActivity target;

  @UiThread
  public SearchKeyActivity_ViewBinding(SearchKeyActivity target) {
    // Looks up views in the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchKeyActivity_ViewBinding(SearchKeyActivity target, View source) {
    this.target = target;

    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'mRefreshView'", XRefreshView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSearchKey = Utils.findRequiredViewAsType(source, R.id.ed_keyword, "field 'mSearchKey'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchKeyActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshView = null;
    target.mRecyclerView = null;
    target.mSearchKey = null;
  }
}
