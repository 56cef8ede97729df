// Stand-in for AndroidPicker (cn.qqtheme.framework): picks one of a list of strings.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

public class OptionPicker extends WheelPicker {

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    public interface OnWheelListener {
        void onWheeled(int index, String item);
    }

    private final List<String> items;
    private int selectedIndex;
    private WheelView wheelView;
    private OnOptionPickListener onOptionPickListener;
    private OnWheelListener onWheelListener;

    public OptionPicker(Activity activity, String[] items) {
        super(activity);
        this.items = new ArrayList<>(Arrays.asList(items));
    }

    public void setSelectedIndex(int index) {
        if (index >= 0 && index < items.size()) {
            selectedIndex = index;
        }
    }

    public void setSelectedItem(String item) {
        setSelectedIndex(items.indexOf(item));
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.onOptionPickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        this.onWheelListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = makeWheelRow();
        wheelView = createWheelView(row, items, selectedIndex);
        wheelView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                selectedIndex = index;
                if (onWheelListener != null) {
                    onWheelListener.onWheeled(index, items.get(index));
                }
            }
        });
        return row;
    }

    @Override
    protected void onSubmit() {
        if (onOptionPickListener != null && !items.isEmpty()) {
            onOptionPickListener.onOptionPicked(selectedIndex, items.get(selectedIndex));
        }
    }
}
