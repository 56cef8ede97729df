/*
 * Shows one FrameLayout cell per entry of mUsers in a RecyclerView and moves that entry's
 * SurfaceView into the cell when it is bound. Subclasses fill mUsers and set mItemWidth and
 * mItemHeight in customizedInit, which the constructor calls once with force false, and refresh
 * the list through notifyUiChanged. Binding sizes each cell, sets a double-tap listener that hands
 * the bound VideoStatusData to the VideoViewEventListener, and then attaches, keeps or clears the
 * surface.
 */
package dalravex.customer.agora.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

import dalravex.customer.agora.lisener.OnDoubleTapListener;
import dalravex.customer.agora.model.VideoStatusData;
import dalravex.customer.widgets.recyview.VideoViewEventListener;

/**
 * 视频画面列表：每一项放一个用户的 SurfaceView。子类决定哪些用户进入列表以及每项的大小。
 */
public abstract class VideoViewAdapter extends RecyclerView.Adapter<VideoViewAdapter.VideoUserStatusHolder> {

    protected final Context mContext;
    /**
     * Stored for subclasses; this class only assigns it.
     */
    protected int exceptedUid;
    protected final VideoViewEventListener mListener;
    protected final ArrayList<VideoStatusData> mUsers = new ArrayList<>();
    /**
     * Cell size in pixels as set by subclasses; zero or below means WRAP_CONTENT through itemSize.
     */
    protected int mItemWidth;
    protected int mItemHeight;

    public VideoViewAdapter(Context context, int exceptedUid, HashMap<Integer, SurfaceView> uids,
                            VideoViewEventListener listener) {
        this.mContext = context;
        this.exceptedUid = exceptedUid;
        this.mListener = listener;
        // Runs while the superclass is being constructed, so a subclass's own field initializers
        // and constructor body have not run yet; mUsers already exists because this class's
        // initializers run first.
        customizedInit(uids, false);
    }

    /**
     * 根据用户画面建立 mUsers，并计算每项大小（force 为 true 时重新计算）
     */
    protected abstract void customizedInit(HashMap<Integer, SurfaceView> uids, boolean force);

    /**
     * 用户进出或状态变化后刷新列表
     */
    public abstract void notifyUiChanged(HashMap<Integer, SurfaceView> uids, int exceptUid,
                                         HashMap<Integer, Integer> status, HashMap<Integer, Integer> volume);

    @Override
    public VideoUserStatusHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout container = new FrameLayout(mContext);
        // The size is taken at creation time; onBindViewHolder sets it again because it can change
        // after holders exist.
        container.setLayoutParams(new RecyclerView.LayoutParams(itemSize(mItemWidth), itemSize(mItemHeight)));
        return new VideoUserStatusHolder(container);
    }

    /**
     * Example: itemSize(0) gives WRAP_CONTENT, itemSize(320) gives 320.
     */
    private int itemSize(int size) {
        return size > 0 ? size : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onBindViewHolder(VideoUserStatusHolder holder, int position) {
        final VideoStatusData user = mUsers.get(position);
        FrameLayout container = holder.mContainer;
        // A recycled holder may have been created under an older size, so width and height are
        // reset on every bind.
        ViewGroup.LayoutParams params = container.getLayoutParams();
        if (params != null) {
            params.width = itemSize(mItemWidth);
            params.height = itemSize(mItemHeight);
            container.setLayoutParams(params);
        }

        // A new listener is set on every bind so the closure holds the user now at this position,
        // not the one the holder was first bound to.
        container.setOnTouchListener(new OnDoubleTapListener(mContext) {
            @Override
            public void onDoubleTap(View view, MotionEvent e) {
                if (mListener != null) {
                    mListener.onItemDoubleClick(view, user);
                }
            }
        });

        SurfaceView surface = user.mView;
        // No surface for this user: the cell is emptied so a recycled holder does not keep another
        // user's video.
        if (surface == null) {
            container.removeAllViews();
            return;
        }
        // Already in this cell: returning avoids removing and re-adding the same surface.
        if (surface.getParent() == container) {
            return;
        }
        // Clears whatever surface the recycled cell held before it takes the new one.
        container.removeAllViews();
        // 一个 SurfaceView 只能有一个父布局，先从原来的位置移除
        ViewParent parent = surface.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(surface);
        }
        container.addView(surface, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    /**
     * Holds only the cell container; the SurfaceView inside it is swapped on each bind.
     */
    public static class VideoUserStatusHolder extends RecyclerView.ViewHolder {
        public final FrameLayout mContainer;

        public VideoUserStatusHolder(FrameLayout container) {
            super(container);
            mContainer = container;
        }
    }
}
