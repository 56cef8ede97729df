/*
 * Lists VIP price options in a ListView-style widget and keeps a single choice among them. getView
 * fills a recycled row from the entity at its position and shows the entity's checked flag as the
 * row's selected state. Tapping a row calls setCheckPrice, which rewrites the checked flags in the
 * shared list and redraws. getCheckedPrice reads the choice back from that same list.
 */
package dalravex.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.entity.VipPriceEntity;

public class VipPriceAdapter extends BaseAdapter {

    private Context mContext;

    private List<VipPriceEntity> mDatas;

    public VipPriceAdapter(Context context, List<VipPriceEntity> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its child views are cached once in a ViewHolder tag. Recycled
        // rows reuse the tag, so findViewById runs only on first creation.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_price_vip
                    , null);
            holder = new ViewHolder();
            holder.mRootView = convertView.findViewById(R.id.root_view);
            holder.mTvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.mTvPriceDay = (TextView) convertView.findViewById(R.id.tv_price_day);
            holder.mTvMonth = (TextView) convertView.findViewById(R.id.tv_month);
            holder.mTvScore = (TextView) convertView.findViewById(R.id.tv_score);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final VipPriceEntity entity = mDatas.get(position);
        holder.mTvPrice.setText(entity.getPrice());
        // The per-day price and the month count get fixed unit suffixes; for example, an each
        // price of 1.5 shows as 1.5元/天.
        holder.mTvPriceDay.setText(entity.getEach_price() + "元/天");
        holder.mTvMonth.setText(entity.getMonth()+"个月");
        holder.mTvScore.setText("赠送"+entity.getSend_score()+"积分");
        // Selection is stored in the entity, not the view, so a recycled row takes the state of
        // whichever entity is now bound to it.
        holder.mRootView.setSelected(entity.isChecked());
        holder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCheckPrice(entity);
            }
        });
        return convertView;
    }

    /**
     * Checks every entry whose vip type equals the given one and unchecks all others, then
     * redraws. For types 1, 2, 3, tapping type 2 checks only the second. A null argument changes
     * nothing.
     */
    public void setCheckPrice(VipPriceEntity entity) {
        if (entity == null) {
            return;
        }
        for (VipPriceEntity entity1 : mDatas) {
            if (entity1.getVip_type() == entity.getVip_type()) {
                entity1.setChecked(true);
            } else {
                entity1.setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the first checked entry in list order, or null when the list is empty or nothing is
     * checked.
     */
    public VipPriceEntity getCheckedPrice() {
        for (VipPriceEntity entity : mDatas) {
            if (entity.isChecked()) {
                return entity;
            }
        }
        return null;
    }

    private class ViewHolder {
        View mRootView;
        TextView mTvPrice;
        TextView mTvPriceDay;
        TextView mTvMonth;
        TextView mTvScore;
    }
}
