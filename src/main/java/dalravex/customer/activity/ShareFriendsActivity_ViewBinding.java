/*
 * Connects ShareFriendsActivity to its layout. It looks up four views by id and stores them in the
 * activity's fields, and puts debounced click listeners on the share and message icons that call
 * onClickShare and onClickMessage. unbind reverses this exactly once, clearing the fields and
 * detaching the listeners.
 */
package dalravex.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dalravex.customer.R;

public class ShareFriendsActivity_ViewBinding implements Unbinder {
  private ShareFriendsActivity target;

  /**
   * Kept only so unbind can remove the share icon's listener; the next field plays the same role
   * for the message icon.
   */
  private View view7f090286;

  private View view7f090276;

  @UiThread
  public ShareFriendsActivity_ViewBinding(ShareFriendsActivity target) {
    // With no root given, ids are searched in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareFriendsActivity_ViewBinding(final ShareFriendsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is of another type, and the quoted text names the
    // field in that error.
    target.mActivitRule = Utils.findRequiredViewAsType(source, R.id.tv_activity_info, "field 'mActivitRule'", TextView.class);
    target.mImShareTop = Utils.findRequiredViewAsType(source, R.id.im_share_top, "field 'mImShareTop'", ImageView.class);
    target.mRecyView = Utils.findRequiredViewAsType(source, R.id.recy_share, "field 'mRecyView'", RecyclerView.class);
    target.mTvReword = Utils.findRequiredViewAsType(source, R.id.tv_no_reward, "field 'mTvReword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.im_share_icon, "method 'onClickShare'");
    view7f090286 = view;
    // A debounced listener ignores clicks that follow one already handled until the main thread
    // re-enables clicks, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_message_icon, "method 'onClickMessage'");
    view7f090276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMessage(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareFriendsActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching views that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActivitRule = null;
    target.mImShareTop = null;
    target.mRecyView = null;
    target.mTvReword = null;

    // The anonymous listeners capture the activity, so detaching them stops the views from keeping
    // it alive.
    view7f090286.setOnClickListener(null);
    view7f090286 = null;
    view7f090276.setOnClickListener(null);
    view7f090276 = null;
  }
}
