package dalravex.customer.chat.utils.citychoose.view.myinterface;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter交互接口，是WheelView和相应自定义的adapter之间沟通的桥梁. For internal use
 *
 */

public interface WheelViewAdapter {
    /**
     * 获取adapter item的总个数
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * 得到指定index的view, 如果该view没有被使用过，cachedView会为空，你可以使用一个新的view。
     * 否则，你也可以使用这个cachedView。 如果adapter在这个index没有item，返回null
     *
     * @param index
     *            the item index
     * @param cachedView
     *            the old view or null
     * @param parent
     *            the parent view that will contain the result view
     * @return the wheel item view or null
     */
    View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * 得到文字为null的view
     *
     * @param cachedView
     *            the old view or null
     * @param parent
     *            the parent view that will contain the result view
     * @return the empty item view or null
     */
    View getEmptyItem(View cachedView, ViewGroup parent);

    /**
     * 注册DataSetObserver
     *
     * @param observer
     *            the data observer
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister DataSetObserver
     *
     * @param observer
     *            the data observer
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
