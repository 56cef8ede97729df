/*
 * Binds a single-choice popup list in which each row shows its icon, its name and a check mark
 * when checked.
 */
package dalravex.customer.adapter;

import android.widget.ImageView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.base.BaseViewHolder;
import dalravex.customer.entity.ItemData;

public class PopModeAdapter extends BaseQuickAdapter<ItemData> {
    // 上次点击的下标
    private int mLastPosition;

    public PopModeAdapter(List<ItemData> data) {
        super(R.layout.item_pop_circle_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemData item) {
        ImageView im_logo = helper.getView(R.id.im_logo);
        im_logo.setImageResource(item.getResId());
        helper.setVisible(R.id.im_check_icon, item.isCheck());
        helper.setText(R.id.tv_name, item.getName());
    }

    public void changePosition(int position) {
        int size = mData.size();

        if (position <= -1 || position >= size) {
            return;
        }

        // Moving to another row unchecks the previous one; clicking the same row again toggles it,
        // so the list can end with none checked.
        if (mLastPosition != position) {
            ItemData lastItem = mData.get(mLastPosition);
            lastItem.setCheck(false);
            mLastPosition = position;
        }

        ItemData item = mData.get(position);
        item.changeCheck();
        // Two rows can change, hence a full rebind rather than notifyItemChanged.
        notifyDataSetChanged();
    }
}
