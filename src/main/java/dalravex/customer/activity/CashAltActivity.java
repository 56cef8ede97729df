/*
 * Edits the user's payout account, either an Alipay account or a bank card. onCreate switches the
 * form to Alipay first; getData then fetches the saved account, switches to its saved type and
 * fills in any non-empty fields. save validates the fields required by the chosen type, posts
 * them, and finishes with RESULT_OK, which CashActivity uses to reload its page.
 */
package dalravex.customer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.chat.utils.imagepicker.SelectDialog;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.CashEntity;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.AccountService;

/**
 * 提现账户设置：支付宝或银行卡
 */
public class CashAltActivity extends BaseActivity {
    /**
     * These two labels serve as both the picker entries and the stored reporter_bank_name, so
     * setBankType compares the server value against them directly.
     */
    public static final String TYPE_ALIPAY = "支付宝";
    public static final String TYPE_BANK = "银行卡";

    @BindView(R.id.tv_bankname)
    TextView mTvBankname;
    @BindView(R.id.tv_card_title)
    TextView mTvCardTitle;
    @BindView(R.id.tv_card)
    EditText mTvCard;
    @BindView(R.id.tv_uname_title)
    TextView mTvUnameTitle;
    @BindView(R.id.tv_uname)
    EditText mTvUname;
    @BindView(R.id.layout_cardname)
    LinearLayout mLayoutCardName;
    @BindView(R.id.tv_cardname_title)
    TextView mTvCardnameTitle;
    @BindView(R.id.tv_cardname)
    EditText mTvCardname;

    /**
     * 当前选择的提现方式，默认支付宝
     */
    private String mBankType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_alt);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this, 0);
        initTitle(true, false, "", "提现账户", false, "");
        // Sets the Alipay form before the asynchronous load, so the form is usable even if the
        // load fails or finds no account.
        setBankType(TYPE_ALIPAY);
        getData();
    }

    /**
     * 读取已设置的提现账户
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
                        // A saved type replaces the default; any value other than TYPE_BANK is
                        // shown with the Alipay labels.
                        if (!TextUtils.isEmpty(entity.getReporter_bank_name())) {
                            setBankType(entity.getReporter_bank_name());
                        }
                        setEditText(mTvCard, entity.getReporter_bank_card());
                        setEditText(mTvUname, entity.getReporter_bank_uname());
                        setEditText(mTvCardname, entity.getReporter_bank_cardname());
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });
    }

    private void setEditText(EditText editText, String text) {
        // Empty values are skipped, so fields keep whatever is already there; the cursor goes to
        // the end of the filled text.
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
            editText.setSelection(text.length());
        }
    }

    /**
     * 切换提现方式：银行卡需要填写开户银行
     */
    private void setBankType(String type) {
        mBankType = type;
        mTvBankname.setText(type);
        // Only the bank form needs the bank-name row; the Alipay branch hides it but keeps its
        // text and hint, and save then ignores that text.
        if (TYPE_BANK.equals(type)) {
            mTvCardTitle.setText("银行卡号");
            mTvCard.setHint("请输入银行卡号");
            mTvUnameTitle.setText("持卡人姓名");
            mTvUname.setHint("请输入持卡人姓名");
            mTvCardnameTitle.setText("开户银行");
            mTvCardname.setHint("请输入开户银行");
            mLayoutCardName.setVisibility(View.VISIBLE);
        } else {
            mTvCardTitle.setText("支付宝账号");
            mTvCard.setHint("请输入支付宝账号");
            mTvUnameTitle.setText("真实姓名");
            mTvUname.setHint("请输入真实姓名");
            mLayoutCardName.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.layout_select)
    public void selectBank() {
        // Dialog positions follow this list order: position 0 selects Alipay, position 1 selects
        // bank card.
        final List<String> types = Arrays.asList(TYPE_ALIPAY, TYPE_BANK);
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle,
                new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        setBankType(types.get(position));
                    }
                }, types);
        dialog.setIsMathWidth(true);
        dialog.show();
    }

    @OnClick(R.id.tv_save)
    public void save() {
        // The type shown at save time decides which fields are required and which messages are
        // used.
        boolean isBank = TYPE_BANK.equals(mBankType);
        String card = mTvCard.getText().toString().trim();
        String uname = mTvUname.getText().toString().trim();
        String cardname = mTvCardname.getText().toString().trim();
        // Checks run in order: card, then name, then bank name (for bank cards only); the first
        // empty field stops the save with a message worded for the chosen type.
        if (TextUtils.isEmpty(card)) {
            ToastUtil.shortToast(mContext, isBank ? "请输入银行卡号" : "请输入支付宝账号");
            return;
        }
        if (TextUtils.isEmpty(uname)) {
            ToastUtil.shortToast(mContext, isBank ? "请输入持卡人姓名" : "请输入真实姓名");
            return;
        }
        if (isBank && TextUtils.isEmpty(cardname)) {
            ToastUtil.shortToast(mContext, "请输入开户银行");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", SpConstant.getUserId());
        map.put("reporter_bank_name", mBankType);
        map.put("reporter_bank_card", card);
        map.put("reporter_bank_uname", uname);
        // For Alipay an empty bank name is sent, so any text left in the hidden field is not
        // saved.
        map.put("reporter_bank_cardname", isBank ? cardname : "");
        RetrofitClient.getInstance().create(AccountService.class)
                .setCashAccount(map)
                .compose(DefaultTransformer.<CashEntity>create())
                .subscribe(new BaseSubscriber<CashEntity>(mContext, true, true) {
                    @Override
                    public void onResult(CashEntity entity) {
                        ToastUtil.shortToast(mContext, "保存成功");
                        // RESULT_OK tells the calling screen to reload its account data.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });
    }
}
