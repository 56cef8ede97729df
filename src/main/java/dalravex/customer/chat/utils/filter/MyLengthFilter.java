package dalravex.customer.chat.utils.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * Caps input by weighted length rather than by char count, so mMax is in weighted units.
 */
public class MyLengthFilter implements InputFilter {

    private final int mMax;

    public MyLengthFilter(int max) {
        mMax = max;
    }

    /**
     * 计算字符长度,self为true表示中英文字符2:1,即中文字符占2个，英文字符占1个
     * @param source
     * @param self        true ,false
     * @return
     */
    public static int  calculateLength(CharSequence source, boolean self) {
        // Chars above 0xFF add 1 and all others add 0.5. With self true the sum is doubled, so
        // "ab中" gives (0.5+0.5+1)*2 = 4. With self false the sum is rounded, so "a" gives 0.5,
        // which rounds to 1.
        double sourceValue = 0;
        char tempChar; // 当前字符
        for (int i = 0; i < source.length(); i++) {
            tempChar = source.charAt(i);
            if ((int) tempChar > 0xFF) { // 中文占2个字节
                sourceValue += 1;
            } else { // 英文占1个字节
                sourceValue += 0.5;
            }
        }

        double sourceLength = 0;
        if (self) {
            sourceLength = sourceValue * 2;
        } else {
            sourceLength = Math.round(sourceValue);
        }

        return (int) sourceLength;
    }


    @Override
    public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
        // Empty input, such as a deletion, is always let through unchanged.
        if (TextUtils.isEmpty(src)) {
            return null;
        }
        int srcValue = calculateLength(src, true);

        int destCount = 0;   // dest.length是字符的个数，字符长度还需要通过计算
        if (dst.length() != 0) {
            destCount = calculateLength(dst, true) - calculateLength(dst.subSequence(dstart, dend), true);
        }

        int destValue = destCount;
        // Once the existing text reaches the cap, "" rejects the whole insertion.
        if (destValue >= getMax()) {
            return "";
        }

        if (dst.length() == 0) {
            if ((destValue + srcValue) <= getMax()) {
                return null;
            } else {
                return sub(src, getMax());
            }
        } else {
            // Only the remaining budget goes to sub. With mMax 10 and 6 already used, src is cut
            // to about 4 units.
            if ((destValue + srcValue) > getMax()) {
                return sub(src, getMax() - destValue);
            } else {
                return null;
            }
        }
    }

    /**
     * Returns the longest prefix whose weight does not exceed max. Chars up to 0xFF weigh 1 and
     * others weigh 2. The char that crosses the limit is dropped, so for max 2, "a中" comes back
     * as "a" at weight 1. If max is never reached, src is returned as is.
     */
    private CharSequence sub(CharSequence src, int max) {
        int len = 0;
        int indexTemp = 0;
        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            if (c <= 0xFF) {
                len++;
            } else {
                len += 2;
            }
            indexTemp = i;
            if (max <= len) {
                return src.subSequence(0, max < len ? indexTemp : indexTemp + 1);
            }
        }
        return src;
    }

    public int getMax() {
        return mMax;
    }
}
