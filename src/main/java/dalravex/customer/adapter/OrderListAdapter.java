/*
 * Shows order records through the refreshview library's adapter, filling each row with the order's
 * remark, change amount and add time. The list given to the constructor is kept by reference, so
 * changes to it appear after a notify. Item holders come from onCreateViewHolder, while
 * getViewHolder makes holders whose text views are never looked up.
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
import dalravex.customer.entity.OrderEntity;

public class OrderListAdapter extends BaseRecyclerAdapter<OrderListAdapter.ViewHolder> {
    private Context mContext;
    private List<OrderEntity> list;

    public OrderListAdapter(Context context, List<OrderEntity> list) {
        this.mContext = context;
        this.list = list;
    }


    @Override
    public ViewHolder getViewHolder(View view) {
        // Passing false skips the findViewById lookups, so these holders have null text fields and
        // must not go through onBindViewHolder.
        ViewHolder viewHolder = new ViewHolder(view, false);
        return viewHolder;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false);
        ViewHolder viewHolder = new ViewHolder(v, true);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {
        // position indexes the list directly, so it must lie between 0 and getAdapterItemCount() -
        // 1.
        OrderEntity itemData = list.get(position);
        holder.mTvTitle.setText(itemData.getRemark());
        holder.mTvNum.setText(itemData.getChange_data());
        holder.mTvTime.setText(itemData.getAdd_at());
        //点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvTitle;
        private TextView mTvTime;
        private TextView mTvNum;

        public ViewHolder(View v, boolean isItem) {
            super(v);
            if (isItem) {
                mTvTitle = (TextView) v.findViewById(R.id.tv_title);
                mTvTime = (TextView) v.findViewById(R.id.tv_time);
                mTvNum = (TextView) v.findViewById(R.id.tv_num);
            }
        }
    }
}
