/*
 * Keeps all of ListViewIconAdapter's handling of ItemData entries and changes only the row layout
 * its getItemLayout override returns.
 */
package dalravex.customer.adapter;

import android.content.Context;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.entity.ItemData;

/**
 * 发布（秀）弹出菜单列表：图标加文字，在自己的行布局里
 */
public class ListViewXiuAdapter extends ListViewIconAdapter {

    public ListViewXiuAdapter(Context context, List<ItemData> list) {
        super(context, list);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_listview_xiu;
    }
}
