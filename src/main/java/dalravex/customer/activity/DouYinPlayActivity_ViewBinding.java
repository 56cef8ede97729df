/*
 * Binds DouYinPlayActivity's annotated fields to views by resource id and routes clicks on the
 * back, emoji and send views to onViewClicked. The constructor finds each view under a source
 * view, by default the window's decor view, and keeps the three clickable views so unbind can
 * detach their listeners. unbind clears every bound field and those listeners, and can run only
 * once.
 */
package dalravex.customer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.green.hand.library.widget.EmojiBoard;
import com.green.hand.library.widget.EmojiEdittext;

import dalravex.customer.R;

public class DouYinPlayActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private DouYinPlayActivity target;

  /**
   * This and the next two fields keep the clickable views so unbind can remove their listeners.
   */
  private View view2131297026;

  private View view2131297000;

  private View view2131298123;

  @UiThread
  public DouYinPlayActivity_ViewBinding(DouYinPlayActivity target) {
    // Using the decor view as root lets any id in the whole window be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DouYinPlayActivity_ViewBinding(final DouYinPlayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, naming
    // the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.xrv = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'xrv'", XRefreshView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", FrameLayout.class);
    view2131297026 = view;
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.ll_root_layout, "field 'mRootView'", RelativeLayout.class);
    target.mLayoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'mLayoutComment'", LinearLayout.class);
    target.mBlackShow = Utils.findRequiredView(source, R.id.vi_black_show, "field 'mBlackShow'");
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", EmojiEdittext.class);
    view = Utils.findRequiredView(source, R.id.input_emoji_btn, "field 'emojiBtn' and method 'onViewClicked'");
    target.emojiBtn = Utils.castView(view, R.id.input_emoji_btn, "field 'emojiBtn'", ImageView.class);
    view2131297000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBootmView = Utils.findRequiredView(source, R.id.vi_view, "field 'mBootmView'");
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onViewClicked'");
    target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    view2131298123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.emojiBoard = Utils.findRequiredViewAsType(source, R.id.input_emoji_board, "field 'emojiBoard'", EmojiBoard.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DouYinPlayActivity target = this.target;
    // A second call throws here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's bound fields are null, which setEditeTextHint checks for.
    target.recyclerView = null;
    target.xrv = null;
    target.ivBack = null;
    target.mRootView = null;
    target.mLayoutComment = null;
    target.mBlackShow = null;
    target.mTvComment = null;
    target.emojiBtn = null;
    target.mBootmView = null;
    target.mTvAdd = null;
    target.emojiBoard = null;

    // Removing the listeners drops the views' references back to the activity.
    view2131297026.setOnClickListener(null);
    view2131297026 = null;
    view2131297000.setOnClickListener(null);
    view2131297000 = null;
    view2131298123.setOnClickListener(null);
    view2131298123 = null;
  }
}
