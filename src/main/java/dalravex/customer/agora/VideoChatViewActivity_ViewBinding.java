/*
 * Binds the video chat screen's views to VideoChatViewActivity fields through ButterKnife, and
 * clears them again. The constructors look up each required view by id under a source view and
 * store it, cast where needed, in the matching activity field; unbind sets those same fields to
 * null. unbind may be called at most once per binding.
 */
package dalravex.customer.agora;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import dalravex.customer.R;

public class VideoChatViewActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private VideoChatViewActivity target;

  @UiThread
  public VideoChatViewActivity_ViewBinding(VideoChatViewActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoChatViewActivity_ViewBinding(VideoChatViewActivity target, View source) {
    this.target = target;

    // Each required lookup throws an IllegalStateException naming the field when the id is absent
    // under source. A layout missing any of these ids therefore fails at bind time instead of
    // leaving a null field.
    target.mRootView = Utils.findRequiredView(source, R.id.activity_video_chat_view, "field 'mRootView'");
    // The big view is bound to the remote video container and the small view to the local one.
    target.mLayoutBigView = Utils.findRequiredViewAsType(source, R.id.remote_video_view_container, "field 'mLayoutBigView'", FrameLayout.class);
    target.mLayoutSmallView = Utils.findRequiredViewAsType(source, R.id.local_video_view_container, "field 'mLayoutSmallView'", FrameLayout.class);
    target.mLayoutWaiting = Utils.findRequiredView(source, R.id.layout_wating, "field 'mLayoutWaiting'");
    target.mTvInviteStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvInviteStatus'", TextView.class);
    target.mLayoutBottomComeIn = Utils.findRequiredViewAsType(source, R.id.layout_bottom_come_in, "field 'mLayoutBottomComeIn'", LinearLayout.class);
    target.mLayoutBottomComeOut = Utils.findRequiredViewAsType(source, R.id.layout_bottom_come_out, "field 'mLayoutBottomComeOut'", LinearLayout.class);
    target.mChattingChronometer = Utils.findRequiredViewAsType(source, R.id.chatting_timing, "field 'mChattingChronometer'", Chronometer.class);
    target.mLayoutBottomChatting = Utils.findRequiredView(source, R.id.layout_bottom_chatting, "field 'mLayoutBottomChatting'");
    target.mLayoutRightLayout = Utils.findRequiredView(source, R.id.ll_right_layout, "field 'mLayoutRightLayout'");
    // The end, accept, gift and music controls are bound as TextView, so the layout must declare
    // them as TextView or a subclass; otherwise the typed lookup throws.
    target.mIvChattingEnd = Utils.findRequiredViewAsType(source, R.id.iv_end_chatting, "field 'mIvChattingEnd'", TextView.class);
    target.mIvCallInEnd = Utils.findRequiredViewAsType(source, R.id.iv_end_in, "field 'mIvCallInEnd'", TextView.class);
    target.mIvCallOutEnd = Utils.findRequiredViewAsType(source, R.id.iv_end_out, "field 'mIvCallOutEnd'", TextView.class);
    target.mIvCallInYes = Utils.findRequiredViewAsType(source, R.id.iv_yes_in, "field 'mIvCallInYes'", TextView.class);
    target.mIvHeadWaiting = Utils.findRequiredViewAsType(source, R.id.iv_head_waiting, "field 'mIvHeadWaiting'", CircleImageView.class);
    target.mTvNameWaiting = Utils.findRequiredViewAsType(source, R.id.tv_name_waiting, "field 'mTvNameWaiting'", TextView.class);
    target.mTvPriceWaiting = Utils.findRequiredViewAsType(source, R.id.tv_price_waiting, "field 'mTvPriceWaiting'", TextView.class);
    target.mIvGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'mIvGift'", TextView.class);
    target.mTvMusic = Utils.findRequiredViewAsType(source, R.id.tv_music, "field 'mTvMusic'", TextView.class);
    target.mIvFav = Utils.findRequiredViewAsType(source, R.id.iv_fav, "field 'mIvFav'", ImageView.class);
    target.mIvSpeaker = Utils.findRequiredViewAsType(source, R.id.iv_speaker, "field 'mIvSpeaker'", ImageView.class);
    target.mMsgTipLayout = Utils.findRequiredViewAsType(source, R.id.ll_chat_layout, "field 'mMsgTipLayout'", LinearLayout.class);
    target.mMsgTipWenMingLayout = Utils.findRequiredViewAsType(source, R.id.ll_chat_layout_wenming, "field 'mMsgTipWenMingLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoChatViewActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so this binding no longer holds the activity even if
    // it is kept elsewhere.
    this.target = null;

    // Setting every field to null releases the old view tree from the activity; any use of these
    // fields after unbind sees null.
    target.mRootView = null;
    target.mLayoutBigView = null;
    target.mLayoutSmallView = null;
    target.mLayoutWaiting = null;
    target.mTvInviteStatus = null;
    target.mLayoutBottomComeIn = null;
    target.mLayoutBottomComeOut = null;
    target.mChattingChronometer = null;
    target.mLayoutBottomChatting = null;
    target.mLayoutRightLayout = null;
    target.mIvChattingEnd = null;
    target.mIvCallInEnd = null;
    target.mIvCallOutEnd = null;
    target.mIvCallInYes = null;
    target.mIvHeadWaiting = null;
    target.mTvNameWaiting = null;
    target.mTvPriceWaiting = null;
    target.mIvGift = null;
    target.mTvMusic = null;
    target.mIvFav = null;
    target.mIvSpeaker = null;
    target.mMsgTipLayout = null;
    target.mMsgTipWenMingLayout = null;
  }
}
