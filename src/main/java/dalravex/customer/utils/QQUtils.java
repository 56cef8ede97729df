package dalravex.customer.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import dalravex.customer.chat.utils.ToastUtil;

/**
 * Sharing a link to QQ or Qzone. There is no QQ SDK in this app: the link is handed to the QQ
 * (or Qzone) app with a plain share intent.
 */
public class QQUtils {

    private static final String PACKAGE_QQ = "com.tencent.mobileqq";
    private static final String PACKAGE_QZONE = "com.qzone";

    public static void shareToQQ(Activity activity, String title, String description, String url, boolean toQzone) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + description + "\n" + url);
        intent.setPackage(toQzone ? PACKAGE_QZONE : PACKAGE_QQ);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.shortToast(activity, toQzone ? "未安装QQ空间" : "未安装QQ");
        }
    }

    /**
     * Forwarded from the sharing screens' onActivityResult. The share intent returns no result,
     * so there is nothing to hand on.
     */
    public static void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
    }
}
