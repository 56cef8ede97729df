/*
 * Shows a tappable image card, loaded from the logo address given to the constructor, in a dialog
 * sized to a fraction of the screen width. Tapping the close view or the card body reports to an
 * optional listener and then dismisses the dialog.
 */
package dalravex.customer.chat.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import dalravex.customer.R;
import dalravex.customer.utils.GlideLoadUtils;

public class HomeCenterDialog extends Dialog {

    private Window mWindow;
    private View mContentView;
    /**
     * Computed once for the class from the first context's screen width and the dialog_big_width
     * fraction.
     */
    private static int DIALOG_WIDTH;
    private OnDialogLisener lisener;

    /**
     * May be set after construction, because both click handlers read the field at tap time.
     */
    public void setLisener(OnDialogLisener onDialogLisener) {
        this.lisener = onDialogLisener;
    }

    public interface OnDialogLisener {
        void onClick(boolean isCancel, View v);
    }

    public HomeCenterDialog(final Context context, String logo) {
        super(context, R.style.DialogDefineStyle);
        super.setContentView(R.layout.dailog_home_center);
        mContentView = super.findViewById(R.id.re_layout);

        if (DIALOG_WIDTH == 0) {
            DIALOG_WIDTH = (int) (context.getResources().getDisplayMetrics().widthPixels * (Float
                    .parseFloat(context.getResources().getString(R.string.dialog_big_width))));
        }

        mContentView.getLayoutParams().width = DIALOG_WIDTH;
        mContentView.requestLayout();
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        mWindow = getWindow();
        ImageView imLogo = mContentView.findViewById(R.id.im_logo_back);
        GlideLoadUtils.getInstance().glideLoad(context, logo, imLogo, 0);
        View imageClose = mContentView.findViewById(R.id.vi_close);

        // The close view reports isCancel as false and the card body reports true. Both dismiss
        // after the listener has run, and either one works when no listener is set.
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lisener != null) {
                    lisener.onClick(false, v);
                }
                dismiss();
            }
        });
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lisener != null) {
                    lisener.onClick(true, v);
                }
                dismiss();
            }
        });
    }

}
