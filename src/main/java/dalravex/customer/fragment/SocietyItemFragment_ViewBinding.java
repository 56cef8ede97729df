/*
 * Copies the five views from the inflated layout into the fragment's @BindView fields by id, and
 * sets them back to null on unbind. A missing view or one of another type fails with a message
 * naming the field.
 */
package dalravex.customer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;

import dalravex.customer.R;

public class SocietyItemFragment_ViewBinding implements Unbinder {
  private SocietyItemFragment target;

  @UiThread
  public SocietyItemFragment_ViewBinding(SocietyItemFragment target, View source) {
    this.target = target;

    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'mRefreshView'", XRefreshView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mImReturnTop = Utils.findRequiredViewAsType(source, R.id.im_return_top, "field 'mImReturnTop'", ImageView.class);
    target.mImRedpackRight = Utils.findRequiredViewAsType(source, R.id.im_redpack_right, "field 'mImRedpackRight'", ImageView.class);
    target.mImActivityRight = Utils.findRequiredViewAsType(source, R.id.im_activity_right, "field 'mImActivityRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SocietyItemFragment target = this.target;
    // Clears the target reference before the fields, so a binding can be released once; a second
    // unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshView = null;
    target.mRecyclerView = null;
    target.mImReturnTop = null;
    target.mImRedpackRight = null;
    target.mImActivityRight = null;
  }
}
