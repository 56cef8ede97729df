/*
 * Shows the logged-in user's withdrawable balance, earned diamonds and payout account, and submits
 * withdrawal requests. getData loads everything into mCashData, and cashOut checks the entered
 * amount against it. The account row opens CashAltActivity, and so does a withdrawal attempt with
 * no account; a RESULT_OK from that screen reloads the data. After a successful request, the input
 * is cleared and the page is reloaded so the balance reflects the withdrawal.
 */
package dalravex.customer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.CashEntity;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.AccountService;

/**
 * 收益提现
 */
public class CashActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for CashAltActivity, matched in onActivityResult to decide whether to reload.
     */
    private static final int REQUEST_CODE_ACCOUNT = 1001;

    private TextView mTvMoney;
    private TextView mTvDiamond;
    private TextView mTvAccount;
    private TextView mTvDesc;
    private EditText mEdMoney;

    /**
     * Latest page data from the server; null until the first load succeeds, and cashOut treats
     * null as a reason to reload instead of submitting.
     */
    private CashEntity mCashData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash);
        StatusBarUtil.setTranslucent(this, 0);
        initTitle(true, false, "", "提现", false, "");
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mTvDiamond = (TextView) findViewById(R.id.tv_diamond);
        mTvAccount = (TextView) findViewById(R.id.tv_account);
        mTvDesc = (TextView) findViewById(R.id.tv_desc);
        mEdMoney = (EditText) findViewById(R.id.ed_money);
        findViewById(R.id.layout_account).setOnClickListener(this);
        findViewById(R.id.tv_all).setOnClickListener(this);
        findViewById(R.id.tv_cash).setOnClickListener(this);
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_account:
                startActivityForResult(new Intent(mContext, CashAltActivity.class), REQUEST_CODE_ACCOUNT);
                break;
            case R.id.tv_all:
                if (mCashData != null && !TextUtils.isEmpty(mCashData.getMoney_data())) {
                    // Fills the input with the full withdrawable amount and puts the cursor at its
                    // end.
                    mEdMoney.setText(mCashData.getMoney_data());
                    mEdMoney.setSelection(mEdMoney.getText().length());
                }
                break;
            case R.id.tv_cash:
                cashOut();
                break;
        }
    }

    /**
     * 可提现金额、收益钻石和提现账户
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance().create(AccountService.class)
                .getCashPageData(map)
                .compose(DefaultTransformer.<CashEntity>create())
                .subscribe(new BaseSubscriber<CashEntity>(mContext, true, true) {
                    @Override
                    public void onResult(CashEntity entity) {
                        if (entity == null) return;
                        mCashData = entity;
                        // Empty amounts from the server display as 0.
                        mTvMoney.setText(TextUtils.isEmpty(entity.getMoney_data()) ? "0" : entity.getMoney_data());
                        mTvDiamond.setText(TextUtils.isEmpty(entity.getDiamond_data()) ? "0" : entity.getDiamond_data());
                        // An account counts as set only when its card number is non-empty;
                        // otherwise the row invites the user to set one.
                        if (TextUtils.isEmpty(entity.getReporter_bank_card())) {
                            mTvAccount.setText("未设置，去设置");
                        } else {
                            mTvAccount.setText(entity.getReporter_bank_name() + " " + entity.getReporter_bank_card());
                        }
                        mTvDesc.setText(entity.getBank_desc());
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });
    }

    /**
     * 申请提现
     */
    private void cashOut() {
        if (mCashData == null) {
            getData();
            return;
        }
        if (TextUtils.isEmpty(mCashData.getReporter_bank_card())) {
            ToastUtil.shortToast(mContext, "请先设置提现账户");
            startActivityForResult(new Intent(mContext, CashAltActivity.class), REQUEST_CODE_ACCOUNT);
            return;
        }
        String money = mEdMoney.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            ToastUtil.shortToast(mContext, "请输入提现金额");
            return;
        }
        double amount;
        try {
            // Unparseable input becomes 0 and is then rejected by the check below, the same as a
            // zero or negative amount.
            amount = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            ToastUtil.shortToast(mContext, "请输入正确的提现金额");
            return;
        }
        double available;
        try {
            // If the balance cannot be parsed, available becomes 0 and every positive amount is
            // refused; with a balance of "50.00", 60 is refused and 50 passes.
            available = Double.parseDouble(mCashData.getMoney_data());
        } catch (Exception e) {
            available = 0;
        }
        if (amount > available) {
            ToastUtil.shortToast(mContext, "可提现金额不足");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", SpConstant.getUserId());
        // The trimmed text is sent, not the parsed double, so "050" reaches the server as written.
        map.put("money", money);
        RetrofitClient.getInstance().create(AccountService.class)
                .cashOut(map)
                .compose(DefaultTransformer.<Object>create())
                .subscribe(new BaseSubscriber<Object>(mContext, true, true) {
                    @Override
                    public void onResult(Object o) {
                        ToastUtil.shortToast(mContext, "提现申请已提交");
                        mEdMoney.setText("");
                        // Reloads so the shown balance and mCashData match the server after the
                        // request.
                        getData();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a saved account (RESULT_OK) triggers a reload; backing out of the account screen
        // leaves the page as it was.
        if (requestCode == REQUEST_CODE_ACCOUNT && resultCode == Activity.RESULT_OK) {
            getData();
        }
    }
}
