// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit): the text the kit shows for an account's online
// state.
package com.netease.nim.uikit.api.model.main;

public interface OnlineStateContentProvider {
    /** Short form, e.g. under a name in a list; null shows nothing. */
    String getSimpleDisplay(String account);

    /** Long form, e.g. under the title of a session; null shows nothing. */
    String getDetailDisplay(String account);
}
