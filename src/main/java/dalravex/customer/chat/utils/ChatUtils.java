package dalravex.customer.chat.utils;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;

import dalravex.customer.R;

/**
 * Small UI helpers of the chat and topic screens.
 */
public class ChatUtils {

    public static float dpToPixel(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null || activity.getCurrentFocus() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * The text with everything from index start on drawn at proportion of the normal size.
     */
    public static CharSequence setRelativeSize(String text, int start, float proportion) {
        SpannableString spannable = new SpannableString(text);
        int from = Math.max(0, Math.min(start, text.length()));
        if (from < text.length()) {
            spannable.setSpan(new RelativeSizeSpan(proportion), from, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * The string resource with arg filled in.
     */
    public static String fomatForString(int resId, String arg, Context context) {
        return context.getString(resId, arg);
    }

    /**
     * The badge of a PK comment's side: 1 the left side, 2 the right side, 0 for none.
     */
    public static int getRoleType(int pkSupport) {
        switch (pkSupport) {
            case 1:
                return R.drawable.icon_topic_role_left;
            case 2:
                return R.drawable.icon_topic_role_right;
            default:
                return 0;
        }
    }
}
