/*
 * Drives a chat-room input bar made of an EditText, an emoji board and a bottom layout that
 * switches between a collapsed look and a typing look. initEvent stores the views, connects an
 * AitManager for @-mentions, routes emoji picks into the field, and through initEditText reacts to
 * the soft keyboard showing or hiding by calling translateBootmLayout. The flags isShowEmotion and
 * isShowKeyBorad are shared by all methods to track whether the emoji board and typing look are
 * open. initEvent must run first, since most other methods use the stored views.
 */
package dalravex.customer.activity.music.event;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.green.hand.library.widget.EmojiBoard;
import com.netease.nim.uikit.business.ait.AitManager;
import com.netease.nim.uikit.business.ait.AitTextChangeListener;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;

import dalravex.customer.R;
import dalravex.customer.activity.music.lisener.SoftKeyBoardListener;
import dalravex.customer.chat.activity.BaseActivity;

public class RoomInputEvent {
    private AitManager aitManager;
    /**
     * isShowEmotion flips on each showEmojiBoard call and in hideKeyBoard; isShowKeyBorad holds
     * the last value passed to translateBootmLayout.
     */
    private boolean isShowEmotion, isShowKeyBorad;
    private EmojiBoard mEmojiBoard;
    private EditText mEdInputText;
    private LinearLayout mBootmLayout;

