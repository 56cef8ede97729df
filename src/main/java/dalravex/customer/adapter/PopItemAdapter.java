/*
 * Binds popup menu entries whose label switches between name and tip with the checked flag, and
 * flips or sets that flag for one row at a time, redrawing only that row.
 */
package dalravex.customer.adapter;

import android.widget.ImageView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.base.BaseViewHolder;
import dalravex.customer.entity.ItemData;

public class PopItemAdapter extends BaseQuickAdapter<ItemData> {

    public PopItemAdapter(List<ItemData> data) {
        super(R.layout.item_pop_item_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemData item) {
        ImageView im_logo = helper.getView(R.id.im_logo);
        im_logo.setImageResource(item.getSelectRes());
        helper.setText(R.id.tv_name, item.isCheck() ? item.getTip() : item.getName());
    }

    public void changePosition(int position) {
        int size = mData.size();

        // Positions outside 0..size-1 are ignored; with 3 items, both -1 and 3 return without
        // change.
        if (position <= -1 || position >= size) {
            return;
        }

        ItemData item = mData.get(position);
        item.changeCheck();

        notifyItemChanged(position);
    }

    /**
     * Sets the flag rather than flipping it, so calling it twice with the same value leaves the
     * row as it was.
     */
    public void changePosition(int position, boolean isCheck) {
        int size = mData.size();

        if (position <= -1 || position >= size) {
            return;
        }

        ItemData item = mData.get(position);
        item.setCheck(isCheck);
        notifyItemChanged(position);
    }
}
