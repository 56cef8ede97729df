/*
 * Shows a dialog that collects a code from a VerificationCodeView and keeps its latest text in
 * passWord, updated on every change and on completion. On confirm, the code is passed to the
 * registered callback only if it is exactly four characters long. Confirming and cancelling both
 * hide the soft keyboard and dismiss the dialog. The keyboard is opened when the views are set up
 * in onCreate.
 */
package dalravex.customer.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import dalravex.customer.R;
import dalravex.customer.utils.SoftKeyboardUtil;

public class VerificationDialog extends Dialog {

    private Context mContext;
    private VerificationCodeView verificationCodeView;
    private Button btnNo;
    private Button btnYes;
    private OnVerificationInterface onVerificationInterface;
    private String passWord;

    public VerificationDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public interface OnVerificationInterface {
        public void onVerification(String passWord);
    }

    public void setOnVerificationInterface(OnVerificationInterface onVerificationInterface) {
        this.onVerificationInterface = onVerificationInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_verification);

        initView();
    }

    private void initView() {
        verificationCodeView = findViewById(R.id.verify_view);
        btnNo = findViewById(R.id.btn_no);
        btnYes = findViewById(R.id.btn_yes);
        //打开弹框就自动弹出键盘
        SoftKeyboardUtil.showSoftInput(mContext);
        verificationCodeView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onTextChange(View view, String content) {
                // Partial input is stored too, so passWord always holds whatever the view last
                // reported, complete or not.
                passWord = content;
            }

            @Override
            public void onComplete(View view, String content) {
                passWord = content;
            }
        });

        //取消
        btnNo.setOnClickListener(v -> {
            SoftKeyboardUtil.hideSoftInput(mContext, btnNo);
            dismiss();
        });
        //确定
        btnYes.setOnClickListener(v -> {
            // An empty or wrong-length code, e.g. "123", closes the dialog without calling the
            // callback.
            if (TextUtils.isEmpty(passWord) || passWord.length() != 4){

                SoftKeyboardUtil.hideSoftInput(mContext, btnYes);
                dismiss();
                return;
            }
            // Only a four-character code reaches this point.
            onVerificationInterface.onVerification(passWord);
            SoftKeyboardUtil.hideSoftInput(mContext, btnYes);
            dismiss();
        });
    }
}
