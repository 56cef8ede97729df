/*
 * Shows a purchase dialog with two price tiers, the user's score and diamond balances, and an
 * animated heart-money counter. The radio group picks the tier and rewrites the tip. Account data
 * is passed in through setAccountData before showDailog, which fills in the values, wires up the
 * buttons and shows the dialog. setValue refreshes the numbers on a dialog that is already open.
 * Results reach the caller through OnDialogLisener as a confirm flag plus the tier string.
 */
package dalravex.customer.widgets.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import dalravex.customer.R;
import dalravex.customer.entity.AccountData;
import dalravex.customer.utils.CommonUtils;

/**守护
 */

public class ProtectSendDialog extends Dialog {

    private Context mContext;
    private View mContentView;
    private static int DIALOG_WIDTH = 0;
    private TextView mTvScroce, mTvZuan, mTvMsg, mTvHeartValue;
    /**
     * true selects the 100 tier and false the 520 tier; it starts on the left tier and drives both
     * the tip text and the value passed on confirm.
     */
    private boolean mIsSelecteLeft = true;
    private AccountData accountData;
    /**
     * The last heart-money value the counter was animated to, starting at 0; the next animation
     * starts from it.
     */
    private int heartValue;

    public ProtectSendDialog(@NonNull Context context) {
        super(context, R.style.dialog_default_style);
        this.mContext = context;
        setContentView(R.layout.dialog_protect_send);
        mTvScroce = (TextView) findViewById(R.id.tv_score);
        mTvZuan = (TextView) findViewById(R.id.tv_zuan);
        mTvMsg = (TextView) findViewById(R.id.tv_msg);
        mTvHeartValue = (TextView) findViewById(R.id.tv_hear_value);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_left) {
                    mIsSelecteLeft = true;
                } else if (checkedId == R.id.radio_right) {
                    mIsSelecteLeft = false;
                }
                setTextMessage();
            }
        });

        // accountData is still null during construction, so this call leaves the balances blank,
        // and they are filled when showDailog runs.
        setAccountNumber();
        setTextMessage();
        mContentView = super.findViewById(R.id.layout_root);
        if (DIALOG_WIDTH == 0) {
            int mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            float xScale = Float.parseFloat(mContext.getResources().getString(R.string.dialog_big_width));
            DIALOG_WIDTH = (int) (mScreenWidth * xScale);
        }

        mContentView.getLayoutParams().width = DIALOG_WIDTH;
        mContentView.requestLayout();
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void setTextMessage() {
        //已成为守护者100积分
        String lv = mIsSelecteLeft ? "100" : "520";
        String msg = CommonUtils.fomatForToString(R.string.protect_buy_tip, lv, mContext);
        mTvMsg.setText(msg);
    }

    private void setAccountNumber() {
        if (accountData != null) {
            setAccountTip(accountData);
            setValue(accountData);
        }
    }

    private void setAccountTip(AccountData accountData) {
        if (accountData != null && mTvScroce != null) {
            mTvScroce.setText(mContext.getString(R.string.protect_scroce_tip) + accountData.getScoreNums());
            mTvZuan.setText(mContext.getString(R.string.protect_zuan_tip) + accountData.getDiamondNums());
        }
    }

    private String getHearValue(int heartValue) {
        if (heartValue > 10000000) {
            // Above 10,000,000 the integer division drops the remainder before the float
            // conversion, so 12,345,678 becomes 1234 and shows as "1234.0W"; smaller values print
            // as plain digits.
            return heartValue / 10000 * 1.0f + "W";
        } else {
            return heartValue + "";
        }
    }

    public void showDailog(final OnDialogLisener onDialogLisener) {
        if (mContentView != null) {
            mContentView.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    if (onDialogLisener != null) {
                        onDialogLisener.onClick(false, "");
                    }
                }
            });
            mContentView.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The right button does not dismiss, so the dialog stays open for further
                    // purchases and is updated through setValue.
                    if (onDialogLisener != null) {
                        onDialogLisener.onClick(true, mIsSelecteLeft ? "100" : "520");
                    }
                }
            });
            setAccountNumber();
            if (!isShowing()) {
                show();
            }
        }
        // Any dismissal, including a back press or a touch outside, reports a decline with an
        // empty tier.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onDialogLisener != null) {
                    onDialogLisener.onClick(false, "");
                }
            }
        });
    }


    public interface OnDialogLisener {

        void onClick(boolean isConfirm, String lv);
    }

    public void setAccountData(AccountData accountData) {
        this.accountData = accountData;
    }

    public void setValue(AccountData accountData) {

        if (accountData == null) {
            return;
        }

        final int heartMoney = accountData.getHeartMoney();
        // The counter animates only when the balance did not drop, for example from 0 up to 500
        // over 800 ms. If the balance fell, the old number stays on screen and heartValue is not
        // lowered. heartValue is updated at once, not when the animation ends.
        if (heartMoney >= heartValue) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(heartValue, heartMoney);
            valueAnimator.setDuration(800);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int heartValue = Integer.valueOf(valueAnimator.getAnimatedValue().toString());
                    if (mTvHeartValue != null) {
                        mTvHeartValue.setText(getHearValue(heartValue));
                    }
                }
            });
            valueAnimator.start();
            heartValue = heartMoney;
        }
        setAccountTip(accountData);
        this.accountData = accountData;
    }


    /**
     * 按下返回键触发
     */
    @Override
    public void onBackPressed() {
        // The dialog is dismissed only when the context is an Activity and the dialog is showing,
        // and that dismissal fires the dismiss listener set in showDailog.
        if (mContext != null && mContext instanceof Activity) {
            if (isShowing()) {
                dismiss();
            }
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
