/*
 * Shows a titled notice dialog on a given context and reports whether it was shown; with isCertain
 * set, the cancel button is hidden so only confirm remains.
 */
package dalravex.customer.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

public class JsUtil {

    private BtnDialog mBtnDialog;

    /**
     * @param content 弹框内容
     * @param isCertain 是否仅确定按钮
     */
    public boolean showJsDialog(Context context, String content, boolean isCertain) {
        // A null context or empty content returns false and shows nothing; otherwise the method
        // returns true once show has been called.
        if (context == null || TextUtils.isEmpty(content)) {
            return false;
        }
        mBtnDialog = new BtnDialog(context, "提示", content, "", "", new View.OnClickListener() {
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
        return true;
    }

}
