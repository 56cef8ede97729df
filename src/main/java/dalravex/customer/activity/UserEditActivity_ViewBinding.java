/*
 * Binds views found by id under a source view to fields of UserEditActivity, and clears those
 * fields again on unbind. The constructor assigns each view to the matching activity field, and
 * unbind nulls the same fields along with the stored target. The two lists must stay paired: a
 * field added to only one of them either stays unset or keeps its view reachable after unbind. No
 * click listeners are installed here, so unbinding only drops references.
 */
package dalravex.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import dalravex.customer.R;

/**
 * Holds the activity only between construction and unbind, and a null target marks the bindings as
 * already released.
 */
public class UserEditActivity_ViewBinding implements Unbinder {
  private UserEditActivity target;

  @UiThread
  public UserEditActivity_ViewBinding(UserEditActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserEditActivity_ViewBinding(UserEditActivity target, View source) {
    // Each lookup throws if the id is absent under source or the view is not of the requested
    // class, and the quoted text only names the field in that error. The activity fields must
    // therefore be reachable from this package and of a compatible type.
    this.target = target;

    target.mLayoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'mLayoutHead'", RelativeLayout.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", CircleImageView.class);
    target.mLayoutSign = Utils.findRequiredViewAsType(source, R.id.layout_sign, "field 'mLayoutSign'", LinearLayout.class);
    target.mLayoutGender = Utils.findRequiredViewAsType(source, R.id.layout_gender, "field 'mLayoutGender'", LinearLayout.class);
    target.mLayoutJobs = Utils.findRequiredViewAsType(source, R.id.layout_jobs, "field 'mLayoutJobs'", LinearLayout.class);
    target.mLayoutMore = Utils.findRequiredViewAsType(source, R.id.layout_more, "field 'mLayoutMore'", LinearLayout.class);
    target.mLayoutAbility = Utils.findRequiredViewAsType(source, R.id.layout_ability, "field 'mLayoutAbility'", LinearLayout.class);
    target.mLayoutSiteway = Utils.findRequiredViewAsType(source, R.id.layout_siteway, "field 'mLayoutSiteway'", LinearLayout.class);
    target.mLayoutEspecial = Utils.findRequiredViewAsType(source, R.id.layout_especial, "field 'mLayoutEspecial'", LinearLayout.class);
    target.mTagAbility = Utils.findRequiredViewAsType(source, R.id.tag_ability, "field 'mTagAbility'", TagFlowLayout.class);
    target.mTagSiteway = Utils.findRequiredViewAsType(source, R.id.tag_siteway, "field 'mTagSiteway'", TagFlowLayout.class);
    target.mTagSpecial = Utils.findRequiredViewAsType(source, R.id.tag_special, "field 'mTagSpecial'", TagFlowLayout.class);
    target.mTvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'mTvNick'", TextView.class);
    target.mTvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'mTvSign'", TextView.class);
    target.mTvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTvGender'", TextView.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    target.mTvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'mTvHome'", TextView.class);
    // The field mTvJob is bound to the tv_work id, not a tv_job id, so renaming either side must
    // keep this pairing.
    target.mTvJob = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'mTvJob'", TextView.class);
    target.mTvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'mTvMode'", TextView.class);
    target.mTvBlood = Utils.findRequiredViewAsType(source, R.id.tv_blood, "field 'mTvBlood'", TextView.class);
    target.mTvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'mTvStar'", TextView.class);
    // mTvHight and mTvWeight are typed as EditText despite the Tv prefix, so the views with these
    // ids must be EditText or a subclass, or the lookup throws.
    target.mTvHight = Utils.findRequiredViewAsType(source, R.id.tv_hight, "field 'mTvHight'", EditText.class);
    target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", EditText.class);
    target.mTvDating = Utils.findRequiredViewAsType(source, R.id.tv_dating, "field 'mTvDating'", TextView.class);
    // The id here is recyclerView in camel case, unlike the snake_case ids around it.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvPhotoNums = Utils.findRequiredViewAsType(source, R.id.tv_photo_nums, "field 'mTvPhotoNums'", TextView.class);
    target.mTvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mTvOk'", TextView.class);
    target.mTvWechatSet = Utils.findRequiredViewAsType(source, R.id.tv_wechat_set, "field 'mTvWechatSet'", TextView.class);
    target.mWechatLayout = Utils.findRequiredViewAsType(source, R.id.layout_wechat, "field 'mWechatLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserEditActivity target = this.target;
    // Reads the target into a local and clears the field before anything else, so a second unbind
    // throws at this check while the local copy is still used to null the fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the view tree be collected even while the activity object
    // stays referenced, and any field left out of this list would keep its view alive.
    target.mLayoutHead = null;
    target.mIvHead = null;
    target.mLayoutSign = null;
    target.mLayoutGender = null;
    target.mLayoutJobs = null;
    target.mLayoutMore = null;
    target.mLayoutAbility = null;
    target.mLayoutSiteway = null;
    target.mLayoutEspecial = null;
    target.mTagAbility = null;
    target.mTagSiteway = null;
    target.mTagSpecial = null;
    target.mTvNick = null;
    target.mTvSign = null;
    target.mTvGender = null;
    target.mTvBirthday = null;
    target.mTvHome = null;
    target.mTvJob = null;
    target.mTvMode = null;
    target.mTvBlood = null;
    target.mTvStar = null;
    target.mTvHight = null;
    target.mTvWeight = null;
    target.mTvDating = null;
    target.mRecyclerView = null;
    target.mTvPhotoNums = null;
    target.mTvOk = null;
    target.mTvWechatSet = null;
    target.mWechatLayout = null;
  }
}
