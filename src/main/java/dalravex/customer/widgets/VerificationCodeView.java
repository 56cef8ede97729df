/*
 * Builds four single-digit EditText boxes and chains them together. A TextWatcher on each box
 * moves focus forward once the box holds a digit, and a key listener moves focus back on delete
 * from an empty box. Every text change in any box, including changes made by the key listener,
 * runs notifyChanged. notifyChanged joins all four boxes and reports the result.
 */
package dalravex.customer.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Four one-digit boxes for a code. Typing a digit moves on to the next box, delete in an empty box
 * goes back and clears the one before. The listener hears the whole code after every change and
 * once more when all four boxes are filled.
 */
public class VerificationCodeView extends LinearLayout {

    private static final int BOX_COUNT = 4;

    private final EditText[] mBoxes = new EditText[BOX_COUNT];
    private OnCodeFinishListener mListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Boxes are square, 45 dp per side, with a 6 dp margin on each side.
        int size = dp(45);
        int margin = dp(6);
        for (int i = 0; i < BOX_COUNT; i++) {
            final int index = i;
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The one-character filter keeps each box to one character, so the joined code can
            // never be longer than BOX_COUNT.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setPadding(0, 0, 0, 0);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setCornerRadius(dp(4));
            border.setStroke(dp(1), Color.parseColor("#CCCCCC"));
            box.setBackground(border);
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only a box that now holds a digit moves focus on, and the last box has no
                    // next box. Clearing a box also runs this, but then it only notifies.
                    if (s.length() == 1 && index < BOX_COUNT - 1) {
                        mBoxes[index + 1].requestFocus();
                    }
                    notifyChanged();
                }
            });
            box.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only ACTION_DOWN counts, so one key press acts once. Delete in an empty box
                    // clears the box before it, whose watcher then reports the shorter code, and
                    // moves focus there. Box 0 has no box before it, so there the key is left to
                    // default handling.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && mBoxes[index].length() == 0 && index > 0) {
                        mBoxes[index - 1].setText("");
                        mBoxes[index - 1].requestFocus();
                        return true;
                    }
                    return false;
                }
            });
            mBoxes[i] = box;
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            addView(box, lp);
        }
    }

    public interface OnCodeFinishListener {
        void onTextChange(View view, String content);

        void onComplete(View view, String content);
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        mListener = listener;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void notifyChanged() {
        if (mListener == null) {
            return;
        }
        StringBuilder code = new StringBuilder();
        for (EditText box : mBoxes) {
            code.append(box.getText());
        }
        String content = code.toString();
        mListener.onTextChange(this, content);
        // onComplete follows onTextChange whenever the joined code has BOX_COUNT characters; e.g.
        // typing the fourth digit gives onTextChange and then onComplete with the same four-digit
        // string.
        if (content.length() == BOX_COUNT) {
            mListener.onComplete(this, content);
        }
    }
}
