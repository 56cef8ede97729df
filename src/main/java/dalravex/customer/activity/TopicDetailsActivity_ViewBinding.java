/*
 * Binds TopicDetailsActivity's views and click handlers for ButterKnife. The constructor looks up
 * each view by id under source, casts it to the field's type and assigns it. It wraps tv_tip and
 * im_push_btn in DebouncingOnClickListener instances that forward to onClick and onClickButton.
 * Those two views are kept in fields so that unbind can detach their listeners after it nulls
 * every bound field.
 */
package dalravex.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shizhefei.view.indicator.ScrollIndicatorView;

import dalravex.customer.R;
import dalravex.customer.widgets.tagLayout.TagsLayout;
import dalravex.customer.widgets.viewpager.ScrollableLayout;

public class TopicDetailsActivity_ViewBinding implements Unbinder {
  private TopicDetailsActivity target;

  private View view2131298535;

  private View view2131296890;

  @UiThread
  public TopicDetailsActivity_ViewBinding(TopicDetailsActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicDetailsActivity_ViewBinding(final TopicDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted string names the field in that error.
    target.mLogoTop = Utils.findRequiredViewAsType(source, R.id.im_logo_back, "field 'mLogoTop'", ImageView.class);
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'mScrollLayout'", ScrollableLayout.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", ScrollIndicatorView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTopTitleLayout = Utils.findRequiredViewAsType(source, R.id.menu_title_bar, "field 'mTopTitleLayout'", ViewGroup.class);
    target.mTopItemLayout = Utils.findRequiredViewAsType(source, R.id.ll_top_layout, "field 'mTopItemLayout'", ViewGroup.class);
    target.mTvTopicTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTopicTitle'", TextView.class);
    target.mTvTagLayout = Utils.findRequiredViewAsType(source, R.id.vi_tag_layout, "field 'mTvTagLayout'", TagsLayout.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // tv_tip is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_tip, "field 'mTvTip' and method 'onClick'");
    target.mTvTip = Utils.castView(view, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    // Kept so that unbind can clear this view's click listener.
    view2131298535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvMsgTip = Utils.findRequiredViewAsType(source, R.id.tv_msg_tip, "field 'mTvMsgTip'", TextView.class);
    target.mViBakcLayout = Utils.findRequiredView(source, R.id.vi_back_layout, "field 'mViBakcLayout'");
    target.mReturnBtn = Utils.findRequiredViewAsType(source, R.id.return_btn, "field 'mReturnBtn'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.jmui_title_tv, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.im_push_btn, "method 'onClickButton'");
    // Kept so that unbind can clear this view's click listener; im_push_btn has no field in the
    // activity.
    view2131296890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButton(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetailsActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogoTop = null;
    target.mScrollLayout = null;
    target.mIndicator = null;
    target.mViewPager = null;
    target.mTopTitleLayout = null;
    target.mTopItemLayout = null;
    target.mTvTopicTitle = null;
    target.mTvTagLayout = null;
    target.mTvContent = null;
    target.mTvTip = null;
    target.mTvMsgTip = null;
    target.mViBakcLayout = null;
    target.mReturnBtn = null;
    target.mTvTitle = null;

    // Detaching the listeners stops clicks after unbind from reaching the activity's handlers.
    view2131298535.setOnClickListener(null);
    view2131298535 = null;
    view2131296890.setOnClickListener(null);
    view2131296890 = null;
  }
}
