/*
 * Fills the four view fields of TeamMemberAddActivity from its layout and clears them again on
 * unbind. Each lookup is by resource id and fails with the quoted field name in its message when
 * the view is missing or has the wrong type. Once unbind has run, the binding no longer holds a
 * target and cannot be unbound again.
 */
package dalravex.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;

import dalravex.customer.R;

public class TeamMemberAddActivity_ViewBinding implements Unbinder {
  private TeamMemberAddActivity target;

  @UiThread
  public TeamMemberAddActivity_ViewBinding(TeamMemberAddActivity target) {
    // Without an explicit root view, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamMemberAddActivity_ViewBinding(TeamMemberAddActivity target, View source) {
    this.target = target;

    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'mRefreshView'", XRefreshView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSearchKey = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchKey'", EditText.class);
    target.mTvRightBtn = Utils.findRequiredViewAsType(source, R.id.jmui_commit_btn, "field 'mTvRightBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamMemberAddActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshView = null;
    target.mRecyclerView = null;
    target.mSearchKey = null;
    target.mTvRightBtn = null;
  }
}
