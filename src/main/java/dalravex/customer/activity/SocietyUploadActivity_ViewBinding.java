/*
 * Connects SocietyUploadActivity to its layout. It looks up by id the views for text and emoji
 * input, video preview, price choices, voice recording, history playback and the title bar, and
 * stores each one in the activity's fields. Four of them also get debounced click listeners: the
 * recorder confirm and close icons both call onClickView, and the history close and play icons
 * both call onClickPlayButton. Each handler therefore has to tell its two views apart by id.
 * unbind undoes all of this exactly once, clearing every field and then removing the four
 * listeners.
 */
package dalravex.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.green.hand.library.widget.EmojiBoard;
import com.green.hand.library.widget.EmojiEdittext;
import com.zhaoshuang.weixinrecorded.MyVideoView;

import dalravex.customer.R;
import dalravex.customer.widgets.button.HorVoiceView;
import dalravex.customer.widgets.button.RecorderButton;
import dalravex.customer.widgets.ktv.WaveView;

public class SocietyUploadActivity_ViewBinding implements Unbinder {
  private SocietyUploadActivity target;

  /**
   * The four stored views exist only so unbind can detach their listeners. Each one is the same
   * object that is also assigned to the matching activity field.
   */
  private View view7f09027d;

  private View view7f09027c;

  private View view7f090263;

  private View view7f090279;

