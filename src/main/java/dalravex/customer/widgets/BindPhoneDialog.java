/*
 * Shows a dialog asking the user to bind a phone number, sized to a fraction of the screen width
 * taken from a string resource. The bind button opens BandPhoneActivity and closes the dialog, and
 * the other button only closes it.
 */
package dalravex.customer.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import dalravex.customer.R;
import dalravex.customer.activity.BandPhoneActivity;

public class BindPhoneDialog extends Dialog {
    private View mLine;
    private TextView mTvTitle;
    private TextView mBtnCancle;
    private TextView mBtnOk;
    private TextView mTvContent;
    /**
     * Instance field, so it starts at zero and the default width is computed in every constructor.
     */
    private int DIALOG_WIDTH;//弹窗的总宽度

    public BindPhoneDialog(final Context context) {
        super(context, R.style.dialog_default_style);
        setContentView(R.layout.dialog_bind_phone);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View mRelContainer = super.findViewById(R.id.re_root_layout);
        if (DIALOG_WIDTH == 0) {//默认宽度
            // The resource text is parsed as a float fraction of the screen width, for example
            // 1080 pixels × 0.8 gives 864; non-numeric text makes parseFloat throw.
            DIALOG_WIDTH = (int) (context.getResources().getDisplayMetrics().widthPixels * Float.parseFloat(context.getResources().getString(R.string.dialog_width)));
        }
        // The root layout must be resized in code because the width is known only at runtime, and
        // requestLayout applies it.
        mRelContainer.getLayoutParams().width = DIALOG_WIDTH;
        mRelContainer.requestLayout();

        mTvTitle = findViewById(R.id.tv_title);
        /**
         * 点击绑定
         */
        findViewById(R.id.tv_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到绑定页面
                Intent intent = new Intent(context, BandPhoneActivity.class);
                context.startActivity(intent);
                // Closes the dialog after starting the activity so it is not left behind when the
                // user returns.
                dismiss();
            }
        });
        /**
         * 暂不绑定，关闭弹窗
         */
        findViewById(R.id.tv_unbind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
