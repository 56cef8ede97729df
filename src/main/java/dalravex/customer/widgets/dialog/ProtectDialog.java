/*
 * Builds a fixed-width confirmation dialog whose message is filled with a price. The constructor
 * inflates the layout and sets the text and the width. showDailog then attaches the click handlers
 * and shows the dialog. Each of the two buttons dismisses it and then reports to the caller's
 * callback whether the right button was pressed.
 */
package dalravex.customer.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import dalravex.customer.R;
import dalravex.customer.chat.view.dialog.RechargeDialog;
import dalravex.customer.utils.CommonUtils;

/**守护
 */

public class ProtectDialog extends Dialog {

    private Context mContext;
    private View mContentView;
    /**
     * Shared by all instances: it stays 0 until the first dialog computes it, and every later
     * dialog reuses that width.
     */
    private static int DIALOG_WIDTH = 0;
    private String price;

    public ProtectDialog(@NonNull Context context) {
        super(context, R.style.dialog_default_style);
        this.mContext = context;
        setContentView(R.layout.dialog_protect);
        mContentView = super.findViewById(R.id.layout_root);
        TextView tvMsg = (TextView) mContentView.findViewById(R.id.tv_msg);
        // price is still unset while the constructor runs, so the tip is built with 1314, and a
        // later setPrice only changes the field.
        if(TextUtils.isEmpty(price)){
            price="1314";
        }
        tvMsg.setText(CommonUtils.fomatForToString(R.string.protect_msg_tip,price,mContext));
        if (DIALOG_WIDTH == 0) {
            int mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            float xScale = Float.parseFloat(mContext.getResources().getString(R.string.dialog_litte_width));
            // The width is the screen width times a scale read from a string resource; for
            // example, a scale of 0.8 on a 1080-pixel screen gives 864.
            DIALOG_WIDTH = (int) (mScreenWidth * xScale);
        }
        mContentView.getLayoutParams().width = DIALOG_WIDTH;
        mContentView.requestLayout();
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public void showDailog(final RechargeDialog.OnDialogLisener onDialogLisener) {
        if (mContentView != null) {
            mContentView.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    if (onDialogLisener != null) {
                        onDialogLisener.onClick(false);
                    }
                }
            });
            mContentView.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    if (onDialogLisener != null) {
                        onDialogLisener.onClick(true);
                    }
                }
            });

            if (!isShowing()) {
                show();
            }
        }
    }


    public interface OnDialogLisener {

        void onClick(boolean isConfirm);
    }

    public void setPrice(String price){
        this.price=price;
    }


    /**
     * 按下返回键触发
     */
    @Override
    public void onBackPressed() {
        // A back press finishes the hosting Activity rather than only closing the dialog; with a
        // context that is not an Activity it does nothing, and the dialog stays open.
        if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