  @UiThread
  public SocietyUploadActivity_ViewBinding(SocietyUploadActivity target) {
    // Searches the window's decor view, so ids anywhere in the window resolve.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root, so binding works on any view tree that contains these ids. target is
   * final so the anonymous listeners can capture it.
   */
  @UiThread
  public SocietyUploadActivity_ViewBinding(final SocietyUploadActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent or the view has another type, with the quoted field
    // name in the message. The first failure stops binding, so no later field is filled.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The layout must declare the library's emoji edit text here, because a plain EditText would
    // fail the type check.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", EmojiEdittext.class);
    target.mLayoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'mLayoutVideo'", RelativeLayout.class);
    target.mViedoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mViedoView'", MyVideoView.class);
    target.mIvDelVideo = Utils.findRequiredViewAsType(source, R.id.iv_del_video, "field 'mIvDelVideo'", ImageView.class);
    target.mLayoutPrice = Utils.findRequiredViewAsType(source, R.id.layout_price, "field 'mLayoutPrice'", LinearLayout.class);
    // Six price views, one per id from tv_price2 through tv_price12.
    target.mTvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'mTvPrice2'", TextView.class);
    target.mTvPrice4 = Utils.findRequiredViewAsType(source, R.id.tv_price4, "field 'mTvPrice4'", TextView.class);
    target.mTvPrice6 = Utils.findRequiredViewAsType(source, R.id.tv_price6, "field 'mTvPrice6'", TextView.class);
    target.mTvPrice8 = Utils.findRequiredViewAsType(source, R.id.tv_price8, "field 'mTvPrice8'", TextView.class);
    target.mTvPrice10 = Utils.findRequiredViewAsType(source, R.id.tv_price10, "field 'mTvPrice10'", TextView.class);
    target.mTvPrice12 = Utils.findRequiredViewAsType(source, R.id.tv_price12, "field 'mTvPrice12'", TextView.class);
    target.mTvVideoLong = Utils.findRequiredViewAsType(source, R.id.tv_video_long, "field 'mTvVideoLong'", TextView.class);
    // The field name and the id differ here; the field is filled from tv_push_top.
    target.mTvPushTip = Utils.findRequiredViewAsType(source, R.id.tv_push_top, "field 'mTvPushTip'", TextView.class);
    target.mTvPrivateSet = Utils.findRequiredViewAsType(source, R.id.tv_set_private, "field 'mTvPrivateSet'", TextView.class);
    target.emojiBoard = Utils.findRequiredViewAsType(source, R.id.input_emoji_board, "field 'emojiBoard'", EmojiBoard.class);
    target.emojiBtn = Utils.findRequiredViewAsType(source, R.id.input_emoji_btn, "field 'emojiBtn'", ImageView.class);
    target.mWaveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'mWaveView'", WaveView.class);
    // The custom recorder button and voice view must be exactly these classes at these ids, or
    // binding throws.
    target.mRecorderBtn = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'mRecorderBtn'", RecorderButton.class);
    target.mHoriVoice = Utils.findRequiredViewAsType(source, R.id.hv_voice, "field 'mHoriVoice'", HorVoiceView.class);
    target.mTvRecoderTip = Utils.findRequiredViewAsType(source, R.id.tv_recoder_voice_tip, "field 'mTvRecoderTip'", TextView.class);
    // Found first without a type so the same view can be both cast into the field and given a
    // listener; the message names both uses.
    view = Utils.findRequiredView(source, R.id.im_recoder_ok, "field 'mRecoderOk' and method 'onClickView'");
    // castView checks the type after the lookup and throws if the view is not an ImageView.
    target.mRecoderOk = Utils.castView(view, R.id.im_recoder_ok, "field 'mRecoderOk'", ImageView.class);
    view7f09027d = view;
    // Debouncing ignores clicks that follow one already handled until the main thread re-enables
    // clicks, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // Shares onClickView with the confirm icon, and the handler receives the clicked view so it
    // can tell the two apart.
    view = Utils.findRequiredView(source, R.id.im_recoder_close, "field 'mRecoderClose' and method 'onClickView'");
    target.mRecoderClose = Utils.castView(view, R.id.im_recoder_close, "field 'mRecoderClose'", ImageView.class);
    view7f09027c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // Routed to onClickPlayButton rather than onClickView, together with the play icon below.
    view = Utils.findRequiredView(source, R.id.im_close_history, "field 'mHistoryClose' and method 'onClickPlayButton'");
    target.mHistoryClose = Utils.castView(view, R.id.im_close_history, "field 'mHistoryClose'", ImageView.class);
    view7f090263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlayButton(p0);
      }
    });
    // Like the history close icon, the play icon calls onClickPlayButton, so that handler also
    // needs the view id to choose its action.
    view = Utils.findRequiredView(source, R.id.im_play_button, "field 'mImPlay' and method 'onClickPlayButton'");
    target.mImPlay = Utils.castView(view, R.id.im_play_button, "field 'mImPlay'", ImageView.class);
    view7f090279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlayButton(p0);
      }
    });
    target.mTvRightTime = Utils.findRequiredViewAsType(source, R.id.tv_right_time, "field 'mTvRightTime'", TextView.class);
    target.mTvPushSociety = Utils.findRequiredViewAsType(source, R.id.tv_push_society, "field 'mTvPushSociety'", TextView.class);
    target.mTvSelectMsg = Utils.findRequiredViewAsType(source, R.id.tv_select_msg, "field 'mTvSelectMsg'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.id_progress_vi, "field 'mSeekBar'", SeekBar.class);
    // Typed only as ViewGroup, so the layout may use any container class at these ids.
    target.mHistoryLayout = Utils.findRequiredViewAsType(source, R.id.re_history_layout, "field 'mHistoryLayout'", ViewGroup.class);
    target.mRecoderLayout = Utils.findRequiredViewAsType(source, R.id.recoder_ll_layout, "field 'mRecoderLayout'", ViewGroup.class);
    target.mEditSubject = Utils.findRequiredViewAsType(source, R.id.ed_subject, "field 'mEditSubject'", EditText.class);
    target.mPriceLayout = Utils.findRequiredViewAsType(source, R.id.ll_price_layout, "field 'mPriceLayout'", LinearLayout.class);
    target.mBootmPriceLayout = Utils.findRequiredViewAsType(source, R.id.layout_bootm_price, "field 'mBootmPriceLayout'", ViewGroup.class);
    // Title-bar views are looked up from the same source root as the rest.
    target.returnBtn = Utils.findRequiredViewAsType(source, R.id.return_btn, "field 'returnBtn'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commitBtn'", TextView.class);
    target.viLineView = Utils.findRequiredViewAsType(source, R.id.vi_line_view, "field 'viLineView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SocietyUploadActivity target = this.target;
    // Clearing target before anything else makes a repeated unbind throw instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases each view reference so the activity no longer holds its view tree after unbinding.
    target.mRecyclerView = null;
    target.mTvContent = null;
    target.mLayoutVideo = null;
    target.mViedoView = null;
    target.mIvDelVideo = null;
    target.mLayoutPrice = null;
    target.mTvPrice2 = null;
    target.mTvPrice4 = null;
    target.mTvPrice6 = null;
    target.mTvPrice8 = null;
    target.mTvPrice10 = null;
    target.mTvPrice12 = null;
    target.mTvVideoLong = null;
    target.mTvPushTip = null;
    target.mTvPrivateSet = null;
    target.emojiBoard = null;
    target.emojiBtn = null;
    target.mWaveView = null;
    target.mRecorderBtn = null;
    target.mHoriVoice = null;
    target.mTvRecoderTip = null;
    target.mRecoderOk = null;
    target.mRecoderClose = null;
    target.mHistoryClose = null;
    target.mImPlay = null;
    target.mTvRightTime = null;
    target.mTvPushSociety = null;
    target.mTvSelectMsg = null;
    target.mSeekBar = null;
    target.mHistoryLayout = null;
    target.mRecoderLayout = null;
    target.mEditSubject = null;
    target.mPriceLayout = null;
    target.mBootmPriceLayout = null;
    target.returnBtn = null;
    target.tvTitle = null;
    target.commitBtn = null;
    target.viLineView = null;

    // The listeners capture the activity, so removing them lets the views drop that reference.
    // These calls use the separately stored views, so they still work after the activity fields
    // were cleared above.
    view7f09027d.setOnClickListener(null);
    view7f09027d = null;
    view7f09027c.setOnClickListener(null);
    view7f09027c = null;
    view7f090263.setOnClickListener(null);
    view7f090263 = null;
    view7f090279.setOnClickListener(null);
    view7f090279 = null;
  }
}
