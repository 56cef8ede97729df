/*
 * Fills TopicCommentActivity's @BindView fields by looking up each view by id under a source view,
 * and clears them again on unbind. The constructor must run after the layout is set, and unbind
 * may run only once.
 */
package dalravex.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.green.hand.library.widget.EmojiBoard;
import com.green.hand.library.widget.EmojiEdittext;

import dalravex.customer.R;

public class TopicCommentActivity_ViewBinding implements Unbinder {
  private TopicCommentActivity target;

  @UiThread
  public TopicCommentActivity_ViewBinding(TopicCommentActivity target) {
    // Uses the window's decor view as the source, so lookups search the whole content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicCommentActivity_ViewBinding(TopicCommentActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type; the quoted field
    // name goes into that error message.
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", EmojiEdittext.class);
    target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    target.mLayoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'mLayoutComment'", LinearLayout.class);
    target.emojiBoard = Utils.findRequiredViewAsType(source, R.id.input_emoji_board, "field 'emojiBoard'", EmojiBoard.class);
    target.emojiBtn = Utils.findRequiredViewAsType(source, R.id.input_emoji_btn, "field 'emojiBtn'", ImageView.class);
    target.mBootmView = Utils.findRequiredView(source, R.id.vi_view, "field 'mBootmView'");
    target.mBlackShow = Utils.findRequiredView(source, R.id.vi_black_show, "field 'mBlackShow'");
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.ll_root_layout, "field 'mRootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicCommentActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvComment = null;
    target.mTvAdd = null;
    target.mLayoutComment = null;
    target.emojiBoard = null;
    target.emojiBtn = null;
    target.mBootmView = null;
    target.mBlackShow = null;
    target.mRootView = null;
  }
}
