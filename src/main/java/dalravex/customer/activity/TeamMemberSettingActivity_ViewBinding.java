/*
 * Connects TeamMemberSettingActivity's three views to its fields and sends their clicks to
 * onClickView; unbind undoes both. The one-argument constructor uses the window's decor view as
 * the search root, so it can only work after setContentView. Each view is found by id, cast to the
 * field's type, and given a debouncing click listener. That listener forwards the clicked view,
 * which is how onClickView tells the views apart by id.
 */
package dalravex.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dalravex.customer.R;

public class TeamMemberSettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null target means the bindings were already released.
   */
  private TeamMemberSettingActivity target;

  private View nickTipView;
  private View bannedTipView;
  private View okBtnView;

  @UiThread
  public TeamMemberSettingActivity_ViewBinding(TeamMemberSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamMemberSettingActivity_ViewBinding(final TeamMemberSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string appears in the error raised when the id is missing from the layout.
    nickTipView = view = Utils.findRequiredView(source, R.id.tv_nick_right_tip, "field 'mTvNickName' and method 'onClickView'");
    target.mTvNickName = Utils.castView(view, R.id.tv_nick_right_tip, "field 'mTvNickName'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    bannedTipView = view = Utils.findRequiredView(source, R.id.tv_banned_right_tip, "field 'mTvBannedTip' and method 'onClickView'");
    target.mTvBannedTip = Utils.castView(view, R.id.tv_banned_right_tip, "field 'mTvBannedTip'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    okBtnView = view = Utils.findRequiredView(source, R.id.tv_ok_btn, "field 'mCommitnBtn' and method 'onClickView'");
    target.mCommitnBtn = Utils.castView(view, R.id.tv_ok_btn, "field 'mCommitnBtn'", Button.class);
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
    TeamMemberSettingActivity target = this.target;
    // A second unbind call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNickName = null;
    target.mTvBannedTip = null;
    target.mCommitnBtn = null;

    // Listeners are removed so the views no longer keep a reference back to the activity.
    nickTipView.setOnClickListener(null);
    nickTipView = null;
    bannedTipView.setOnClickListener(null);
    bannedTipView = null;
    okBtnView.setOnClickListener(null);
    okBtnView = null;
  }
}
