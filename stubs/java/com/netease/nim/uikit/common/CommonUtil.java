// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit): small helpers.
package com.netease.nim.uikit.common;

import java.util.Collection;

public class CommonUtil {

    /** True for null or no elements. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
