/*
 * Shows a recharge prompt that can be left only through its two buttons. It cannot be cancelled by
 * touching outside or by the back key, and pressing back finishes the hosting Activity instead.
 * showDailog wires the buttons to report false for closing and true for recharging, then shows the
 * dialog.
 */
package dalravex.customer.chat.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import dalravex.customer.R;

/**
 * desciption：充值dialog
 */
public class RechargeDialog extends Dialog {

    private Window mWindow;
    private View mContentView;
    private Context context;
    /**
     * Shared by all instances and computed only on the first construction, from the screen width
     * and the dialog_big_width fraction.
     */
    private static int DIALOG_WIDTH;

    public interface OnDialogLisener {
        void onClick(boolean flag);
    }

    public RechargeDialog(Context context) {
        super(context, R.style.DialogDefineStyle);
        super.setContentView(R.layout.dailog_recharge_layout);
        mContentView = super.findViewById(R.id.re_layout);
        this.context = context;

        if (DIALOG_WIDTH == 0) {
            DIALOG_WIDTH = (int) (context.getResources().getDisplayMetrics().widthPixels * (Float
                    .parseFloat(context.getResources().getString(R.string.dialog_big_width))));
        }

        mContentView.getLayoutParams().width = DIALOG_WIDTH;
        mContentView.requestLayout();

        setCanceledOnTouchOutside(false);
        setCancelable(false);
        mWindow = getWindow();

    }


    public void showDailog(final OnDialogLisener onDialogLisener) {
        if (mContentView != null) {
            TextView tvCloseTip = mContentView.findViewById(R.id.tv_cancel_tip);
            tvCloseTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both handlers dismiss the dialog before the listener runs, so the listener
                    // sees it already closed. A null listener just closes it.
                    dismiss();
                    if (onDialogLisener != null) {
                        onDialogLisener.onClick(false);
                    }
                }
            });

            mContentView.findViewById(R.id.tv_vip_rechager).setOnClickListener(new View.OnClickListener() {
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

    @Override
    public void onBackPressed() {
        if (context != null && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
