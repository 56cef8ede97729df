// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit): one row of a TAdapter. Subclasses need a public
// no-argument constructor; TAdapter creates them.
package com.netease.nim.uikit.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class TViewHolder {
    protected Context context;
    protected View view;
    protected TAdapter adapter;
    protected int position;

    /** Layout of the row. */
    protected abstract int getResId();

    /** Looks up the row's views (findView) once the layout is inflated. */
    protected abstract void inflate();

    /** Shows item in the row. */
    protected abstract void refresh(Object item);

    protected TAdapter getAdapter() {
        return adapter;
    }

    protected <T extends View> T findView(int id) {
        return view.findViewById(id);
    }

    final void create(Context context, TAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        this.context = context;
        this.adapter = adapter;
        this.view = inflater.inflate(getResId(), parent, false);
        inflate();
    }
}
