/*
 * Shows up to two tip lines from a list, plus a close button and a view-user button, in a dialog
 * whose width is set once from the screen width. showTipMsg fills the text, wires the buttons and
 * shows the dialog if it is hidden.
 */
package dalravex.customer.chat.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.List;

import dalravex.customer.R;

public class SignDialog extends Dialog {

    private Window mWindow;
    private View mContentView;
    private static int DIALOG_WIDTH;

    public interface OnDialogLisener {
        void onClick(View v);
    }

    public SignDialog(Context context) {
        super(context, R.style.DialogDefineStyle);
        super.setContentView(R.layout.dailog_sign_layout);
        mContentView = super.findViewById(R.id.re_layout);

        if (DIALOG_WIDTH == 0) {
            DIALOG_WIDTH = (int) (context.getResources().getDisplayMetrics().widthPixels * (Float
                    .parseFloat(context.getResources().getString(R.string.dialog_width))));
        }

        mContentView.getLayoutParams().width = DIALOG_WIDTH;
        mContentView.requestLayout();
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        mWindow = getWindow();
    }

    public void showTipMsg(List<String> tipMsg,final OnDialogLisener onDialogLisener) {
        if (mContentView != null) {
            TextView tvFirstTip = (TextView) mContentView.findViewById(R.id.tv_first_tip);
            TextView tvSecondTip = (TextView) mContentView.findViewById(R.id.tv_second_tip);
            TextView tvThridTip = (TextView) mContentView.findViewById(R.id.tv_thrid_tip);
            TextView tvViewUser = (TextView) mContentView.findViewById(R.id.tv_view_user);

            // A null or empty list leaves the layout's own text. Item 0 goes to the first tip and
            // every later item to the second tip view, so with three items the second view ends up
            // showing the third item. The third tip view is never written.
            if (tipMsg != null && tipMsg.size() > 0) {
                int size = tipMsg.size();
                for (int i = 0; i < size; i++) {
                    if (i == 0) {
                        tvFirstTip.setText(tipMsg.get(i));
                    } else {
                        tvSecondTip.setText(tipMsg.get(i));
                    }
                }
            }
            mContentView.findViewById(R.id.im_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            tvViewUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // The listener is called without a null check, so a caller must pass one
                    // whenever this button can be tapped. It runs after dismiss.
                    onDialogLisener.onClick(v);
                }
            });
            if (!isShowing()) {
               show();
            }
        }
    }


}
