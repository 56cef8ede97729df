// Stand-in for AndroidPicker (cn.qqtheme.framework): base of the wheel pickers. show() opens a Dialog at
// the bottom of the screen with a cancel and a submit button over the picker's wheels; submit closes it
// and reports the selected values.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

public abstract class WheelPicker {

    protected final Activity activity;
    private Dialog dialog;
    private TextView cancelButton;
    private TextView submitButton;

    protected int textColor = 0xFF0288CE;
    protected int labelTextColor = 0xFF0288CE;
    private int pressedTextColor = 0xFF0288CE;
    private int submitTextColor = 0xFF0288CE;
    private int cancelTextColor = 0xFF0288CE;
    private int topLineColor = 0xFFDDDDDD;
    private int topBackgroundColor = Color.WHITE;
    private int backgroundColor = Color.WHITE;
    private int topHeight = 40;
    private int topPadding = 15;
    private int contentLeftRightPadding;
    private int contentTopBottomPadding;
    private CharSequence submitText = "确定";
    private CharSequence cancelText = "取消";
    private boolean canceledOnTouchOutside = true;
    protected boolean cycleDisable = true;
    protected boolean useWeight;
    protected boolean resetWhileWheel = true;
    protected WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();

    public WheelPicker(Activity activity) {
        this.activity = activity;
    }

    /** The wheels between the top bar and the bottom of the dialog. */
    protected abstract View makeCenterView();

    /** Reports the selected values to the picker's listener. */
    protected abstract void onSubmit();

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(makeContentView());
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** The cancel button; null until show(). */
    public TextView getCancelButton() {
        return cancelButton;
    }

    public TextView getSubmitButton() {
        return submitButton;
    }

    private View makeContentView() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(backgroundColor);

        LinearLayout top = new LinearLayout(activity);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setBackgroundColor(topBackgroundColor);
        // The stub's panel has only the beauty and face-trim switches, while the TiSDK UI panel
        // also offers further controls such as stickers and filters.
        top.setPadding(topPadding, 0, topPadding, 0);
        cancelButton = makeButton(cancelText, cancelTextColor);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submitButton = makeButton(submitText, submitTextColor);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onSubmit();
            }
        });
        top.addView(cancelButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        top.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1));
        top.addView(submitButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(topHeight)));

        View line = new View(activity);
        line.setBackgroundColor(topLineColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        View center = makeCenterView();
        center.setPadding(dp(contentLeftRightPadding), dp(contentTopBottomPadding), dp(contentLeftRightPadding), dp(contentTopBottomPadding));
        root.addView(center, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private TextView makeButton(CharSequence text, int color) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setPadding(dp(10), 0, dp(10), 0);
        button.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}},
                new int[]{pressedTextColor, color}));
        return button;
    }

    /** A wheel in the picker's style, laid out in the row of wheels (weighted when setUseWeight). */
    protected WheelView createWheelView(LinearLayout row, List<String> items, int selectedIndex) {
        WheelView wheel = new WheelView(activity);
        wheel.setCycleDisable(cycleDisable);
        wheel.setItems(items, selectedIndex);
        wheel.setWheelTextColor(textColor);
        wheel.setDividerConfig(dividerConfig);
        LinearLayout.LayoutParams lp = useWeight
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        row.addView(wheel, lp);
        return wheel;
    }

    /** A label after a wheel (e.g. 年). */
    protected void addLabel(LinearLayout row, String label) {
        TextView text = new TextView(activity);
        text.setText(label);
        text.setTextColor(labelTextColor);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setPadding(dp(4), 0, dp(4), 0);
        row.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** A horizontal, centred row for the wheels. */
    protected LinearLayout makeWheelRow() {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(backgroundColor);
        return row;
    }

    private int dp(float value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    /** True keeps each wheel from wrapping round from its last item to its first. */
    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    /** Height of the button bar, in dp. */
    public void setTopHeight(int topHeight) {
        this.topHeight = topHeight;
    }

    /** Left and right padding of the button bar, in px. */
    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    public void setTopLineColor(int topLineColor) {
        this.topLineColor = topLineColor;
    }

    public void setTopBackgroundColor(int topBackgroundColor) {
        this.topBackgroundColor = topBackgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /** Colour of the buttons while pressed. */
    public void setPressedTextColor(int pressedTextColor) {
        this.pressedTextColor = pressedTextColor;
    }

    public void setLabelTextColor(int labelTextColor) {
        this.labelTextColor = labelTextColor;
    }

    public void setSubmitText(CharSequence submitText) {
        this.submitText = submitText;
    }

    public void setSubmitTextColor(int submitTextColor) {
        this.submitTextColor = submitTextColor;
    }

    public void setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    /** Padding around the wheels, in dp. */
    public void setContentPadding(int leftRight, int topBottom) {
        this.contentLeftRightPadding = leftRight;
        this.contentTopBottomPadding = topBottom;
    }

    public void setDividerRatio(float ratio) {
        dividerConfig.setRatio(ratio);
    }

    public void setDividerConfig(WheelView.DividerConfig config) {
        if (config != null) {
            dividerConfig = config;
        }
    }

    /** True gives the wheels equal shares of the width. */
    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    /** True moves the lower wheels back to their first item when an upper wheel turns. */
    public void setResetWhileWheel(boolean resetWhileWheel) {
        this.resetWhileWheel = resetWhileWheel;
    }
}