    /**
     * Same wiring as the overload below, except that no view is given a tap listener that calls
     * hideKeyBoard.
     */
    public void initEvent(Activity context, EditText ed,
                          EmojiBoard emojiBoard, LinearLayout ll_bottom_layout) {
        mEmojiBoard = emojiBoard;
        mEdInputText = ed;
        mBootmLayout = ll_bottom_layout;

        aitManager = new AitManager(context, null, false);
        aitManager.setTextChangeListener(new AitTextChangeListener() {
            @Override
            public void onTextAdd(String content, int start, int length) {
                ed.getEditableText().insert(start, content);
            }

            @Override
            public void onTextDelete(int start, int end) {
                // Removes the range start to start + end - 1; e.g. start 3 and end 4 replace
                // characters 3 to 5 with nothing.
                ed.getEditableText().replace(start, start + end - 1, "");
            }
        });

        View.OnClickListener rootViewListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyBoard(context);
            }
        };

        emojiBoard.setItemClickListener(new EmojiBoard.OnEmojiItemClickListener() {
            @Override
            public void onClick(String emoji) {
                // The board sends "/DEL" for its delete key, which is replayed as a backspace key
                // press at the cursor; any other string is inserted at the selection start.
                if (emoji.equals("/DEL")) {
                    ed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                            KeyEvent.KEYCODE_DEL));
                } else {
                    ed.getText().insert(ed.getSelectionStart(), emoji);
                }
            }
        });
        initEditText(ed, context);
    }

    public void initEvent(Activity context, EditText ed,
                          EmojiBoard emojiBoard, LinearLayout ll_bottom_layout,
                          View fl_bottom_view, View view) {
        mEmojiBoard = emojiBoard;
        mEdInputText = ed;
        mBootmLayout = ll_bottom_layout;

        aitManager = new AitManager(context, null, false);
        aitManager.setTextChangeListener(new AitTextChangeListener() {
            @Override
            public void onTextAdd(String content, int start, int length) {
                ed.getEditableText().insert(start, content);
            }

            @Override
            public void onTextDelete(int start, int end) {
                ed.getEditableText().replace(start, start + end - 1, "");
            }
        });

        View.OnClickListener rootViewListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard(context);
            }
        };
        // Taps on either view close the typing look and the emoji board through hideKeyBoard.
        view.setOnClickListener(rootViewListener);
        fl_bottom_view.setOnClickListener(rootViewListener);
        emojiBoard.setItemClickListener(new EmojiBoard.OnEmojiItemClickListener() {
            @Override
            public void onClick(String emoji) {
                if (emoji.equals("/DEL")) {
                    ed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                            KeyEvent.KEYCODE_DEL));
                } else {
                    ed.getText().insert(ed.getSelectionStart(), emoji);
                }
            }
        });
        initEditText(ed, context);
    }

    /**
     * Calling showBoard while isShowEmotion is set is how the board is closed here, matching the
     * toggle in showEmojiBoard; the flag is then cleared.
     */
    public void hideKeyBoard(Activity context) {
        if (isShowKeyBorad) {
            translateBootmLayout(false, context);
        }
        if (isShowEmotion) {
            mEmojiBoard.showBoard();
            isShowEmotion = !isShowEmotion;
        }
    }
    private void initEditText(final EditText editText, final Activity context) {
        editText.clearFocus();
        // While the emoji board is open, a keyboard show closes the board through showEmojiBoard
        // instead of switching the layout, and a keyboard hide is ignored so the board stays up.
        SoftKeyBoardListener.setListener(context, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (isShowEmotion) {
                    showEmojiBoard(context);
                    return;
                }
                translateBootmLayout(true, context);
            }

            @Override
            public void keyBoardHide(int height) {
                if (isShowEmotion) {
                    return;
                }
                translateBootmLayout(false, context);
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            private int start;
            private int count;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (aitManager != null) {
                    aitManager.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the changed range so afterTextChanged can pass only the newly entered
                // text to MoonUtil.replaceEmoticons.
                this.start = start;
                this.count = count;
                if (aitManager != null) {
                    aitManager.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                MoonUtil.replaceEmoticons(context, editable, this.start, this.count);
                int editEnd = editText.getSelectionEnd();
                // The watcher removes itself while trimming so the deletes and setSelection below
                // do not re-enter it, and adds itself back afterwards.
                editText.removeTextChangedListener(this);
                // Deletes one character before the cursor at a time until the counted length fits
                // the configured maximum or the cursor reaches 0; e.g. with a limit of 10, text
                // counting 12 and the cursor at the end loses its last two characters if each
                // counts as 1.
                while (StringUtil.counterChars(editable.toString()) > NimUIKitImpl.getOptions().maxInputTextLength && editEnd > 0) {
                    editable.delete(editEnd - 1, editEnd);
                    editEnd--;
                }
                editText.setSelection(editEnd);
                editText.addTextChangedListener(this);
                // The mention manager sees the text only after trimming.
                if (aitManager != null) {
                    aitManager.afterTextChanged(editable);
                }

            }
        });

    }

    /**
     * Returns an empty string before initEvent has created the manager.
     */
    public String getAtMemberStr() {
        if (aitManager != null) {
            return aitManager.getAitRoomMember();
        }
        return "";
    }

    /**
     * Each call toggles the board with showBoard and flips isShowEmotion; the soft keyboard is
     * hidden only when the flag turns on.
     */
    public void showEmojiBoard(Activity context) {
        int visibility = mEmojiBoard.getVisibility();
        mEmojiBoard.showBoard();
        isShowEmotion = !isShowEmotion;
        if (isShowEmotion) {
            BaseActivity.hideKeyboard(context);
        }
    }

    public boolean isShowEmotion() {
        return isShowEmotion;
    }

    /**
     * true shows the right group, hides the left one and applies the white and
     * shape_item_gary_conner resources before opening the keyboard; false does the reverse and
     * closes the keyboard.
     */
    public void translateBootmLayout(boolean isShowKeyBorad, Activity context) {
        mBootmLayout.setBackgroundResource(isShowKeyBorad ? R.color.white : R.color.transparent);
        mBootmLayout.findViewById(R.id.ll_bootm_left_layout).setVisibility(isShowKeyBorad ? View.GONE : View.VISIBLE);
        mBootmLayout.findViewById(R.id.ll_bootm_right_layout).setVisibility(isShowKeyBorad ? View.VISIBLE : View.GONE);

        mEdInputText.setBackgroundResource(isShowKeyBorad ? R.drawable.shape_item_gary_conner : R.drawable.shape_item_black_conner);
        mEdInputText.setHintTextColor(ContextCompat.getColor(context, isShowKeyBorad ? R.color.c_aaa : R.color.color_999999));
        mEdInputText.setTextColor(ContextCompat.getColor(context, isShowKeyBorad ? R.color.black : R.color.white));

        if (isShowKeyBorad) {
            BaseActivity.showEditKeyBoard(mEdInputText);
        } else {
            mEdInputText.clearFocus();
            // Collapsing empties the field, so any unsent text is discarded.
            mEdInputText.setText("");
           ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mEdInputText.getWindowToken(), 0);
        }
        // Stored last so hideKeyBoard knows whether the typing look is active.
        this.isShowKeyBorad = isShowKeyBorad;
    }

    /**
     * Acts only while the board is open: showEmojiBoard toggles it closed, then the bar collapses,
     * which also clears the text.
     */
    public void hideEmotionLayout(Activity context) {
        if (isShowEmotion) {
            showEmojiBoard(context);
            translateBootmLayout(false, context);
        }
    }

    /**
     * Does nothing before initEvent has created the manager.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (aitManager != null) {
            aitManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returning isMute from onTouch consumes every touch while muted, so taps cannot reach the
     * field; when not muted touches go on to normal handling. Each call replaces the previous
     * touch listener.
     */
    public void setInputMuteLisener(boolean isMute) {
        mEdInputText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return isMute;
            }
        });
        mEdInputText.setHint(isMute ? R.string.ed_ktv_mute_tip : R.string.ed_ktv_hint_tip);
    }
}
