// Stand-in for AndroidPicker (cn.qqtheme.framework): picks a date (year, month, day) or a year and month
// between a start and an end date. Months and days are reported with two digits ("05").
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import cn.qqtheme.framework.widget.WheelView;

public class DatePicker extends WheelPicker {

    /**
     * The library's date picker also has a month-and-day mode (MONTH_DAY), which this stub lacks.
     * Here any mode other than YEAR_MONTH_DAY shows only the year and month wheels.
     */
    public static final int YEAR_MONTH_DAY = 0;
    public static final int YEAR_MONTH = 1;

    /** Either listener below, matching the mode. */
    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnYearMonthPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month);
    }

    private final int mode;
    private int startYear = 1970;
    private int startMonth = 1;
    private int startDay = 1;
    private int endYear;
    private int endMonth = 12;
    private int endDay = 31;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private WheelView yearView;
    private WheelView monthView;
    private WheelView dayView;
    private OnDatePickListener onDatePickListener;

    public DatePicker(Activity activity) {
        this(activity, YEAR_MONTH_DAY);
    }

    public DatePicker(Activity activity, int mode) {
        super(activity);
        this.mode = mode;
        Calendar now = Calendar.getInstance();
        endYear = now.get(Calendar.YEAR) + 50;
        selectedYear = now.get(Calendar.YEAR);
        selectedMonth = now.get(Calendar.MONTH) + 1;
        selectedDay = now.get(Calendar.DAY_OF_MONTH);
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setSelectedItem(int year, int month) {
        selectedYear = year;
        selectedMonth = month;
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.onDatePickListener = listener;
    }

    private int firstMonth(int year) {
        return year == startYear ? startMonth : 1;
    }

    private int lastMonth(int year) {
        return year == endYear ? endMonth : 12;
    }

    private int firstDay(int year, int month) {
        return year == startYear && month == startMonth ? startDay : 1;
    }

    private int lastDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        return year == endYear && month == endMonth ? Math.min(endDay, days) : days;
    }

    private static List<String> numbers(int from, int to, boolean twoDigits) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(twoDigits ? String.format(Locale.US, "%02d", i) : String.valueOf(i));
        }
        return list;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = makeWheelRow();
        selectedYear = clamp(selectedYear, startYear, endYear);
        yearView = createWheelView(row, numbers(startYear, endYear, false), selectedYear - startYear);
        addLabel(row, "年");
        selectedMonth = clamp(selectedMonth, firstMonth(selectedYear), lastMonth(selectedYear));
        monthView = createWheelView(row, numbers(firstMonth(selectedYear), lastMonth(selectedYear), true),
                selectedMonth - firstMonth(selectedYear));
        addLabel(row, "月");
        if (mode == YEAR_MONTH_DAY) {
            selectedDay = clamp(selectedDay, firstDay(selectedYear, selectedMonth), lastDay(selectedYear, selectedMonth));
            dayView = createWheelView(row, numbers(firstDay(selectedYear, selectedMonth), lastDay(selectedYear, selectedMonth), true),
                    selectedDay - firstDay(selectedYear, selectedMonth));
            addLabel(row, "日");
        }
        yearView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                selectedYear = startYear + index;
                int first = firstMonth(selectedYear);
                int last = lastMonth(selectedYear);
                selectedMonth = resetWhileWheel ? first : clamp(selectedMonth, first, last);
                monthView.setItems(numbers(first, last, true), selectedMonth - first);
                updateDays();
            }
        });
        monthView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                selectedMonth = firstMonth(selectedYear) + index;
                updateDays();
            }
        });
        if (dayView != null) {
            dayView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
                @Override
                public void onSelected(int index) {
                    selectedDay = firstDay(selectedYear, selectedMonth) + index;
                }
            });
        }
        return row;
    }

    private void updateDays() {
        if (dayView == null) {
            return;
        }
        int first = firstDay(selectedYear, selectedMonth);
        int last = lastDay(selectedYear, selectedMonth);
        selectedDay = resetWhileWheel ? first : clamp(selectedDay, first, last);
        dayView.setItems(numbers(first, last, true), selectedDay - first);
    }

    @Override
    protected void onSubmit() {
        String year = String.valueOf(selectedYear);
        String month = String.format(Locale.US, "%02d", selectedMonth);
        if (mode == YEAR_MONTH_DAY && onDatePickListener instanceof OnYearMonthDayPickListener) {
            ((OnYearMonthDayPickListener) onDatePickListener).onDatePicked(year, month,
                    String.format(Locale.US, "%02d", selectedDay));
        } else if (mode == YEAR_MONTH && onDatePickListener instanceof OnYearMonthPickListener) {
            ((OnYearMonthPickListener) onDatePickListener).onDatePicked(year, month);
        }
    }
}
