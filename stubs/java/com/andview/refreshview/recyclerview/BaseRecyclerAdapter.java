// Stand-in for XRefreshView (com.andview.refreshview): RecyclerView adapter base with an optional header
// view first and an optional load-more footer view last; subclasses see only their own items.
package com.andview.refreshview.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Wraps the subclass's items with an optional header view at position 0 and an optional footer
 * view at the last position. Bound positions are shifted down by one when a header is set. In a
 * GridLayoutManager or a staggered grid, the header and footer span the whole row.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private static final int TYPE_HEADER = -101;
    private static final int TYPE_FOOTER = -102;

    private View mHeaderView;
    private View mFooterView;

    /** Holder for the header and footer views (no child views to look up). */
    public abstract VH getViewHolder(View view);

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    /** position is the index in the subclass's own data. */
    public abstract void onBindViewHolder(VH holder, int position, boolean isItem);

    public abstract int getAdapterItemCount();

    public void setHeaderView(View headerView, RecyclerView recyclerView) {
        removeFromParent(headerView);
        mHeaderView = headerView;
        setFullSpan(recyclerView);
        notifyDataSetChanged();
    }

    public void setCustomLoadMoreView(View footerView) {
        removeFromParent(footerView);
        mFooterView = footerView;
        notifyDataSetChanged();
    }

    public View getCustomLoadMoreView() {
        return mFooterView;
    }

    private int getStart() {
        return mHeaderView != null ? 1 : 0;
    }

    @Override
    public final int getItemCount() {
        return getStart() + getAdapterItemCount() + (mFooterView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        if (mFooterView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return 0;
    }

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return getViewHolder(mHeaderView);
        }
        if (viewType == TYPE_FOOTER) {
            return getViewHolder(mFooterView);
        }
        return onCreateViewHolder(parent, viewType, true);
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER || type == TYPE_FOOTER) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
            return;
        }
        onBindViewHolder(holder, position - getStart(), true);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        setFullSpan(recyclerView);
    }

    /** In a grid the header and the footer take a whole row. */
    private void setFullSpan(RecyclerView recyclerView) {
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = getItemViewType(position);
                return type == TYPE_HEADER || type == TYPE_FOOTER ? grid.getSpanCount() : 1;
            }
        });
    }

    private static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public <T> void insert(List<T> list, T data, int position) {
        list.add(position, data);
        notifyDataSetChanged();
    }

    public void remove(List<?> list, int position) {
        if (position >= 0 && position < list.size()) {
            list.remove(position);
            notifyDataSetChanged();
        }
    }

    public void clear(List<?> list) {
        list.clear();
        notifyDataSetChanged();
    }
}
