/*
 * Backs one page of the emoticon grid. The constructor copies the page's emoticons into mData and,
 * for a page with a delete button, appends a null entry. getCount therefore includes that cell,
 * and getItem returns null for it. Subclasses draw each cell and report clicks to the listener,
 * and isDelBtn tells them which position is the delete cell.
 */
package dalravex.customer.chat.utils.keyboard.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import dalravex.customer.chat.utils.keyboard.data.EmoticonPageEntity;
import dalravex.customer.chat.utils.keyboard.interfaces.EmoticonClickListener;

/**
 * Grid adapter of one emoticon page. When the page has a delete button it is the last cell; its
 * item is null. Subclasses build the cells in getView.
 */
public abstract class EmoticonsAdapter<T> extends BaseAdapter {

    /**
     * Default value for mItemHeightMaxRatio.
     */
    protected final int DEF_HEIGHTMAXTATIO = 2;
    protected final int mDefalutItemHeight;

    protected LayoutInflater mInflater;
    protected List<T> mData = new ArrayList<>();
    protected int mItemHeightMax;
    protected int mItemHeightMin;
    protected int mItemHeight;
    protected double mItemHeightMaxRatio;
    protected EmoticonPageEntity mEmoticonPageEntity;
    protected EmoticonClickListener mOnEmoticonClickListener;

    @SuppressWarnings("unchecked")
    public EmoticonsAdapter(Context context, EmoticonPageEntity emoticonPageEntity, EmoticonClickListener onEmoticonClickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mEmoticonPageEntity = emoticonPageEntity;
        this.mOnEmoticonClickListener = onEmoticonClickListener;
        this.mItemHeightMaxRatio = DEF_HEIGHTMAXTATIO;
        // Default cell height of 40dp in pixels, for example 120 at density 3.0. The value is
        // truncated, not rounded.
        this.mDefalutItemHeight = this.mItemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        if (emoticonPageEntity != null && emoticonPageEntity.getEmoticonList() != null) {
            // The unchecked cast assumes the page's list holds items of type T.
            mData.addAll((List<T>) emoticonPageEntity.getEmoticonList());
        }
        if (emoticonPageEntity != null && emoticonPageEntity.isShowDelBtn()) {
            mData.add(null);
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * True for the delete button cell (the last one, on pages that have it).
     */
    public boolean isDelBtn(int position) {
        // Checks the page flag as well as the position, because on a page without a delete button
        // the last cell is an ordinary emoticon.
        return mEmoticonPageEntity != null && mEmoticonPageEntity.isShowDelBtn() && position == mData.size() - 1;
    }
}
