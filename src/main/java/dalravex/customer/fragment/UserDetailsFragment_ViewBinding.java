/*
 * Wires UserDetailsFragment to its inflated layout. The constructor finds each @BindView view by
 * id, assigns it to the fragment's field, and attaches a click listener to the three arrow images
 * that forwards to onClickView. References to those three views are kept so that unbind can detach
 * their listeners as well as null the fragment's fields. The constructor is meant for the UI
 * thread after inflation, and unbind may run only once.
 */
package dalravex.customer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dalravex.customer.R;

public class UserDetailsFragment_ViewBinding implements Unbinder {
  private UserDetailsFragment target;

  /**
   * Kept only so unbind can remove the listeners set in the constructor.
   */
  private View imFirstRightView;
  private View imSecondRightView;
  private View imThirdRightView;

  @UiThread
  public UserDetailsFragment_ViewBinding(final UserDetailsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all of these views.
    target.mFirstRecy = Utils.findRequiredViewAsType(source, R.id.recy_first, "field 'mFirstRecy'", RecyclerView.class);
    target.mSecondRecy = Utils.findRequiredViewAsType(source, R.id.recy_second, "field 'mSecondRecy'", RecyclerView.class);
    target.mThridRecy = Utils.findRequiredViewAsType(source, R.id.recy_third, "field 'mThridRecy'", RecyclerView.class);
    target.mTvDetailsTip = Utils.findRequiredViewAsType(source, R.id.tv_content_tip, "field 'mTvDetailsTip'", TextView.class);
    target.mTvFirstTip = Utils.findRequiredViewAsType(source, R.id.tv_first_tip, "field 'mTvFirstTip'", TextView.class);
    target.mTvSecondTip = Utils.findRequiredViewAsType(source, R.id.tv_second_tip, "field 'mTvSecondTip'", TextView.class);
    target.mTvThridTip = Utils.findRequiredViewAsType(source, R.id.tv_third_tip, "field 'mTvThridTip'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.im_first_right, "method 'onClickView'");
    imFirstRightView = view;
    // DebouncingOnClickListener drops clicks that come too soon after a previous one, so a double
    // tap acts once; all three arrows go to the same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_second_right, "method 'onClickView'");
    imSecondRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_third_right, "method 'onClickView'");
    imThirdRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailsFragment target = this.target;
    // Fails on a second call, since the first already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFirstRecy = null;
    target.mSecondRecy = null;
    target.mThridRecy = null;
    target.mTvDetailsTip = null;
    target.mTvFirstTip = null;
    target.mTvSecondTip = null;
    target.mTvThridTip = null;
    target.mScrollView = null;

    // The listeners are removed so the views no longer reach the fragment through their click
    // callbacks.
    imFirstRightView.setOnClickListener(null);
    imFirstRightView = null;
    imSecondRightView.setOnClickListener(null);
    imSecondRightView = null;
    imThirdRightView.setOnClickListener(null);
    imThirdRightView = null;
  }
}
