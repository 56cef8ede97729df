/*
 * Shows wallet entries as name-and-icon rows in a RecyclerView built on the refresh-view library's
 * BaseRecyclerAdapter, and reports taps to a listener as a row position. Row holders come from
 * onCreateViewHolder, or from getViewHolder for views the base class supplies. onBindViewHolder
 * fills them from the shared list.
 */
package dalravex.customer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.entity.WalletDetailEntity;

public class WalletAdapter extends BaseRecyclerAdapter<WalletAdapter.Holder> {
    private Context mContext;
    private List<WalletDetailEntity> list;

    private ItemClickListener mItemClickListener;

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public WalletAdapter(Context context, List<WalletDetailEntity> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public Holder getViewHolder(View view) {
        return new Holder(view);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType, boolean loaded) {
        // The row is inflated against the parent with attachToRoot false, so the parent's layout
        // params apply while the RecyclerView itself attaches the row.
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_wallet, parent,false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position, boolean loaded) {
        final WalletDetailEntity entity = list.get(position);
        holder.tvName.setText(entity.getName());
        holder.imgView.setImageResource(entity.getImgId());
        // setOnItemClickListener must have been called before any row is tapped, because the click
        // calls the listener directly. The listener receives the position captured when the row
        // was bound.
        holder.itemView.setOnClickListener(v -> mItemClickListener.itemClick(position));
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder{
        TextView tvName;
        ImageView imgView;

        Holder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            imgView = (ImageView) itemView.findViewById(R.id.img);

        }
    }

    public interface ItemClickListener {
        void itemClick(int position);
    }
}
