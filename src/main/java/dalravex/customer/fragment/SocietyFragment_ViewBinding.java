/*
 * Fills SocietyFragment's six view fields from the inflated layout when initView binds, and clears
 * them on unbind.
 */
package dalravex.customer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dalravex.customer.R;
import dalravex.customer.chat.view.ScrollControlViewPager;
import dalravex.customer.widgets.GradientTextView;

public class SocietyFragment_ViewBinding implements Unbinder {
  private SocietyFragment target;

  @UiThread
  public SocietyFragment_ViewBinding(SocietyFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has the wrong type; the upload layout is
    // fetched as a plain View with no type check.
    target.mBtnAll = Utils.findRequiredViewAsType(source, R.id.bar_all_btn, "field 'mBtnAll'", GradientTextView.class);
    target.mBtnFav = Utils.findRequiredViewAsType(source, R.id.bar_fav_btn, "field 'mBtnFav'", GradientTextView.class);
    target.mBtnNear = Utils.findRequiredViewAsType(source, R.id.bar_near_btn, "field 'mBtnNear'", GradientTextView.class);
    target.mBtnVideo = Utils.findRequiredViewAsType(source, R.id.bar_video_btn, "field 'mBtnVideo'", GradientTextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ScrollControlViewPager.class);
    target.mLayoutUpload = Utils.findRequiredView(source, R.id.layout_upload, "field 'mLayoutUpload'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SocietyFragment target = this.target;
    // The target reference is cleared on the first call, so unbinding twice throws rather than
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnAll = null;
    target.mBtnFav = null;
    target.mBtnNear = null;
    target.mBtnVideo = null;
    // After this, mViewPager is null, and setCurrentIndex's null check then only stores the index.
    target.mViewPager = null;
    target.mLayoutUpload = null;
  }
}
