/*
 * Builds and shows modal picker dialogs from the cn.qqtheme picker library for dates,
 * single-column options, a two-level job list and addresses. Each show method casts the given
 * context to Activity, so it must be one. It then applies one of two shared style presets, sets
 * the range and initial selection, attaches the caller's listeners and calls show(). The address
 * methods instead configure an AddressPickTask and give it the static mProvinceData list, so
 * whatever that list holds at call time is the data supplied.
 */
package dalravex.customer.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.LinkagePicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.WheelPicker;
import cn.qqtheme.framework.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

import dalravex.customer.application.JGApplication;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.entity.JobEntity;

public class WheelPickerUtils {

    /**
     * Shared, mutable and empty until filled elsewhere; both address methods pass this same list
     * object to their tasks.
     */
    public static List<Province> mProvinceData = new ArrayList<>();

    /**
     * Style preset used by the date, option, constellation and job pickers; a null picker is
     * ignored so callers need not check.
     */
    public static void initPickerStyle(WheelPicker picker) {
        if (picker == null) {
            return;
        }
        picker.setTopHeight(40);
        picker.setTopLineColor(Color.parseColor("#A3A3A8"));
        picker.setTextColor(Color.parseColor("#333333"));
        picker.setLabelTextColor(Color.parseColor("#333333"));
        picker.setSubmitTextColor(Color.parseColor("#D12291"));
        picker.setPressedTextColor(Color.parseColor("#333333"));
        picker.setCancelTextColor(Color.parseColor("#333333"));
        WheelView.DividerConfig divider = new WheelView.DividerConfig();
        divider.setColor(Color.parseColor("#A3A3A8"));
        divider.setRatio(0f);
        picker.setDividerConfig(divider);
        picker.setTopPadding(20);
        picker.setTopBackgroundColor(Color.parseColor("#FFFFFF"));
        picker.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * Alternative preset that differs only in colours (grey and black text, a red submit button);
     * only showTimeDatePicker uses it.
     */
    public static void initOtherPickerStyle(WheelPicker picker) {
        if (picker == null) {
            return;
        }
        picker.setTopHeight(40);
        picker.setTopLineColor(Color.parseColor("#AAAAAA"));
        picker.setTextColor(Color.BLACK);
        picker.setLabelTextColor(Color.BLACK);
        picker.setSubmitTextColor(Color.parseColor("#FF7373"));
        picker.setPressedTextColor(Color.parseColor("#AAAAAA"));
        picker.setCancelTextColor(Color.parseColor("#AAAAAA"));
        WheelView.DividerConfig divider = new WheelView.DividerConfig();
        divider.setColor(Color.parseColor("#AAAAAA"));
        divider.setRatio(0f);
        picker.setDividerConfig(divider);
        picker.setTopPadding(20);
        picker.setTopBackgroundColor(Color.parseColor("#ffffff"));
        picker.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    /**
     * Full date picker from 1900-01-01 to 2100-12-31 that always opens at 1995-01-01, whatever
     * today's date is; tapping outside the dialog closes it.
     */
    public static void onYearMonthDayPicker(Context context, final DatePicker.OnYearMonthDayPickListener listener) {
        DatePicker picker = new DatePicker((Activity) context);
        initPickerStyle(picker);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        // Replaces the top padding of 20 set inside initPickerStyle with 10 dip converted to
        // pixels, so this call must come after the style call.
        picker.setTopPadding(ScreenUtil.dip2px(10f));
        picker.setRangeEnd(2100, 12, 31);
        picker.setRangeStart(1900, 1, 1);
        picker.setSelectedItem(1995, 1, 1);
        picker.setResetWhileWheel(false);
        if (listener != null) {
            picker.setOnDatePickListener(listener);
        }
        picker.show();
    }

    public static void onYearMonthPicker(Context context, final DatePicker.OnYearMonthPickListener listener) {
        // mode 1: year and month only
        DatePicker picker = new DatePicker((Activity) context, 1);
        initPickerStyle(picker);
        picker.setRangeStart(1900, 1, 1);
        picker.setRangeEnd(2100, 12, 31);
        picker.setContentPadding(20, 0);
        // Opens on the current year and month, unlike the day picker's fixed starting date.
        picker.setSelectedItem(TimeUtil.getYear(System.currentTimeMillis()), TimeUtil.getMonth(System.currentTimeMillis()));
        if (listener != null) {
            picker.setOnDatePickListener(listener);
        }
        picker.show();
    }

    /**
     * Convenience overload that supplies the default cancel and submit labels and no cancel
     * callback.
     */
    public static void onOptionPicker(Context context, String[] strings, final OptionPicker.OnOptionPickListener listener) {
        onOptionPicker(context, strings, "取消", "确定", listener);
    }

    /**
     * Passes a null OnOptionPickerListener, so pressing cancel only dismisses the dialog.
     */
    public static void onOptionPicker(Context context, String[] strings, final String cancel, final String submit, final OptionPicker.OnOptionPickListener listener) {
        onOptionPicker(context, strings, cancel, submit, listener, null);
    }

    public static void onOptionPicker(Context context, String[] strings, final String cancel, final String submit, final OptionPicker.OnOptionPickListener listener, final OnOptionPickerListener
            onOptionPickerListener) {
        final OptionPicker picker = new OptionPicker((Activity) context, strings);
        initPickerStyle(picker);
        picker.setCanceledOnTouchOutside(true);
        picker.setDividerRatio(0);
        // Every option picker here opens on the first entry, whatever was chosen before.
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setCancelText(cancel);
        picker.setSubmitText(submit);
        if (listener != null) {
            picker.setOnOptionPickListener(listener);
        }

        // The wheel listener only logs the scrolled index and item; selection still arrives
        // through the pick listener.
        picker.setOnWheelListener(new OptionPicker.OnWheelListener() {
            @Override
            public void onWheeled(int index, String item) {
                Logger.t("index :>>>>>>>>" + index + "item:>>>>" + item);
            }
        });
        picker.show();

        // The cancel button is looked up only after show() and, when present, gets a new click
        // handler that dismisses the picker and then notifies onOptionPickerListener if one was
        // given.
        if (picker.getCancelButton() != null) {
            picker.getCancelButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    picker.dismiss();
                    if (onOptionPickerListener != null) {
                        onOptionPickerListener.OnCancel();
                    }
                }
            });
        }
    }

    /**
     * Callback run after the cancel button has dismissed a picker built by onOptionPicker or
     * showTimeDatePicker.
     */
    public interface OnOptionPickerListener {

        void OnCancel();
    }

    /**
     * 星座选择
     */
    public static void onConstellationPicker(Context context, String[] strings, String selected, final OptionPicker.OnOptionPickListener listener) {
        // Does nothing, with no error, when the context is null or there are no options.
        if (context == null || strings == null || strings.length == 0) {
            return;
        }
        OptionPicker picker = new OptionPicker((Activity) context, strings);
        initPickerStyle(picker);
        picker.setCycleDisable(true);
        // An empty or null selection starts at the first entry; otherwise the picker is asked to
        // select the entry equal to that string.
        if (TextUtils.isEmpty(selected)) {
            picker.setSelectedIndex(0);
        } else {
            picker.setSelectedItem(selected);
        }
        picker.setCanceledOnTouchOutside(true);
        if (listener != null) {
            picker.setOnOptionPickListener(listener);
        }
        picker.show();
    }


    /**
     * Shows province, city and county. When province is empty, a fixed default triple is used, and
     * the given city and county are ignored even if set.
     */
    public static void onAddressPicker(Context context, String province, String city, String county, AddressPickTask.Callback callback) {
        AddressPickTask task = new AddressPickTask((Activity) context);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setAddressData(mProvinceData);
        if (callback != null) {
            task.setCallback(callback);
        }
        if (TextUtils.isEmpty(province)) {
            task.execute("浙江", "杭州", "西湖");
        } else {
            task.execute(province, city, county);
        }

    }

    /**
     * Two-level variant with the county hidden. Only province and city are passed; an empty
     * province falls back to a fixed default pair. The province visibility flag is left at the
     * task's own default here.
     */
    public static void onAddressProvinceCityPicker(Context context, String province,
                                                   String city, AddressPickTask.Callback callback) {
        AddressPickTask task = new AddressPickTask((Activity) context);
        task.setHideCounty(true);
        task.setAddressData(mProvinceData);
        if (callback != null) {
            task.setCallback(callback);
        }
        if (TextUtils.isEmpty(province)) {
            task.execute("浙江", "杭州");
        } else {
            task.execute(province, city);
        }

    }

    public static void onLinkagePickerJob(final Context context, final List<JobEntity> jobs, final LinkagePicker.OnStringPickListener listener) {
        // Returns without showing anything for a null context or an empty or null job list.
        if (context == null || jobs == null || jobs.size() == 0) {
            return;
        }
        LinkagePicker.DataProvider provider = new LinkagePicker.DataProvider() {
            @Override
            public boolean isOnlyTwo() {
                return true;
            }

            @NonNull
            @Override
            public List<String> provideFirstData() {
                // Jobs with an empty name are skipped, so first-column positions can differ from
                // indices in jobs.
                ArrayList<String> firstList = new ArrayList<>();
                for (JobEntity jobEntity : jobs) {
                    if (!TextUtils.isEmpty(jobEntity.getJob_name())) {
                        firstList.add(jobEntity.getJob_name());
                    }
                }
                return firstList;
            }

            @NonNull
            @Override
            public List<String> provideSecondData(int i) {
                ArrayList<String> secondList = new ArrayList<>();
                // Looks up the i-th job with a name, as listed in the first column; an
                // out-of-range index yields an empty list rather than an exception.
                int k = -1;
                // k counts only named jobs, because the || skips ++k when the name is empty.
                // Example: for jobs [A, unnamed, B] and i=1, j=1 is skipped without counting, and
                // at j=2 k becomes 1, so B's sub-jobs are returned.
                for (int j = 0; j < jobs.size(); j++) {
                    if (TextUtils.isEmpty(jobs.get(j).getJob_name()) || ++k != i) {
                        continue;
                    }
                    JobEntity jobEntity = jobs.get(j);
                    List<String> job_sons = jobEntity.getJob_sons();
                    // A job with no sub-jobs repeats its own name as the single second-column
                    // entry, so any valid first-column index gives a non-empty second column.
                    if (job_sons != null && job_sons.size() > 0) {
                        secondList.addAll(job_sons);
                    } else {
                        secondList.add(jobEntity.getJob_name());
                    }
                    break;
                }
                return secondList;
            }

            @Nullable
            @Override
            public List<String> provideThirdData(int i, int j) {
                // There is no third level, matching isOnlyTwo returning true.
                return null;
            }
        };
        LinkagePicker picker = new LinkagePicker((Activity) context, provider);
        initPickerStyle(picker);
        picker.setCycleDisable(true);
        picker.setUseWeight(true);
        // Opens on the first job and its first second-column entry.
        picker.setSelectedIndex(0, 0);
        picker.setContentPadding(10,0);
        if (listener != null) {
            picker.setOnStringPickListener(listener);
        }
        picker.show();
    }

    /**
     * Ignores null or empty messages and shows a short toast on the application context rather
     * than on any picker's activity.
     */
    private void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtil.shortToast(JGApplication.context, msg);
    }

    /**
     * Same flow as the full onOptionPicker overload, but with initOtherPickerStyle and fixed
     * default cancel and submit labels.
     */
    public static void showTimeDatePicker(Context context, String[] strings, OptionPicker.OnOptionPickListener listener, final OnOptionPickerListener onOptionPickerListener) {
        final OptionPicker picker = new OptionPicker((Activity) context, strings);
        initOtherPickerStyle(picker);
        picker.setCanceledOnTouchOutside(true);
        picker.setDividerRatio(0);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setCancelText("取消");
        picker.setSubmitText("确定");
        if (listener != null) {
            picker.setOnOptionPickListener(listener);
        }

        picker.setOnWheelListener(new OptionPicker.OnWheelListener() {
            @Override
            public void onWheeled(int index, String item) {
                Logger.t("index :>>>>>>>>" + index + "item:>>>>" + item);
            }
        });
        picker.show();

        // As in onOptionPicker, the cancel handler is replaced only after show(), so cancel
        // dismisses the picker before the optional callback runs.
        if (picker.getCancelButton() != null) {
            picker.getCancelButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    picker.dismiss();
                    if (onOptionPickerListener != null) {
                        onOptionPickerListener.OnCancel();
                    }
                }
            });
        }
    }

}
