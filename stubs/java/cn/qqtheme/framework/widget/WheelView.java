// Stand-in for AndroidPicker (cn.qqtheme.framework): one wheel of text items, built on the platform
// NumberPicker, with the picker's text colour and divider lines.
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends NumberPicker {

    /** The two lines around the selected item. */
    public static class DividerConfig {
        private int color = 0xFF83CDE6;
        private float ratio = 0f;

        public DividerConfig() {
        }

        public DividerConfig setColor(int color) {
            this.color = color;
            return this;
        }

        /** Part of the width left out at the two ends, 0 for full width. */
        public DividerConfig setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        public int getColor() {
            return color;
        }

        public float getRatio() {
            return ratio;
        }
    }

    public interface OnItemSelectListener {
        void onSelected(int index);
    }

    private List<String> mItems = new ArrayList<>();
    private DividerConfig mDividerConfig;
    private final Paint mDividerPaint = new Paint();
    private boolean mCycleDisable = true;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWillNotDraw(false);
    }

    public void setItems(List<String> items, int selectedIndex) {
        mItems = items != null ? new ArrayList<>(items) : new ArrayList<String>();
        String[] values = mItems.isEmpty() ? new String[]{""} : mItems.toArray(new String[0]);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
        setWrapSelectorWheel(!mCycleDisable && values.length > 2);
        setSelectedIndex(selectedIndex);
    }

    public void setSelectedIndex(int index) {
        setValue(Math.max(0, Math.min(index, getMaxValue())));
    }

    public int getSelectedIndex() {
        return getValue();
    }

    /** The selected item, or null when the wheel has no items. */
    public String getSelectedItem() {
        return mItems.isEmpty() ? null : mItems.get(getValue());
    }

    public List<String> getItems() {
        return mItems;
    }

    public void setCycleDisable(boolean cycleDisable) {
        mCycleDisable = cycleDisable;
        setWrapSelectorWheel(!cycleDisable && mItems.size() > 2);
    }

    public void setOnItemSelectListener(final OnItemSelectListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (listener != null) {
                    listener.onSelected(newVal);
                }
            }
        });
    }

    public void setWheelTextColor(int color) {
        // The colour takes effect only on API 29 and up, where NumberPicker gained setTextColor.
        // Below that, the wheels keep the platform text colour. The library's own wheel draws its
        // text in the given colour on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            setTextColor(color);
        }
    }

    public void setDividerConfig(DividerConfig config) {
        mDividerConfig = config;
        if (config != null && Build.VERSION.SDK_INT >= 29) {
            setSelectionDividerHeight(0);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The configured dividers are drawn only on API 29 and up. Below that, the platform's own
        // selection divider stays, because setDividerConfig removes it only on those versions. The
        // library draws its divider on every version.
        if (mDividerConfig == null || Build.VERSION.SDK_INT < 29) {
            return;
        }
        mDividerPaint.setColor(mDividerConfig.getColor());
        float inset = getWidth() * mDividerConfig.getRatio() / 2;
        float itemHeight = getHeight() / 3f;
        canvas.drawLine(inset, itemHeight, getWidth() - inset, itemHeight, mDividerPaint);
        canvas.drawLine(inset, itemHeight * 2, getWidth() - inset, itemHeight * 2, mDividerPaint);
    }
}
