// Stand-in for the emoji board library (com.green.hand.library): the text field the board types into.
package com.green.hand.library.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

public class EmojiEdittext extends EditText {

    public EmojiEdittext(Context context) {
        super(context);
    }

    public EmojiEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the view (a send button) enabled only while the text is not blank. */
    public void isEnable(final View view) {
        if (view == null) {
            return;
        }
        view.setEnabled(!TextUtils.isEmpty(getText().toString().trim()));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                view.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }
        });
    }
}
