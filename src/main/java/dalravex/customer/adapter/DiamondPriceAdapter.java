/*
 * Lists diamond recharge options for RechargeDiamondActivity. Each row shows the price, the bonus
 * score with an optional extra, the diamond count and an optional tip image. A tap marks that
 * option as checked through setCheckPrice, which redraws the list, and then passes the option's
 * price to the activity. getCheckedPrice lets callers read the current choice back.
 */
package dalravex.customer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.activity.RechargeDiamondActivity;
import dalravex.customer.entity.DiamondPriceEntity;
import dalravex.customer.utils.GlideLoadUtils;

public class DiamondPriceAdapter extends BaseAdapter {

    private Context mContext;
    private List<DiamondPriceEntity> mDatas;
    private RechargeDiamondActivity mActivity;

    public DiamondPriceAdapter(Context context, List<DiamondPriceEntity> datas) {
        mContext = context;
        mDatas = datas;
        // The context must be a RechargeDiamondActivity; any other context makes this cast throw
        // ClassCastException.
        mActivity = (RechargeDiamondActivity) mContext;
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
        if (null == convertView) {
            // Rows are inflated without a parent. The holder is kept in the view tag so recycled
            // rows skip the view lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_price_diamond, null);
            holder = new ViewHolder();
            holder.mLayoutPrice = convertView.findViewById(R.id.layout_price);
            holder.mTvScore = convertView.findViewById(R.id.tv_score_nums);
            holder.mTvDiamond = convertView.findViewById(R.id.tv_diamond_nums);
            holder.mTvPrice = convertView.findViewById(R.id.tv_price);
            holder.mImFire = convertView.findViewById(R.id.im_fire);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DiamondPriceEntity data = mDatas.get(position);
        holder.mTvPrice.setText(data.getPrice() + "元");
        // A non-empty date is appended after a plus sign, so score 100 with date X reads
        // "赠送100积分+X". An empty or null date adds nothing.
        String date = TextUtils.isEmpty(data.getDate()) ? "" : "+" + data.getDate();
        holder.mTvScore.setText("赠送" + data.getScore() + "积分" + date);
        holder.mTvDiamond.setText(data.getNums() + "钻石");
        // The selected state follows the entity's checked flag, which setCheckPrice keeps in sync
        // across the list.
        holder.mLayoutPrice.setSelected(data.isChecked());
        String tipPic = data.getTipPic();
        if (!TextUtils.isEmpty(tipPic)) {
            GlideLoadUtils.getInstance().glideLoad(mContext, tipPic, holder.mImFire, R.drawable.fire_icon);
            holder.mImFire.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the row layout.
            holder.mImFire.setVisibility(View.INVISIBLE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckPrice(data);
                if (null != mActivity) {
                    mActivity.setCheckPrice(data.getPrice());
                }
            }
        });
        return convertView;
    }

    /**
     * Options are matched by diamond count, not by identity. Every entry with the same nums as the
     * chosen one is checked, and all others are cleared. A null entity changes nothing, not even a
     * redraw.
     */
    public void setCheckPrice(DiamondPriceEntity entity) {
        if (entity == null) {
            return;
        }
        for (DiamondPriceEntity data : mDatas) {
            if (data.getNums() == entity.getNums()) {
                data.setChecked(true);
            } else {
                data.setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the first checked entry in list order, or null when no entry is checked.
     */
    public DiamondPriceEntity getCheckedPrice() {
        for (DiamondPriceEntity entity : mDatas) {
            if (entity.isChecked()) {
                return entity;
            }
        }
        return null;
    }

    private class ViewHolder {
        View mLayoutPrice;
        TextView mTvScore;
        TextView mTvDiamond;
        TextView mTvPrice;
        ImageView mImFire;
    }

}
