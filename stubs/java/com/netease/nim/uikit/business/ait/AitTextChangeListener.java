// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit): how AitManager edits the input's text.
package com.netease.nim.uikit.business.ait;

public interface AitTextChangeListener {
    /** Insert content at start; length is content's length. */
    void onTextAdd(String content, int start, int length);

    void onTextDelete(int start, int length);
}
