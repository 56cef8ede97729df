/*
 * Supplies rows of an icon and a name from a list of ItemData, reusing recycled row views through
 * a ViewHolder kept in each view's tag. Subclasses can change the row layout by overriding
 * getItemLayout; that layout must still contain im_logo and tv_name.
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
import dalravex.customer.entity.ItemData;

/**
 * 图标加文字的弹出菜单列表
 */
public class ListViewIconAdapter extends BaseAdapter {
    private Context mContext;
    private List<ItemData> mList;

    public ListViewIconAdapter(Context context, List<ItemData> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so no rows are requested from this adapter.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ItemData getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow positions rather than items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is given; its child views are cached in the
        // tag so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getItemLayout(), parent, false);
            holder = new ViewHolder();
            holder.imLogo = (ImageView) convertView.findViewById(R.id.im_logo);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ItemData item = mList.get(position);
        // Both image and text are set on every call, because a recycled row still shows its
        // previous item.
        holder.imLogo.setImageResource(item.getResId());
        holder.tvName.setText(item.getName());
        return convertView;
    }

    protected int getItemLayout() {
        return R.layout.item_listview_icon;
    }

    static class ViewHolder {
        ImageView imLogo;
        TextView tvName;
    }
}
