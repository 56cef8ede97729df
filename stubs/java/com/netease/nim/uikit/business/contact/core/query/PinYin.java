// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit): the pinyin table for sorting and searching
// contacts by name. The stand-in keeps no table; init only records that the app asked for it.
package com.netease.nim.uikit.business.contact.core.query;

import android.content.Context;

public class PinYin {
    private static boolean inited;

    public static void init(Context context) {
        inited = true;
    }

    /** Whether init ran. */
    public static boolean validate() {
        return inited;
    }
}
