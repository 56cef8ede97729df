/*
 * Feeds a grid of header shortcuts from a caller-supplied ItemData list. Each cell shows an icon
 * resource, a name and an unread badge. Cells are recycled through a holder kept in the view's
 * tag.
 */
package dalravex.customer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.entity.ItemData;

public class ChatHeaderAdpter extends BaseAdapter {

    private List<ItemData> mDataList;

    public ChatHeaderAdpter(List<ItemData> list) {
        this.mDataList = list;
    }
    @Override
    public int getCount() {
        // A null list counts as zero items.
        return mDataList != null ? mDataList.size() : 0;
    }
    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHeadrHolder viewHolder;
        // A holder is inflated and tagged only for a fresh cell. Recycled cells reuse the tagged
        // holder, so every field is reset below.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_chat_header_grid, parent, false);
            viewHolder = new ViewHeadrHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHeadrHolder) convertView.getTag();
        }
        ItemData itemData = mDataList.get(position);
        viewHolder.mIconView.setImageResource(itemData.getResId());
        viewHolder.mTvName.setText(itemData.getName());
        // The badge text is always set but shown only for a count above zero. For example, 3 shows
        // "3", while 0 or a negative count hides the badge.
        boolean isUnRead = itemData.getNumber() > 0;
        viewHolder.mTvUnRead.setText(itemData.getNumber() + "");
        viewHolder.mTvUnRead.setVisibility(isUnRead ? View.VISIBLE : View.GONE);
        return convertView;
    }

    public class ViewHeadrHolder {
        private ImageView mIconView;
        private TextView mTvUnRead;
        private TextView mTvName;

        public ViewHeadrHolder(View view) {
            mIconView = (ImageView) view.findViewById(R.id.im_icon);
            mTvUnRead = (TextView) view.findViewById(R.id.tv_unread);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
