// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit): the session screen's message list. Each row is a
// MsgViewHolderBase of the class MsgViewHolderFactory picks for its message.
package com.netease.nim.uikit.business.session.module.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderFactory;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage> {
    /** View type n is shown by holder class n. */
    private final List<Class<? extends MsgViewHolderBase>> holderClasses = new ArrayList<>();

    public MsgAdapter(RecyclerView recyclerView, List<IMMessage> data) {
        super(recyclerView, data);
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends MsgViewHolderBase> holderClass = MsgViewHolderFactory.getViewHolderByType(getItem(position));
        int type = holderClasses.indexOf(holderClass);
        if (type < 0) {
            holderClasses.add(holderClass);
            type = holderClasses.size() - 1;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MsgViewHolderBase holder;
        try {
            holder = holderClasses.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + holderClasses.get(viewType), e);
        }
        return new Row(holder.createView(parent), holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Row) holder).holder.bindMessage(getItem(position));
    }

    /** Position of the message with message's uuid, -1 when it is not listed. */
    public int indexOf(IMMessage message) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isTheSame(message)) {
                return i;
            }
        }
        return -1;
    }

    /** Adds the message at the end, or shows it in place of the listed one with the same uuid. */
    public void putMessage(IMMessage message) {
        int index = indexOf(message);
        if (index >= 0) {
            mData.set(index, message);
            notifyItemChanged(index);
        } else {
            mData.add(message);
            notifyItemInserted(mData.size() - 1);
        }
    }

    private static class Row extends RecyclerView.ViewHolder {
        final MsgViewHolderBase holder;

        Row(View itemView, MsgViewHolderBase holder) {
            super(itemView);
            this.holder = holder;
        }
    }
}
