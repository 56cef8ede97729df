/*
 * Builds an AlertDialog that tells the user required permissions are missing and offers a button
 * that opens this app's page in system settings. The Builder only carries the activity, and show()
 * displays the dialog made in the constructor.
 */
package dalravex.customer.chat.support.permission.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Tells the user that a permission was turned off for good and offers the app's settings page.
 */
public class MPermissionSettingsDialog {

    private final AlertDialog dialog;

    private MPermissionSettingsDialog(final Activity activity) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("应用缺少必要的权限，部分功能无法使用。请在设置-应用-权限中开启所需权限。")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The "package" URI with this app's package name selects this app's
                        // details page in system settings, where the user can switch permissions
                        // on.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {

        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public MPermissionSettingsDialog build() {
            return new MPermissionSettingsDialog(activity);
        }
    }
}
