// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit): which TViewHolder shows each row of a TAdapter.
package com.netease.nim.uikit.common.adapter;

public interface TAdapterDelegate {
    int getViewTypeCount();

    Class<? extends TViewHolder> viewHolderAtPosition(int position);

    boolean enabled(int position);
}
