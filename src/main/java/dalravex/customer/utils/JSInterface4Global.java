/*
 * Lets page JavaScript call closeWebview, through the JavascriptInterface annotation once this
 * object is added to a WebView, to finish the hosting Activity. A private helper shows a notice
 * dialog with one or two buttons on the same context.
 */
package dalravex.customer.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

/**
 * @Description 全局H5方法
 */
public class JSInterface4Global {
    private static final String TAG = "JS";
    private Context mContext;
    private BtnDialog mBtnDialog;

    public JSInterface4Global(Context context) {
        super();
        this.mContext = context;
    }

    @JavascriptInterface
    public void closeWebview() {
        Log.e(TAG, "closeWebview");
        // The context must be an Activity; any other Context type fails the cast.
        if (mContext == null) return;
        ((Activity)mContext).finish();

    }

    /**
     * 弹框
     */
    private void showDialog(String content, boolean isCertain) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The dialog is kept in a field so both click listeners can dismiss the dialog being
        // built; each button only dismisses it.
        mBtnDialog = new BtnDialog(mContext, "提示", content, "", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBtnDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBtnDialog.dismiss();
            }
        });
        if (isCertain) {
            mBtnDialog.hidenCancelBtn();
        }
        mBtnDialog.show();
    }
}
