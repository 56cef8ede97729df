/*
 * Binds the voice-chat activity's view fields to views looked up by resource id in a source view
 * tree, and sets them back to null on unbind. The one-argument constructor uses the activity
 * window's decor view as that tree, so the layout must already be set when it runs. Every lookup
 * is a required one: a missing id, or a view of another type, throws. The quoted field name is
 * used in that error. unbind() works once per binding object.
 */
package dalravex.customer.agora;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import dalravex.customer.R;

public class VoiceChatViewActivity_ViewBinding implements Unbinder {
  private VoiceChatViewActivity target;

  @UiThread
  public VoiceChatViewActivity_ViewBinding(VoiceChatViewActivity target) {
    // The decor view holds the whole window content, so the ids below are searched across the
    // entire layout set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceChatViewActivity_ViewBinding(VoiceChatViewActivity target, View source) {
    this.target = target;

    // These three fields are looked up as plain View with no type check, unlike the typed lookups
    // that follow.
    target.mRootView = Utils.findRequiredView(source, R.id.activity_voice_chat_view, "field 'mRootView'");
    target.mLayoutWaiting = Utils.findRequiredView(source, R.id.layout_wating, "field 'mLayoutWaiting'");
    target.mTvInviteStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvInviteStatus'", TextView.class);
    target.mLayoutBottomComeIn = Utils.findRequiredViewAsType(source, R.id.layout_bottom_come_in, "field 'mLayoutBottomComeIn'", LinearLayout.class);
    target.mLayoutBottomComeOut = Utils.findRequiredViewAsType(source, R.id.layout_bottom_come_out, "field 'mLayoutBottomComeOut'", LinearLayout.class);
    target.mLayoutChatting = Utils.findRequiredView(source, R.id.layout_speeking, "field 'mLayoutChatting'");
    target.mChattingChronometer = Utils.findRequiredViewAsType(source, R.id.chatting_timing, "field 'mChattingChronometer'", Chronometer.class);
    target.mIvMusic = Utils.findRequiredViewAsType(source, R.id.iv_music, "field 'mIvMusic'", ImageView.class);
    target.mIvHeadFrom = Utils.findRequiredViewAsType(source, R.id.iv_head_from, "field 'mIvHeadFrom'", CircleImageView.class);
    target.mTvNameFrom = Utils.findRequiredViewAsType(source, R.id.tv_name_from, "field 'mTvNameFrom'", TextView.class);
    target.mIvHeadTo = Utils.findRequiredViewAsType(source, R.id.iv_head_to, "field 'mIvHeadTo'", CircleImageView.class);
    target.mTvNameTo = Utils.findRequiredViewAsType(source, R.id.tv_name_to, "field 'mTvNameTo'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mIvHeadWaiting = Utils.findRequiredViewAsType(source, R.id.iv_head_waiting, "field 'mIvHeadWaiting'", CircleImageView.class);
    target.mTvNameWaiting = Utils.findRequiredViewAsType(source, R.id.tv_name_waiting, "field 'mTvNameWaiting'", TextView.class);
    target.mTvPriceWaiting = Utils.findRequiredViewAsType(source, R.id.tv_price_waiting, "field 'mTvPriceWaiting'", TextView.class);
    // Although these fields are named like image views, the lookup checks them against TextView.
    // The views at these ids must therefore be TextView or a subclass, or binding throws.
    target.mIvChattingEnd = Utils.findRequiredViewAsType(source, R.id.iv_end_chatting, "field 'mIvChattingEnd'", TextView.class);
    target.mIvCallInEnd = Utils.findRequiredViewAsType(source, R.id.iv_end_in, "field 'mIvCallInEnd'", TextView.class);
    target.mIvCallOutEnd = Utils.findRequiredViewAsType(source, R.id.iv_end_out, "field 'mIvCallOutEnd'", TextView.class);
    target.mIvCallInYes = Utils.findRequiredViewAsType(source, R.id.iv_yes_in, "field 'mIvCallInYes'", TextView.class);
    target.mIvGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'mIvGift'", TextView.class);
    target.mIvFav = Utils.findRequiredViewAsType(source, R.id.iv_fav, "field 'mIvFav'", ImageView.class);
    target.mIvSpeaker = Utils.findRequiredViewAsType(source, R.id.iv_speaker, "field 'mIvSpeaker'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceChatViewActivity target = this.target;
    // The target is cleared on the first call, so a second unbind() fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    // Nulling each field drops the activity's references to these views after unbind.
    target.mRootView = null;
    target.mLayoutWaiting = null;
    target.mTvInviteStatus = null;
    target.mLayoutBottomComeIn = null;
    target.mLayoutBottomComeOut = null;
    target.mLayoutChatting = null;
    target.mChattingChronometer = null;
    target.mIvMusic = null;
    target.mIvHeadFrom = null;
    target.mTvNameFrom = null;
    target.mIvHeadTo = null;
    target.mTvNameTo = null;
    target.mTvPrice = null;
    target.mIvHeadWaiting = null;
    target.mTvNameWaiting = null;
    target.mTvPriceWaiting = null;
    target.mIvChattingEnd = null;
    target.mIvCallInEnd = null;
    target.mIvCallOutEnd = null;
    target.mIvCallInYes = null;
    target.mIvGift = null;
    target.mIvFav = null;
    target.mIvSpeaker = null;
  }
}
