package dalravex.customer.base;

import android.util.SparseIntArray;

import java.util.List;

import dalravex.customer.base.entity.MultiItemEntity;

/**
 * BaseQuickAdapter whose rows have several layouts: each item's getItemType() picks the layout
 * registered for it with addItemType(). Subclasses fill rows in convert(BaseViewHolder, T); K is
 * the holder type they work with (BaseViewHolder).
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T> {

    private SparseIntArray layouts;

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return layouts.get(viewType);
    }
}
