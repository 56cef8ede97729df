/*
 * Builds the tab views for an indicator from a list of ItemData, without pages, inflating tab_top
 * once per reused view and showing each item's name.
 */
package dalravex.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.entity.ItemData;

public class IndicatiorListAdpter extends Indicator.IndicatorAdapter {

    private List<ItemData> mTitleList;
    private Context mContext;

    public IndicatiorListAdpter(List<ItemData> mTitleList, Context mContext) {
        this.mTitleList = mTitleList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // A null list gives zero tabs rather than failing.
        return mTitleList != null ? mTitleList.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.tab_top, container, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.tv_text);
        textView.setText(mTitleList.get(position).getName());
        int textWidth = ScreenUtil.dip2px(5);
        int textHeight = ScreenUtil.dip2px(4);
        // Horizontal padding is twice the 5dp unit and vertical padding 4dp, e.g. 30px and 12px at
        // density 3.
        textView.setPadding(textWidth * 2, textHeight, textWidth * 2, textHeight);
        return convertView;
    }
}
