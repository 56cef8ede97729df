/*
 * Bottom-anchored comment input dialog with an emoji board. The constructor sets the content view,
 * binds the views and only then attaches listeners, since the listeners use the bound fields.
 * Focusing the text field expands the bar (vertical layout, taller field, spacer shown), and reset
 * collapses it again. The send button passes the EditText to OnPublishLisenter when it holds text;
 * otherwise it re-expands the bar and shows a toast.
 */
package dalravex.customer.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.green.hand.library.widget.EmojiBoard;
import com.green.hand.library.widget.EmojiEdittext;

import dalravex.customer.R;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.utils.SoftKeyboardUtil;

public class InputDialog extends Dialog {

    Context ctx;
    EmojiEdittext mTvComment;
    LinearLayout mRootView;
    public OnPublishLisenter onOnPublishLisenter;
    EmojiBoard emojiBoard;
    LinearLayout mLayoutComment;
    ImageView emojiBtn;
    TextView mTvAdd;
    View mBootmView;

    public InputDialog(Context context, OnPublishLisenter onPublishLisenter) {
        super(context, R.style.dialog_default_style);
        // The keyboard starts hidden, and the window pans rather than resizes when the keyboard
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.input_dialog);
        ctx = context;
        onOnPublishLisenter = onPublishLisenter;
        initView(context);
        initLisenter(context);
    }

    /**
     * Use this instead of show() to get the dialog pinned to the bottom at full display width.
     */
    public void shown() {
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtil.getDisplayWidth();
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        show();
    }

    public void initView(Context context) {
        emojiBoard = (EmojiBoard) findViewById(R.id.input_emoji_board);
        mTvAdd = (TextView) findViewById(R.id.tv_add);
        mBootmView = findViewById(R.id.vi_view);
        emojiBtn = (ImageView) findViewById(R.id.input_emoji_btn);
        mTvComment = (EmojiEdittext) findViewById(R.id.tv_comment);
        mLayoutComment = (LinearLayout) findViewById(R.id.layout_comment);
        mRootView = (LinearLayout) findViewById(R.id.ll_root_layout);
    }

    public void initLisenter(final Context context) {
        mTvComment.isEnable(mTvAdd);

        // "/DEL" is turned into a delete key-down event, so it removes one character before the
        // cursor. Any other name is inserted at the selection start.
        emojiBoard.setItemClickListener(emojiName -> {
            //点击到了删除按钮
            if (emojiName.equals("/DEL")) {
                //模拟按下删除键
                mTvComment.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));

            } else {
                //向输入框中添加表情
                mTvComment.getText().insert(mTvComment.getSelectionStart(),
                        emojiName);
            }
        });

        // Losing focus collapses the bar but does not hide the emoji button; reset() is what hides
        // it.
        mTvComment.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                emojiBtn.setVisibility(View.VISIBLE);
                translateBootmLayout(true);
            } else {
                translateBootmLayout(false);
            }
        });

        emojiBtn.setOnClickListener(v -> {
            isShowEmojiBoard();
        });

        mTvAdd.setOnClickListener(v -> {
            // reset() clears focus and collapses the bar first. The empty-text branch therefore
            // has to expand the bar and show the emoji button again. The text is not cleared here;
            // the listener receives the EditText itself.
            reset();
            if (!TextUtils.isEmpty(mTvComment.getText())) {
                onOnPublishLisenter.onPublish(mTvComment);
            } else {
                translateBootmLayout(true);
                emojiBtn.setVisibility(View.VISIBLE);
                ToastUtil.shortToast(ctx, "请填写评论内容");
            }
        });
    }

    /**
     * Hiding the board also hides the soft keyboard; showing it leaves the keyboard as it is.
     */
    public void isShowEmojiBoard() {
        if (emojiBoard.getVisibility() == View.VISIBLE) {
            emojiBoard.setVisibility(View.GONE);
            SoftKeyboardUtil.hideSoftInput(ctx, mTvComment);
        } else {
            emojiBoard.setVisibility(View.VISIBLE);
        }
    }

    public void reset() {
        emojiBoard.setVisibility(View.GONE);
        mTvComment.clearFocus();
        translateBootmLayout(false);
        emojiBtn.setVisibility(View.GONE);
    }

    private void translateBootmLayout(boolean isExpand) {
        mLayoutComment.setOrientation(isExpand ? LinearLayout.VERTICAL
                : LinearLayout.HORIZONTAL);
        mBootmView.setVisibility(isExpand ? View.VISIBLE : View.GONE);
        // The spacer's parent must be a LinearLayout whose layout params are margin params, or
        // these casts throw. When expanded it gets a 5dp top margin.
        ViewGroup.MarginLayoutParams bootmpParams = (ViewGroup.MarginLayoutParams) ((LinearLayout) mBootmView
                .getParent()).getLayoutParams();

        bootmpParams.setMargins(0, isExpand ? ScreenUtil.dip2px(5) : 0, 0, 0);

        ViewGroup.LayoutParams layoutParams =  mTvComment
                .getLayoutParams();
        // Expanded gives the field the full screen width and a height of 70dp. Collapsing sets
        // only the height, to 25dp, so the field keeps the width from the last expand.
        if (isExpand) {
            layoutParams.width = ScreenUtil.screenWidth;
            layoutParams.height = ScreenUtil.dip2px(70);
        } else {
            layoutParams.height = ScreenUtil.dip2px(25);
        }

        mTvComment.setLayoutParams(layoutParams);
        // Both containers are re-laid out because the parent's margin was changed in place without
        // calling setLayoutParams.
        mLayoutComment.requestLayout();
        mRootView.requestLayout();
    }

    private void resetEdit() {
        SoftKeyboardUtil.hideSoftInput(ctx, mTvComment);
        mTvComment.setHint(ctx.getResources().getString(R.string.comment_hint_tip));
        mTvComment.setText("");
        mTvComment.setTag(null);
    }

    public interface OnPublishLisenter {
        /**
         * The caller gets the EditText rather than a string, so it can read the text and also
         * change the field.
         */
        public void onPublish(EditText v);
    }
}
