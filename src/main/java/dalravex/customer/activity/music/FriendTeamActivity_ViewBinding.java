/*
 * Wires FriendTeamActivity's views: it binds the viewpager to mViewPager and sends clicks on the
 * back button to onClickView through a debouncing listener. The one-argument constructor searches
 * from the window's decor view.
 */
package dalravex.customer.activity.music;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dalravex.customer.R;
import dalravex.customer.chat.view.ScrollControlViewPager;

public class FriendTeamActivity_ViewBinding implements Unbinder {
  private FriendTeamActivity target;

  private View view7f09025b;

  @UiThread
  public FriendTeamActivity_ViewBinding(FriendTeamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendTeamActivity_ViewBinding(final FriendTeamActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ScrollControlViewPager.class);
    view = Utils.findRequiredView(source, R.id.im_back, "method 'onClickView'");
    view7f09025b = view;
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
    FriendTeamActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing the
    // bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the pager field and the click listener releases the activity's views once it is
    // unbound.
    target.mViewPager = null;

    view7f09025b.setOnClickListener(null);
    view7f09025b = null;
  }
}
