// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit): string helpers.
package com.netease.nim.uikit.common.util.string;

public class StringUtil {

    /** Number of characters (code points) in text; 0 for null. */
    public static int counterChars(String text) {
        if (text == null) {
            return 0;
        }
        return text.codePointCount(0, text.length());
    }
}
