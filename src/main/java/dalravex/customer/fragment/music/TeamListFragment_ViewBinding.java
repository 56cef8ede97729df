/*
 * Holds the TeamListFragment it bound so that unbind() can null that fragment's mRecyclerView,
 * letting the view tree be released once the fragment's view is gone; each binding can be unbound
 * once.
 */
package dalravex.customer.fragment.music;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dalravex.customer.R;

/**
 * Binds the group list of TeamListFragment. It is required, so a layout missing the id throws here.
 */
public class TeamListFragment_ViewBinding implements Unbinder {
  private TeamListFragment target;

  @UiThread
  public TeamListFragment_ViewBinding(TeamListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field so that any later unbind() call hits the exception above.
    this.target = null;

    target.mRecyclerView = null;
  }
}
