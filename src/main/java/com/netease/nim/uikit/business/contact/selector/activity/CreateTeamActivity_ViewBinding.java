/*
 * Binds CreateTeamActivity's annotated view fields by id from a root view and routes clicks on the
 * create button to onClickView through a debouncing listener. The one-argument constructor binds
 * from the window's decor view. unbind clears every bound field and the click listener. It can run
 * only once, because the target is nulled and a second call throws IllegalStateException.
 */
package com.netease.nim.uikit.business.contact.selector.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dalravex.customer.R;

public class CreateTeamActivity_ViewBinding implements Unbinder {
  private CreateTeamActivity target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View createBtnView;

  @UiThread
  public CreateTeamActivity_ViewBinding(CreateTeamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateTeamActivity_ViewBinding(final CreateTeamActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the view to exist with the given type; the quoted text names the field
    // in the error when it does not.
    target.mEdInputName = Utils.findRequiredViewAsType(source, R.id.ed_input_name, "field 'mEdInputName'", EditText.class);
    target.mEdDetails = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'mEdDetails'", EditText.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_create_tip, "field 'mCreateBtn' and method 'onClickView'");
    target.mCreateBtn = Utils.castView(view, R.id.tv_create_tip, "field 'mCreateBtn'", TextView.class);
    createBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    // The right button's id comes from the UI kit's resources, unlike the other ids, which come
    // from the app's R.
    target.mTvRightBtn = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.tv_right_btn, "field 'mTvRightBtn'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateTeamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdInputName = null;
    target.mEdDetails = null;
    target.mTvCount = null;
    target.mCreateBtn = null;
    target.mTvRightBtn = null;
    target.mRecyclerView = null;

    // Removing the listener stops the debounced click from calling into the released activity.
    createBtnView.setOnClickListener(null);
    createBtnView = null;
  }
}
