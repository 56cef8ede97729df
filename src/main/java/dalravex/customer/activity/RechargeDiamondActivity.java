/*
 * Lists diamond recharge options in a grid, preselects one, and starts a payment for the chosen
 * option. onCreate ties DiamondPriceAdapter to mDatas and calls getPrice, whose answer goes
 * through setPrice to fill the list, check the first option that has a tip picture and show its
 * price. pay opens a PayDialog with mHandler, which reads a message with what 1 as a payment
 * result. A successful payment, and a MsgEvent with code 7, both close the screen with RESULT_OK.
 */
package dalravex.customer.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.tools.DoubleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

import dalravex.customer.R;
import dalravex.customer.adapter.DiamondPriceAdapter;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.chat.utils.photovideo.takevideo.utils.SPUtils;
import dalravex.customer.entity.DiamondPriceEntity;
import dalravex.customer.entity.MsgEvent;
import dalravex.customer.entity.PayResult;
import dalravex.customer.http.BaseResponse;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.OrderService;
import dalravex.customer.widgets.MyGridView;
import dalravex.customer.widgets.PayDialog;

public class RechargeDiamondActivity extends BaseActivity {
    @BindView(R.id.gv_price)
    MyGridView mGridPrice;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_introduce)
    TextView mTvIntroduce;
    /**
     * mDatas is given to the adapter and refilled in place by setPrice, which then notifies the
     * adapter.
     */
    private DiamondPriceAdapter mAdapter;
    private List<DiamondPriceEntity> mDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_diamond);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this, 0);
        initTitle(true, false, "", "钻石充值", false, "");
        mTvIntroduce.setText(getString(R.string.recharge_introduce_tip));

        mAdapter = new DiamondPriceAdapter(mContext, mDatas);
        mGridPrice.setAdapter(mAdapter);

        getPrice();
    }

    private void getPrice() {
        Map<String, Object> params = new HashMap<>();
        Observable<BaseResponse<List<DiamondPriceEntity>>> observable;
        // The request carries an empty parameter map.
        observable = RetrofitClient.getInstance().create(OrderService.class).getDiamondPrice(params);

        observable.compose(DefaultTransformer.<List<DiamondPriceEntity>>create())
                .subscribe(new BaseSubscriber<List<DiamondPriceEntity>>(mContext) {

                    @Override
                    public void onResult(List<DiamondPriceEntity> model) {
                        setPrice(model);
                    }


                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });
    }

    private void setPrice(List<DiamondPriceEntity> list) {
        // A null or empty answer leaves the previous items and the price text untouched.
        if (list == null || list.size() == 0) {
            return;
        }
        mDatas.clear();
        mDatas.addAll(list);

        int count = list.size();
        // Only the first option with a non-empty tip picture is checked. For options A, B and C
        // where B and C have pictures, B is checked and its price shown. With no such option
        // nothing is checked and the price text is left as it was. Indexes into mDatas match list
        // because mDatas was just filled from it.
        for (int i = 0; i < count; i++) {
            if (!TextUtils.isEmpty(list.get(i).getTipPic())) {
                // 默认选中第一个带提示图片的选项
                mDatas.get(i).setChecked(true);
                setCheckPrice(mDatas.get(i).getPrice());
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 设置显示选中的价格
     */
    public void setCheckPrice(String price) {
        // An empty or null price keeps whatever the label already shows.
        if (TextUtils.isEmpty(price)) {
            return;
        }
        mTvPrice.setText(price);
    }

    @OnClick(R.id.tv_pay)
    public void pay() {
        // Fast repeated taps are dropped so that only one dialog opens.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        DiamondPriceEntity priceEntity = mAdapter.getCheckedPrice();
        // With no checked option nothing happens.
        if (priceEntity == null) {
            return;
        }

        new PayDialog(mContext, mHandler, priceEntity.getPrice(), 1)
                .shown();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 1 is handled; msg.obj is cast to a string map without a check, so a sender
            // of what 1 must put the result map there.
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    // Only the status string decides the outcome. On success the key_user_is_vip
                    // preference is set to "1", a toast shows and the screen closes with
                    // RESULT_OK; on any other status the result's memo is shown and the screen
                    // stays open.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功

                        SPUtils.put(mContext, "key_user_is_vip", "1");

                        ToastUtil.shortToast(mContext, "支付成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.shortToast(mContext, payResult.getMemo());

                    }
                    break;
            }
        }
    };

    @Override
    public void onEvent(MsgEvent msgEvent) {
        super.onEvent(msgEvent);
        // Event code 7 closes the screen with the same RESULT_OK as a successful payment; other
        // codes are handled only by the superclass.
        if (msgEvent.getCode() == 7) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
