/*
 * Binds SocietyPersonalFragment's six view fields to views in a layout and clears them again. The
 * constructor looks up each id under source and assigns the result into the target's fields;
 * unbind drops the target reference first, so a second call throws IllegalStateException.
 */
package dalravex.customer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;

import dalravex.customer.R;

public class SocietyPersonalFragment_ViewBinding implements Unbinder {
  private SocietyPersonalFragment target;

  @UiThread
  public SocietyPersonalFragment_ViewBinding(SocietyPersonalFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'mRefreshView'", XRefreshView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRetrurnBtn = Utils.findRequiredViewAsType(source, R.id.return_btn, "field 'mRetrurnBtn'", ImageView.class);
    target.mTvTitlte = Utils.findRequiredViewAsType(source, R.id.jmui_title_left, "field 'mTvTitlte'", TextView.class);
    target.mRightBtn = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mRightBtn'", ImageView.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.menu_title_bar, "field 'mTitleLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SocietyPersonalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field leaves the fragment holding no references to the views of a destroyed
    // layout.
    target.mRefreshView = null;
    target.mRecyclerView = null;
    target.mRetrurnBtn = null;
    target.mTvTitlte = null;
    target.mRightBtn = null;
    target.mTitleLayout = null;
  }
}
