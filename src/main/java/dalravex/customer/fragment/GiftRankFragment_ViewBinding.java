/*
 * Fills the ten annotated view fields of GiftRankFragment from the given root view and nulls them
 * in unbind. Each field is found by its id and checked against its declared type. A missing id or
 * a view of another type throws at binding time, so the layout must contain all ten ids with
 * matching view types. The plain imageView field is not touched here.
 */
package dalravex.customer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import dalravex.customer.R;

public class GiftRankFragment_ViewBinding implements Unbinder {
  private GiftRankFragment target;

  @UiThread
  public GiftRankFragment_ViewBinding(GiftRankFragment target, View source) {
    this.target = target;

    // The lookups are independent of one another, so their order does not matter; the failure
    // message names the field that could not be bound.
    target.ivOnePhoto = Utils.findRequiredViewAsType(source, R.id.iv_one_photo, "field 'ivOnePhoto'", CircleImageView.class);
    target.ivTwo2Photo = Utils.findRequiredViewAsType(source, R.id.iv_two2_photo, "field 'ivTwo2Photo'", CircleImageView.class);
    target.ivThreePhoto = Utils.findRequiredViewAsType(source, R.id.iv_three_photo, "field 'ivThreePhoto'", CircleImageView.class);
    target.tvOneName = Utils.findRequiredViewAsType(source, R.id.tv_one_name, "field 'tvOneName'", TextView.class);
    target.tvOneLoveValue = Utils.findRequiredViewAsType(source, R.id.tv_one_love_value, "field 'tvOneLoveValue'", TextView.class);
    target.tvTwoName = Utils.findRequiredViewAsType(source, R.id.tv_two_name, "field 'tvTwoName'", TextView.class);
    target.tvTwoLoveValue = Utils.findRequiredViewAsType(source, R.id.tv_two_love_value, "field 'tvTwoLoveValue'", TextView.class);
    target.tvThreeName = Utils.findRequiredViewAsType(source, R.id.tv_three_name, "field 'tvThreeName'", TextView.class);
    target.tvThreeLoveValue = Utils.findRequiredViewAsType(source, R.id.tv_three_love_value, "field 'tvThreeLoveValue'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftRankFragment target = this.target;
    // The target reference is cleared before the fields, so unbind succeeds only once, and a
    // repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivOnePhoto = null;
    target.ivTwo2Photo = null;
    target.ivThreePhoto = null;
    target.tvOneName = null;
    target.tvOneLoveValue = null;
    target.tvTwoName = null;
    target.tvTwoLoveValue = null;
    target.tvThreeName = null;
    target.tvThreeLoveValue = null;
    target.recyclerView = null;
  }
}
