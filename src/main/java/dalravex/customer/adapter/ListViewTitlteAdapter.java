/*
 * Feeds a list of strings to an AdapterView as one text row each, inflating a row only when none
 * is recycled and keeping its TextView in the row's tag so reused rows skip findViewById.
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

/**
 * 纯文字的弹出菜单列表
 */
public class ListViewTitlteAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList;

    public ListViewTitlteAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows; getItem and getView still read
        // mList directly.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvName;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_title, parent, false);
            tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(tvName);
        } else {
            tvName = (TextView) convertView.getTag();
        }
        tvName.setText(mList.get(position));
        return convertView;
    }
}
