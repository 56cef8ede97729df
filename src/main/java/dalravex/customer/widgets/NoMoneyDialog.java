/*
 * Shows a low-balance dialog with three actions: close, open the sharing screen to earn credit, or
 * recharge. The constructor inflates the layout and wires the click handlers, and each handler
 * dismisses the dialog first. shown() centers and sizes the window before showing it.
 */
package dalravex.customer.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import dalravex.customer.R;
import dalravex.customer.activity.RechargeDiamondActivity;
import dalravex.customer.activity.ShareActivity;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.chat.utils.ToastUtil;

/**
 * 余额不足提醒
 */
public class NoMoneyDialog extends Dialog {
    private Context mContext;
    private TextView mTvRecharge;
    private TextView mTvEarnMoney;
    private ImageView mIvClose;
    /**
     * When true, the recharge button only shows a toast asking the user to leave the chat first,
     * instead of opening the recharge screen.
     */
    private boolean mIsCallView;

    public NoMoneyDialog(@NonNull Context context, boolean isCallView) {
        super(context, R.style.dialog_default_style);
        setContentView(R.layout.dialog_no_money);
        setCanceledOnTouchOutside(true);
        mContext = context;
        mIsCallView = isCallView;

        mIvClose = findViewById(R.id.iv_close);
        mTvRecharge = findViewById(R.id.tv_recharge);
        mTvEarnMoney = findViewById(R.id.tv_earn_money);

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close only dismisses; it starts no screen.
                dismiss();
            }
        });
        mTvEarnMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The stored constructor context starts the activity, because the dialog has
                // already been dismissed.
                mContext.startActivity(new Intent(mContext, ShareActivity.class));
            }
        });
        mTvRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mIsCallView) {
                    ToastUtil.shortToast(mContext, "请退出聊天后再充值");
                } else {
                    mContext.startActivity(new Intent(mContext, RechargeDiamondActivity.class));
                }
            }
        });
    }

    /**
     * Callers use this rather than show(), so the window is centered with content height. Its
     * width is the display width less 60 dp, as converted by ScreenUtil.dip2px.
     */
    public void shown() {
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        int displayWidth = ScreenUtil.getDisplayWidth();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = displayWidth - ScreenUtil.dip2px(60);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        show();
    }
}
