/*
 * Binds views found under a source view to fields of UserNewDetailsActivity and routes clicks on
 * six of them to its onClickView method, then undoes both on unbind. For each click target, the
 * constructor does three things: it casts the looked-up view into an activity field, keeps it in a
 * private field of this binding, and installs a debouncing listener that calls back into the
 * activity. unbind nulls the activity fields and then detaches each stored listener. The field
 * list, the stored click views and unbind must therefore be kept in step with one another.
 */
package dalravex.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhy.view.flowlayout.TagFlowLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

import dalravex.customer.R;
import dalravex.customer.widgets.bannner.Banner;
import dalravex.customer.widgets.viewpager.ScrollableLayout;

public class UserNewDetailsActivity_ViewBinding implements Unbinder {
  private UserNewDetailsActivity target;

  /**
   * Kept only so unbind can remove the listeners. Each listener holds the final target, so one
   * left attached would keep the activity reachable from its view.
   */
  private View wechatClickedView;
  private View chatTextClickedView;
  private View chatVoiceClickedView;
  private View chatVideoClickedView;
  private View protectReporterClickedView;
  private View sendGiftClickedView;

  @UiThread
  public UserNewDetailsActivity_ViewBinding(UserNewDetailsActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserNewDetailsActivity_ViewBinding(final UserNewDetailsActivity target, View source) {
    this.target = target;

    // Reused for each click target: the untyped lookup comes first so the same view can be cast
    // into a field and also be given a listener.
    View view;
    target.menuTitleBar = Utils.findRequiredViewAsType(source, R.id.menu_title_bar, "field 'menuTitleBar'", RelativeLayout.class);
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'mScrollLayout'", ScrollableLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // Bound as a plain View, so a view of any class with this id is accepted.
    target.mViBakcLayout = Utils.findRequiredView(source, R.id.vi_back_layout, "field 'mViBakcLayout'");
    target.mReturnBtn = Utils.findRequiredViewAsType(source, R.id.return_btn, "field 'mReturnBtn'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.jmui_title_tv, "field 'mTvTitle'", TextView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner_user, "field 'mBanner'", Banner.class);
    target.mTagAbility = Utils.findRequiredViewAsType(source, R.id.tag_ability, "field 'mTagAbility'", TagFlowLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    // The error description names both the field and the method, since this one id serves both.
    view = Utils.findRequiredView(source, R.id.tv_wechat, "field 'mTvWechat' and method 'onClickView'");
    target.mTvWechat = Utils.castView(view, R.id.tv_wechat, "field 'mTvWechat'", TextView.class);
    wechatClickedView = view;
    // Butter Knife's debouncing listener drops further clicks on any debounced view until the main
    // thread has finished with the current one, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six targets call the same onClickView with the clicked view, so that method must
        // tell them apart itself, for example by id.
        target.onClickView(p0);
      }
    });
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mImLiangHao = Utils.findRequiredViewAsType(source, R.id.im_liang_hao, "field 'mImLiangHao'", ImageView.class);
    target.mTvSignName = Utils.findRequiredViewAsType(source, R.id.tv_sign_name, "field 'mTvSignName'", TextView.class);
    target.mTvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'mTvRole'", TextView.class);
    target.mTvVoicePrice = Utils.findRequiredViewAsType(source, R.id.tv_voice_price, "field 'mTvVoicePrice'", TextView.class);
    target.mTvVideoPrice = Utils.findRequiredViewAsType(source, R.id.tv_video_price, "field 'mTvVideoPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_text, "field 'mChatText' and method 'onClickView'");
    target.mChatText = Utils.castView(view, R.id.tv_text, "field 'mChatText'", TextView.class);
    chatTextClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voice, "field 'mChatVoice' and method 'onClickView'");
    target.mChatVoice = Utils.castView(view, R.id.tv_voice, "field 'mChatVoice'", TextView.class);
    chatVoiceClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video, "field 'mChatVideo' and method 'onClickView'");
    target.mChatVideo = Utils.castView(view, R.id.tv_video, "field 'mChatVideo'", TextView.class);
    chatVideoClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mReMiddleLayout = Utils.findRequiredViewAsType(source, R.id.re_middle_layout, "field 'mReMiddleLayout'", RelativeLayout.class);
    target.mImBlurView = Utils.findRequiredViewAsType(source, R.id.im_blur_view, "field 'mImBlurView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_protect_reproter, "field 'mProtectReproter' and method 'onClickView'");
    target.mProtectReproter = Utils.castView(view, R.id.tv_protect_reproter, "field 'mProtectReproter'", TextView.class);
    protectReporterClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.im_send_gift, "field 'imSendGift' and method 'onClickView'");
    // An ImageView rather than a TextView, yet it is wired to the same click handler as the text
    // targets.
    target.imSendGift = Utils.castView(view, R.id.im_send_gift, "field 'imSendGift'", ImageView.class);
    sendGiftClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.llCallLa = Utils.findRequiredViewAsType(source, R.id.ll_call_la, "field 'llCallLa'", LinearLayout.class);
    target.imVip = Utils.findRequiredViewAsType(source, R.id.im_vip, "field 'imVip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserNewDetailsActivity target = this.target;
    // Clearing this.target before the fields means a second call fails at this check instead of
    // touching an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field lets the view tree be collected, and a field missing here would keep
    // its view alive.
    target.menuTitleBar = null;
    target.mScrollLayout = null;
    target.mViewPager = null;
    target.mViBakcLayout = null;
    target.mReturnBtn = null;
    target.mTvTitle = null;
    target.mBanner = null;
    target.mTagAbility = null;
    target.mTvName = null;
    target.mTvAge = null;
    target.mTvWechat = null;
    target.mTvNumber = null;
    target.mImLiangHao = null;
    target.mTvSignName = null;
    target.mTvRole = null;
    target.mTvVoicePrice = null;
    target.mTvVideoPrice = null;
    target.mChatText = null;
    target.mChatVoice = null;
    target.mChatVideo = null;
    target.mTvRight = null;
    target.mReMiddleLayout = null;
    target.mImBlurView = null;
    target.mProtectReproter = null;
    target.mMagicIndicator = null;
    target.imSendGift = null;
    target.llCallLa = null;
    target.imVip = null;

    // The activity fields are already null at this point, so the stored copies are what allow each
    // listener to be removed. After this, a click on these views reaches no handler.
    wechatClickedView.setOnClickListener(null);
    wechatClickedView = null;
    chatTextClickedView.setOnClickListener(null);
    chatTextClickedView = null;
    chatVoiceClickedView.setOnClickListener(null);
    chatVoiceClickedView = null;
    chatVideoClickedView.setOnClickListener(null);
    chatVideoClickedView = null;
    protectReporterClickedView.setOnClickListener(null);
    protectReporterClickedView = null;
    sendGiftClickedView.setOnClickListener(null);
    sendGiftClickedView = null;
  }
}
