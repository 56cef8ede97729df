/*
 * Shows an invite card sized from the screen width with a fixed aspect ratio. The close view
 * dismisses it, and the invite button opens a ShareDialog on top while this dialog stays open.
 */
package dalravex.customer.chat.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import dalravex.customer.R;
import dalravex.customer.widgets.ShareDialog;

public class ShareFriendDialog extends Dialog {

    private Window mWindow;
    private View mContentView;
    /**
     * Computed once for the class from the first context and the dialog_litte_width fraction.
     */
    private static int DIALOG_WIDTH;

    public interface OnDialogLisener {
        void onClick(View v);
    }

    public ShareFriendDialog(final Context context) {
        super(context, R.style.DialogDefineStyle);
        super.setContentView(R.layout.dailog_invite_friend);
        mContentView = super.findViewById(R.id.re_layout);

        if (DIALOG_WIDTH == 0) {
            DIALOG_WIDTH = (int) (context.getResources().getDisplayMetrics().widthPixels * (Float
                    .parseFloat(context.getResources().getString(R.string.dialog_litte_width))));
        }

        ViewGroup.LayoutParams layoutParams = mContentView.getLayoutParams();
        layoutParams.width = DIALOG_WIDTH;
        // Multiplying before dividing keeps integer precision. A width of 600 gives 600 * 1215 /
        // 735 = 991, which keeps the card's height-to-width ratio at 1215:735.
        layoutParams.height = DIALOG_WIDTH * 1215 / 735;
        mContentView.requestLayout();
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        mWindow = getWindow();
        mContentView.findViewById(R.id.vi_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mContentView.findViewById(R.id.vi_invite_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareDialog(context, false).shown();
            }
        });
    }


}
