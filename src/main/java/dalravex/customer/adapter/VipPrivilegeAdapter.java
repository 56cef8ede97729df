/*
 * Feeds a list of VIP privilege entries, each with an icon, title and subtitle, to a
 * ListView-style widget. Rows are recycled, and their child views are cached in a ViewHolder tag.
 */
package dalravex.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.entity.VipPrivilegeEntity;

public class VipPrivilegeAdapter extends BaseAdapter{

    private Context mContext;

    private List<VipPrivilegeEntity> mDatas;

    public VipPrivilegeAdapter(Context context, List<VipPrivilegeEntity> datas){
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
        // Only freshly inflated rows look up their children; recycled rows take the cached holder
        // from their tag.
        if ( convertView == null ){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_vip_privilige
                    , null);
            holder = new ViewHolder();
            holder.mIvRes = (ImageView) convertView.findViewById(R.id.iv_res);
            holder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.mTvSubtitle = (TextView) convertView.findViewById(R.id.tv_subtitle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VipPrivilegeEntity entity = mDatas.get(position);
        // The first row's title is drawn orange and all other titles gray. Both branches set the
        // color because rows are recycled: without the else, a row once used for position 0 would
        // stay orange when bound to a later position.
        if (position == 0){
            holder.mTvTitle.setTextColor(mContext.getResources().getColor(R.color.orange_573));
        } else {
            holder.mTvTitle.setTextColor(mContext.getResources().getColor(R.color.gray_main));
        }
        holder.mTvTitle.setText(entity.getTitle());
        holder.mTvSubtitle.setText(entity.getSubTitle());
        // The value of getRedId is used directly as a drawable resource id.
        holder.mIvRes.setImageResource(entity.getRedId());
        return convertView;
    }

    private class ViewHolder{
        TextView mTvTitle;
        TextView mTvSubtitle;
        ImageView mIvRes;
    }
}
