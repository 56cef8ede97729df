/*
 * Shows one shared loading dialog with an animated icon and an optional message, and later closes
 * it. The static show calls build a new dialog only when none is showing, so repeated calls while
 * one is visible are ignored. The static dismiss closes the shared dialog and clears the
 * reference. Both return early when the given Activity is finishing.
 */
package dalravex.customer.chat.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dalravex.customer.R;
import dalravex.customer.utils.GlideLoadUtils;

public class LoadDialog extends Dialog {
    /**
     * Shared instance that the static show and dismiss methods both read and reset.
     */
    private static LoadDialog loadDialog;
    private boolean canNotCancel;
    private TextView mShowMessage;
    private String tipMsg;

    public LoadDialog(Context context, boolean canNotCancel, String tipMsg) {
        super(context, R.style.dialog_default_style);
        this.canNotCancel = canNotCancel;
        this.tipMsg = tipMsg;
        setContentView(R.layout.layout_dialog_loading);
        ImageView imageView = (ImageView) findViewById(R.id.im_loading_icon);
        mShowMessage = (TextView) findViewById(R.id.show_message);
        // When canNotCancel is true, both the back press and touches outside the dialog are
        // ignored.
        setCancelable(!canNotCancel);
        setCanceledOnTouchOutside(!canNotCancel);
        if (TextUtils.isEmpty(this.tipMsg)) {
            mShowMessage.setVisibility(View.GONE);
        } else {
            mShowMessage.setVisibility(View.VISIBLE);
            mShowMessage.setText(this.tipMsg);
        }
        GlideLoadUtils.getInstance().glideLoadDrawable(getContext(), R.drawable.icon_loading_gif, imageView, 60);
        getWindow();

    }

    public static void show(Context context) {
        show(context, null, false);
    }

    public static void show(Context context, String tip) {
        show(context, tip, false);
    }

    /**
     * Both public overloads pass canNotCancel as false, so dialogs they open can always be
     * cancelled.
     */
    private static void show(Context context, String tip, boolean canNotCancel) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // A dialog the user cancelled is no longer showing, so a new one is built instead of
        // reusing it.
        if (loadDialog == null || !loadDialog.isShowing()) {
            loadDialog = new LoadDialog(context, canNotCancel, tip);
            loadDialog.show();
        }
    }

    public static void dismiss(Context ctt) {
        try {
            if (ctt instanceof Activity && ((Activity) ctt).isFinishing()) {
                loadDialog = null;
                return;
            }
            if (loadDialog != null && loadDialog.isShowing()) {
                Context context = loadDialog.getContext();
                // If the dialog's own Activity is finishing, only the reference is dropped and
                // dismiss is not called.
                if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
                    loadDialog = null;
                    return;
                }
                loadDialog.dismiss();
                loadDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            loadDialog = null;
        }
    }
}
