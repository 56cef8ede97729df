package dalravex.customer.chat.utils;

import android.app.Dialog;
import android.content.Context;

import dalravex.customer.chat.utils.dialog.LoadDialog;

/**
 * Builds the app's dialogs.
 */
public class DialogCreator {

    /** The loading dialog a screen is showing (set by the caller, dismissed when its work ends). */
    public static Dialog mLoadingDialog;

    /**
     * A loading dialog with the message; it stays until dismissed.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        return new LoadDialog(context, true, msg);
    }
}
