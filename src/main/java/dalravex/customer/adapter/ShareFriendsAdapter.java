/*
 * Lists share-reward records from ShareFriendEntity as three columns: time, friend name, and a
 * payout status. A status of "1" shows the "paid out" label; any other value, including null,
 * shows "awaiting payout". The list can be swapped later through setDataList, which redraws every
 * row. A null list counts as zero rows.
 */
package dalravex.customer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.entity.ShareFriendEntity;

/**
 * 分享好友页面的适配器
 */

public class ShareFriendsAdapter extends BaseRecyclerAdapter<ShareFriendsAdapter.ViewHolder>{

    private Context mContext;
    /**
     * Kept by reference and replaced as a whole by setDataList; it may be null.
     */
    private List<ShareFriendEntity> list;

    public ShareFriendsAdapter(Context context, List<ShareFriendEntity> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        // isItem false skips the view lookups, so the three TextView fields of this holder stay
        // null.
        return new ViewHolder(view, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_friend, parent, false);
        return new ViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {
        ShareFriendEntity data = list.get(position);
        holder.mTvLeft.setText(data.getTime());
        holder.mTvMiddle.setText(data.getName());
        // Calling equals on the literal keeps a null status from throwing; it simply reads as not
        // paid out.
        boolean isExchange = "1".equals(data.getStatus());
        holder.mTvRight.setText(isExchange ? "已兑付" : "等待兑付");
    }

    @Override
    public int getAdapterItemCount() {
        // A null list gives zero rows instead of throwing.
        return list != null ? list.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvLeft;
        private TextView mTvMiddle;
        private TextView mTvRight;

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                mTvLeft = (TextView) itemView.findViewById(R.id.tv_left_time);
                mTvMiddle = (TextView) itemView.findViewById(R.id.tv_middle);
                mTvRight = (TextView) itemView.findViewById(R.id.tv_right);
            }
        }
    }

    /**
     * Takes over the caller's list without copying it, then notifyDataSetChanged rebinds every
     * visible row.
     */
    public void setDataList(List<ShareFriendEntity> mEntities) {
        this.list = mEntities;
        notifyDataSetChanged();
    }
}
