/*
 * Binds six view fields of a Person2CodeActivity to views found by id under a source view, and
 * sets them back to null on unbind. The one-argument constructor uses the activity's decor view as
 * the source. Each lookup uses the quoted field description to identify the field if the view is
 * missing or has the wrong type.
 */
package dalravex.customer.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dalravex.customer.R;

public class Person2CodeActivity_ViewBinding implements Unbinder {
  private Person2CodeActivity target;

  @UiThread
  public Person2CodeActivity_ViewBinding(Person2CodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Person2CodeActivity_ViewBinding(Person2CodeActivity target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    target.ivErWeiMa = Utils.findRequiredViewAsType(source, R.id.iv_erWeiMa, "field 'ivErWeiMa'", ImageView.class);
    target.ivSave = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'ivSave'", ImageView.class);
    target.llCopy = Utils.findRequiredViewAsType(source, R.id.ll_copy, "field 'llCopy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Person2CodeActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.ivAvatar = null;
    target.tvUserName = null;
    target.ivErWeiMa = null;
    target.ivSave = null;
    target.llCopy = null;
  }
}
