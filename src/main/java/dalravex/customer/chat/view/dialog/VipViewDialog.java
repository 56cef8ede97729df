/*
 * Offers two payment choices on a card whose width is fixed once from the screen width. showDailog
 * puts the caller's tip into the left label, maps the left button to true and the right button to
 * false, and shows the dialog if it is hidden.
 */
package dalravex.customer.chat.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import dalravex.customer.R;

public class VipViewDialog extends Dialog {

    private Window mWindow;
    private View mContentView;
    /**
     * Shared across instances and set only while still zero, from the dialog_small_width fraction.
     */
    private static int DIALOG_WIDTH;

    public interface OnDialogLisener {
        void onClick(boolean isVip);
    }

    public VipViewDialog(Context context) {
        super(context, R.style.DialogDefineStyle);
        super.setContentView(R.layout.dailog_vip_view);
        mContentView = super.findViewById(R.id.card_layout);

        if (DIALOG_WIDTH == 0) {
            DIALOG_WIDTH = (int) (context.getResources().getDisplayMetrics().widthPixels * (Float
                    .parseFloat(context.getResources().getString(R.string.dialog_small_width))));
        }

        mContentView.getLayoutParams().width = DIALOG_WIDTH;
        mContentView.requestLayout();
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        mWindow = getWindow();
    }

    public void showDailog(final OnDialogLisener onDialogLisener, String tip) {
        if (mContentView != null) {
            TextView tvLeftPay = mContentView.findViewById(R.id.tv_left_pay);
            TextView tvRightPay = mContentView.findViewById(R.id.tv_right_pay);

            // tip fills the format placeholder of the sifang_vip_left_tip string resource, so that
            // resource must hold a matching placeholder.
            tvLeftPay.setText(String.format(getContext().getString(R.string.sifang_vip_left_tip), tip));

            // Both handlers dismiss first and then call the listener with no null check, so
            // onDialogLisener must not be null.
            tvLeftPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    onDialogLisener.onClick(true);
                }
            });

            tvRightPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    onDialogLisener.onClick(false);
                }
            });


            if (!isShowing()) {
                show();
            }
        }
    }


}
