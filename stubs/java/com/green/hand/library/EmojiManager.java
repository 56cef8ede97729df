// Stand-in for the emoji board library (com.green.hand.library): the emojis the board offers, as Unicode
// text (no images to load).
package com.green.hand.library;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EmojiManager {

    private static List<String> sEmojis;

    public static void init(Context context) {
        getEmojis();
    }

    /** The smileys block U+1F600..U+1F64F. */
    public static synchronized List<String> getEmojis() {
        if (sEmojis == null) {
            List<String> emojis = new ArrayList<>();
            for (int codePoint = 0x1F600; codePoint <= 0x1F64F; codePoint++) {
                emojis.add(new String(Character.toChars(codePoint)));
            }
            sEmojis = Collections.unmodifiableList(emojis);
        }
        return sEmojis;
    }
}
