/*
 * Dialog for sending a diamond red packet into a room. The user enters a total amount and a count;
 * both must be non-empty, and they are posted with the current user id and the room id. The
 * outcome is decided from the response code in the BaseResponse callback. A listener registered
 * with setSendRedInterface is told when the send succeeds.
 */
package dalravex.customer.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.KtvRedEntity;
import dalravex.customer.http.BaseResponse;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.KtvService;

/**
 * 发红包弹窗
 */
public class KtvRedSendDialog extends Dialog {

    private Context context;
    private String mRoomId;

    private EditText etRedMoney, etRedNum;
    private TextView tvFillRed;

    /**
     * Must be set before a send can succeed, because the success path calls it without checking.
     */
    private SendRedInterface sendRedInterface;

    public void setSendRedInterface(SendRedInterface sendRedInterface) {
        this.sendRedInterface = sendRedInterface;
    }

    private int DIALOG_WIDTH;

    public KtvRedSendDialog(Context context, String mRoomId) {
        super(context, R.style.dialog_default_style);
        this.context = context;
        this.mRoomId = mRoomId;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ktv_red_send);
        initView();
    }

    private void initView() {
        View view = super.findViewById(R.id.re_root_layout);

        // Computed once per instance as screen width × the float parsed from the
        // dialog_small_width string resource.
        if (DIALOG_WIDTH == 0) {
            DIALOG_WIDTH = (int) (context.getResources().getDisplayMetrics().widthPixels * Float.parseFloat(context.getResources().getString(R.string.dialog_small_width)));
        }
        view.getLayoutParams().width = DIALOG_WIDTH;
        view.requestLayout();

        super.findViewById(R.id.img_dismiss).setOnClickListener(v -> dismiss());

        tvFillRed = super.findViewById(R.id.tv_fill_red);
        tvFillRed.setOnClickListener(v -> sendKtvRed());

        etRedMoney = super.findViewById(R.id.et_red_money);
        etRedNum = super.findViewById(R.id.et_red_num);
    }

    private void sendKtvRed() {
        // Only emptiness is checked here. There is no numeric or range check, and both values are
        // sent as the strings typed.
        if (TextUtils.isEmpty(etRedMoney.getText().toString())) {
            ToastUtil.shortToast(context, "请输入红包金额");
            return;
        }
        if (TextUtils.isEmpty(etRedNum.getText().toString())) {
            ToastUtil.shortToast(context, "请输入红包个数");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("cust_id", SpConstant.getUserId());
        params.put("room_id", mRoomId);
        params.put("dnums", etRedMoney.getText().toString());
        params.put("cnums", etRedNum.getText().toString());

        // Unlike the detail list, this subscriber is given the loading text from R.string.loading.
        RetrofitClient.getInstance().create(KtvService.class).sendRedDiamond(params)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<List<KtvRedEntity>>(context, false, true, context.getString(R.string.loading)) {
                    @Override
                    public void onResult(BaseResponse<List<KtvRedEntity>> response) {
                        // Success is decided here from the response code. Only code 1 closes the
                        // dialog and notifies the listener. Any other code leaves the dialog open
                        // with its input intact; -1 (not enough diamonds) also opens NoMoneyDialog.
                        super.onResult(response);
                        if (response.getCode() == 1) {
                            dismiss();
                            sendRedInterface.onSendRedSuccess();
                        } else if (response.getCode() == -1) {
                            new NoMoneyDialog(context, false).shown();
                        }
                    }

                    @Override
                    public void onResult(List<KtvRedEntity> enriry) {
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });
    }

    /**
     * Called only after the server returns code 1, once the dialog is already dismissed.
     */
    public interface SendRedInterface {
        void onSendRedSuccess();
    }
}
