// Stand-in for AndroidPicker (cn.qqtheme.framework): two or three linked wheels, each wheel's items given
// by the provider from the selections of the wheels before it.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

public class LinkagePicker extends WheelPicker {

    public interface DataProvider {
        boolean isOnlyTwo();

        List<String> provideFirstData();

        List<String> provideSecondData(int firstIndex);

        List<String> provideThirdData(int firstIndex, int secondIndex);
    }

    public interface OnStringPickListener {
        /** third is null when the provider has only two levels. */
        void onPicked(String first, String second, String third);
    }

    private final DataProvider provider;
    private int firstIndex;
    private int secondIndex;
    private int thirdIndex;
    private WheelView firstView;
    private WheelView secondView;
    private WheelView thirdView;
    private OnStringPickListener onStringPickListener;

    public LinkagePicker(Activity activity, DataProvider provider) {
        super(activity);
        this.provider = provider;
    }

    public void setSelectedIndex(int firstIndex, int secondIndex) {
        setSelectedIndex(firstIndex, secondIndex, 0);
    }

    public void setSelectedIndex(int firstIndex, int secondIndex, int thirdIndex) {
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
        this.thirdIndex = thirdIndex;
    }

    public void setOnStringPickListener(OnStringPickListener listener) {
        this.onStringPickListener = listener;
    }

    private static List<String> orEmpty(List<String> list) {
        return list != null ? list : new ArrayList<String>();
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = makeWheelRow();
        firstView = createWheelView(row, orEmpty(provider.provideFirstData()), firstIndex);
        firstIndex = firstView.getSelectedIndex();
        secondView = createWheelView(row, orEmpty(provider.provideSecondData(firstIndex)), secondIndex);
        secondIndex = secondView.getSelectedIndex();
        if (!provider.isOnlyTwo()) {
            thirdView = createWheelView(row, orEmpty(provider.provideThirdData(firstIndex, secondIndex)), thirdIndex);
            thirdIndex = thirdView.getSelectedIndex();
        }
        firstView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                firstIndex = index;
                secondView.setItems(orEmpty(provider.provideSecondData(firstIndex)), resetWhileWheel ? 0 : secondIndex);
                secondIndex = secondView.getSelectedIndex();
                updateThird();
            }
        });
        secondView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                secondIndex = index;
                updateThird();
            }
        });
        if (thirdView != null) {
            thirdView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
                @Override
                public void onSelected(int index) {
                    thirdIndex = index;
                }
            });
        }
        return row;
    }

    private void updateThird() {
        if (thirdView != null) {
            thirdView.setItems(orEmpty(provider.provideThirdData(firstIndex, secondIndex)), resetWhileWheel ? 0 : thirdIndex);
            thirdIndex = thirdView.getSelectedIndex();
        }
    }

    @Override
    protected void onSubmit() {
        if (onStringPickListener == null || firstView == null) {
            return;
        }
        onStringPickListener.onPicked(firstView.getSelectedItem(), secondView.getSelectedItem(),
                thirdView != null ? thirdView.getSelectedItem() : null);
    }
}
