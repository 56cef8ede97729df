// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit): turns emoticon codes in text into pictures.
// The stand-in ships no emoticon set (the app's emoji come from its own emoji library as plain
// characters), so there are no codes to replace and the text stays as typed.
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.text.Editable;

public class MoonUtil {

    /** Replaces the emoticon codes in editable[start, start + count). */
    public static void replaceEmoticons(Context context, Editable editable, int start, int count) {
    }
}
