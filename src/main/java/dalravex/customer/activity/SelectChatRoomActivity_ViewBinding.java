/*
 * Connects SelectChatRoomActivity's refresh container, list and search box to its fields by view
 * id, and unbind clears those fields and the activity reference so it can run only once.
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

public class SelectChatRoomActivity_ViewBinding implements Unbinder {
  private SelectChatRoomActivity target;

  @UiThread
  public SelectChatRoomActivity_ViewBinding(SelectChatRoomActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectChatRoomActivity_ViewBinding(SelectChatRoomActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw.
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'mRefreshView'", XRefreshView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSearchKey = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchKey'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectChatRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.mRefreshView = null;
    target.mRecyclerView = null;
    target.mSearchKey = null;
  }
}
