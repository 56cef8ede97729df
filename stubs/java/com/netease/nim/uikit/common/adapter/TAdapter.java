// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit): a ListView adapter whose rows are TViewHolders.
package com.netease.nim.uikit.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class TAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final List<T> items;
    private final TAdapterDelegate delegate;
    private final LayoutInflater inflater;
    private final List<Class<? extends TViewHolder>> viewTypes = new ArrayList<>();

    public TAdapter(Context context, List<T> items, TAdapterDelegate delegate) {
        this.context = context;
        this.items = items;
        this.delegate = delegate;
        this.inflater = LayoutInflater.from(context);
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, delegate.getViewTypeCount());
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends TViewHolder> clazz = delegate.viewHolderAtPosition(position);
        int type = viewTypes.indexOf(clazz);
        if (type < 0) {
            viewTypes.add(clazz);
            type = viewTypes.size() - 1;
        }
        return type;
    }

    @Override
    public boolean isEnabled(int position) {
        return delegate.enabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TViewHolder holder;
        if (convertView != null && convertView.getTag() instanceof TViewHolder
                && convertView.getTag().getClass() == delegate.viewHolderAtPosition(position)) {
            holder = (TViewHolder) convertView.getTag();
        } else {
            try {
                holder = delegate.viewHolderAtPosition(position).newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("cannot create the row holder", e);
            }
            holder.create(context, this, inflater, parent);
            holder.view.setTag(holder);
        }
        holder.position = position;
        holder.refresh(getItem(position));
        return holder.view;
    }
}
