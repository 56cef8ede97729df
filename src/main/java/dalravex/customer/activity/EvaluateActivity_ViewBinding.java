/*
 * Connects EvaluateActivity's annotated fields to views found by id under a root view, and wires
 * the commit view's click to commit(). Every lookup is required, so a missing or wrongly typed
 * view fails at bind time with the field name in the message. unbind reverses this once: it nulls
 * each field and detaches the click listener, and a second call throws.
 */
package dalravex.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import dalravex.customer.R;
import dalravex.customer.widgets.RatingBar;

public class EvaluateActivity_ViewBinding implements Unbinder {
  private EvaluateActivity target;

  /**
   * Kept so that unbind can remove the click listener from the commit view.
   */
  private View view7f09078a;

  @UiThread
  public EvaluateActivity_ViewBinding(EvaluateActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
    this.target = target;

    View view;
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", EditText.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'mRatingBar'", RatingBar.class);
    target.mTagEvaluate = Utils.findRequiredViewAsType(source, R.id.tag_evaluate, "field 'mTagEvaluate'", TagFlowLayout.class);
    target.mLayoutEvaluate = Utils.findRequiredView(source, R.id.layout_evaluate, "field 'mLayoutEvaluate'");
    target.mTvMoneyTitle = Utils.findRequiredViewAsType(source, R.id.tv_money_title, "field 'mTvMoneyTitle'", TextView.class);
    target.mLayoutTip = Utils.findRequiredView(source, R.id.layout_tip, "field 'mLayoutTip'");
    target.mTvRule3 = Utils.findRequiredViewAsType(source, R.id.tv_rule3, "field 'mTvRule3'", TextView.class);
    // One lookup serves both the field and the click handler, hence the combined description in
    // the error text.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'commit'");
    target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    view7f09078a = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls commit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateActivity target = this.target;
    // Because target is cleared just below, any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHead = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvMoney = null;
    target.mTvContent = null;
    target.mRatingBar = null;
    target.mTagEvaluate = null;
    target.mLayoutEvaluate = null;
    target.mTvMoneyTitle = null;
    target.mLayoutTip = null;
    target.mTvRule3 = null;
    target.mTvCommit = null;

    view7f09078a.setOnClickListener(null);
    view7f09078a = null;
  }
}
