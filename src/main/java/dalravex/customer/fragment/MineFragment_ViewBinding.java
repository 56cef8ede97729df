/*
 * Binds the views of a profile screen's layout into the fields of a MineFragment and later
 * releases them. The constructor looks up each view by resource id under the source view and
 * assigns it to the matching fragment field. unbind nulls those same fields and drops the stored
 * target. The target reference is the only state the two share, so they must be paired: construct
 * once after the layout exists, then unbind once when the views go away.
 */
package dalravex.customer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import dalravex.customer.R;

/**
 * Implements Unbinder so the fragment can release its bindings through that interface without
 * knowing this class.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until the first unbind; unbind uses its null value to
   * detect a repeated call.
   */
  private MineFragment target;

  /**
   * Must run on the UI thread because it reads the view hierarchy.
   */
  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view cannot be cast to
    // the given class; the quoted text names the field in that error, so layout ids and field
    // types must stay in step with these lines.
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", CircleImageView.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
    target.mIvEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    // The layout containers are bound with findRequiredView, which returns a plain View and only
    // requires that the id exists, with no cast.
    target.mLayoutViewers = Utils.findRequiredView(source, R.id.layout_viewers, "field 'mLayoutViewers'");
    target.mTvViewNums = Utils.findRequiredViewAsType(source, R.id.tv_view_nums, "field 'mTvViewNums'", TextView.class);
    target.mLayoutFans = Utils.findRequiredView(source, R.id.layout_fans, "field 'mLayoutFans'");
    target.mTvFavNums = Utils.findRequiredViewAsType(source, R.id.tv_fav_nums, "field 'mTvFavNums'", TextView.class);
    target.mLayoutMyFav = Utils.findRequiredView(source, R.id.layout_myfav, "field 'mLayoutMyFav'");
    target.mTvMyFav = Utils.findRequiredViewAsType(source, R.id.tv_myfav, "field 'mTvMyFav'", TextView.class);
    target.mLayoutFavBoth = Utils.findRequiredView(source, R.id.layout_fav_both, "field 'mLayoutFavBoth'");
    // Ids and field names do not map one to one: mTvFavBoth reads R.id.tv_both, so renaming an id
    // in the layout means editing the matching line here, not just the field.
    target.mTvFavBoth = Utils.findRequiredViewAsType(source, R.id.tv_both, "field 'mTvFavBoth'", TextView.class);
    target.mTvBalanceStone = Utils.findRequiredViewAsType(source, R.id.tv_balance_stone, "field 'mTvBalanceStone'", TextView.class);
    target.mTvEncharge = Utils.findRequiredViewAsType(source, R.id.tv_encharge, "field 'mTvEncharge'", TextView.class);
    target.mTvBalanceIntegration = Utils.findRequiredViewAsType(source, R.id.tv_balance_integration, "field 'mTvBalanceIntegration'", TextView.class);
    target.mTvIntegrationDetail = Utils.findRequiredViewAsType(source, R.id.tv_integration_detail, "field 'mTvIntegrationDetail'", TextView.class);
    target.mTvVipCenter = Utils.findRequiredViewAsType(source, R.id.tv_vip_center, "field 'mTvVipCenter'", TextView.class);
    target.mTvTask = Utils.findRequiredViewAsType(source, R.id.tv_task, "field 'mTvTask'", TextView.class);
    target.mTvWallet = Utils.findRequiredViewAsType(source, R.id.tv_wallet, "field 'mTvWallet'", TextView.class);
    target.mTvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'mTvSign'", TextView.class);
    target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mTvShare'", TextView.class);
    target.mTvCircle = Utils.findRequiredViewAsType(source, R.id.tv_mycircle, "field 'mTvCircle'", TextView.class);
    target.mTvGiftReceive = Utils.findRequiredViewAsType(source, R.id.tv_gift_receive, "field 'mTvGiftReceive'", TextView.class);
    target.mTvReporter = Utils.findRequiredViewAsType(source, R.id.tv_tobe_reporter, "field 'mTvReporter'", TextView.class);
    target.mTvMylevel = Utils.findRequiredViewAsType(source, R.id.tv_mylevel, "field 'mTvMylevel'", TextView.class);
    target.mTvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'mTvFeedback'", TextView.class);
    target.mTvBand = Utils.findRequiredViewAsType(source, R.id.tv_band_phone, "field 'mTvBand'", TextView.class);
    target.mTvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'mTvSetting'", TextView.class);
    target.mTvVipTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'mTvVipTime'", TextView.class);
    target.mTvFllow = Utils.findRequiredViewAsType(source, R.id.tv_my_follow, "field 'mTvFllow'", TextView.class);
    // Thirty-four fields are bound in all, and unbind clears exactly the same set.
    target.mCustomerService = Utils.findRequiredViewAsType(source, R.id.tv_customer_service, "field 'mCustomerService'", TextView.class);
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version so the fields are
   * still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local so the member can be nulled first while the fields are still
    // reachable.
    MineFragment target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be freed while the fragment object lives on; a field added
    // to the constructor must also be cleared here.
    target.mIvHead = null;
    target.mIvVip = null;
    target.mIvEdit = null;
    target.mTvName = null;
    target.mIvGender = null;
    target.mTvNumber = null;
    target.mTvMoney = null;
    target.mLayoutViewers = null;
    target.mTvViewNums = null;
    target.mLayoutFans = null;
    target.mTvFavNums = null;
    target.mLayoutMyFav = null;
    target.mTvMyFav = null;
    target.mLayoutFavBoth = null;
    target.mTvFavBoth = null;
    target.mTvBalanceStone = null;
    target.mTvEncharge = null;
    target.mTvBalanceIntegration = null;
    target.mTvIntegrationDetail = null;
    target.mTvVipCenter = null;
    target.mTvTask = null;
    target.mTvWallet = null;
    target.mTvSign = null;
    target.mTvShare = null;
    target.mTvCircle = null;
    target.mTvGiftReceive = null;
    target.mTvReporter = null;
    target.mTvMylevel = null;
    target.mTvFeedback = null;
    target.mTvBand = null;
    target.mTvSetting = null;
    target.mTvVipTime = null;
    target.mTvFllow = null;
    target.mCustomerService = null;
  }
}
