/*
 * Shows the VIP recharge screen: a grid of price plans loaded from the server and a grid of
 * privileges built locally. It then starts payment for the checked plan. onCreate binds the views,
 * fills the privilege grid and attaches the price adapter to the shared mDatas list before
 * requesting prices, so the adapter exists by the time setPrice refreshes it. pay hands mHandler
 * to a PayDialog. A what == 1 message on that handler with a success status, or an event with code
 * 7, stores key_user_is_vip as "1", sets RESULT_OK and closes the screen.
 */
package dalravex.customer.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.adapter.VipPriceAdapter;
import dalravex.customer.adapter.VipPrivilegeAdapter;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.chat.utils.photovideo.takevideo.utils.SPUtils;
import dalravex.customer.entity.MsgEvent;
import dalravex.customer.entity.PayResult;
import dalravex.customer.entity.VipPriceEntity;
import dalravex.customer.entity.VipPrivilegeEntity;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.OrderService;
import dalravex.customer.widgets.MyGridView;
import dalravex.customer.widgets.PayDialog;

/**
 * 作用:会员充值
 */
public class RechargeVipActivity extends BaseActivity {
    @BindView(R.id.gv_price)
    MyGridView mGridPrice;
    @BindView(R.id.gv_privilege)
    MyGridView mGridPrivilege;

    private VipPriceAdapter mAdapter;
    /**
     * setPrice changes this list in place rather than assigning a new one, then notifies mAdapter,
     * which was built with this list.
     */
    private List<VipPriceEntity> mDatas = new ArrayList<>();
    /**
     * Fixed privilege rows filled by initPrivilegeData, not fetched from the server.
     */
    private List<VipPrivilegeEntity> mPrivileges = new ArrayList<>();
    private VipPrivilegeAdapter mPrivilegeAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_vip);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this,0);
        initTitle(true,false,"","VIP充值",false,"");

        // Must run after ButterKnife.bind, because it sets an adapter on the bound mGridPrivilege.
        initPrivilegeData();
        mAdapter = new VipPriceAdapter(mContext,mDatas);
        mGridPrice.setAdapter(mAdapter);

        // Runs last so mAdapter is already non-null when the asynchronous result reaches setPrice.
        getPrice();
    }

    private void initPrivilegeData() {
        // Clearing first keeps a repeated call from adding every row twice.
        mPrivileges.clear();

        VipPrivilegeEntity v1 = new VipPrivilegeEntity();
        v1.setRedId(R.drawable.vip_z);
        v1.setTitle("VIP专属标识");
        v1.setSubTitle("人群中你最亮眼");
        mPrivileges.add(v1);

        VipPrivilegeEntity v2 = new VipPrivilegeEntity();
        v2.setRedId(R.drawable.vip_h);
        v2.setTitle("一键匹配");
        v2.setSubTitle("");
        mPrivileges.add(v2);

        VipPrivilegeEntity v3 = new VipPrivilegeEntity();
        v3.setRedId(R.drawable.vip_filter);
        v3.setTitle("可以详细筛选");
        v3.setSubTitle("年龄、性别、地区、活跃度、星座、只看会员、价格");
        mPrivileges.add(v3);

        VipPrivilegeEntity v4 = new VipPrivilegeEntity();
        v4.setRedId(R.drawable.vip_m);
        v4.setTitle("平台漫游消息");
        v4.setSubTitle("平台消息漫游，不错过任何消息");
        mPrivileges.add(v4);

        VipPrivilegeEntity v5 = new VipPrivilegeEntity();
        v5.setRedId(R.drawable.vip_l);
        v5.setTitle("无限次看主播资料");
        v5.setSubTitle("非VIP每日限看5位不同主播");
        mPrivileges.add(v5);

        VipPrivilegeEntity v6 = new VipPrivilegeEntity();
        v6.setRedId(R.drawable.vip_s);
        v6.setTitle("办理VIP送10倍积分");
        v6.setSubTitle("领10倍积分");
        mPrivileges.add(v6);

        new VipPrivilegeEntity();

        VipPrivilegeEntity v8 = new VipPrivilegeEntity();
        v8.setRedId(R.drawable.icon_vip_zhuan);
        v8.setTitle("专属表情包");
        v8.setSubTitle("拥有专属于VIP的表情包和动态表情");
        mPrivileges.add(v8);

        VipPrivilegeEntity v9 = new VipPrivilegeEntity();
        v9.setRedId(R.drawable.icon_vip_view);
        v9.setTitle("免费观看私密视频");
        v9.setSubTitle("每日免费观看10条发布的私密视频");
        mPrivileges.add(v9);


        // Eight entries reach the adapter, in the order they were added.
        mPrivilegeAdapter = new VipPrivilegeAdapter(mContext,mPrivileges);
        mGridPrivilege.setAdapter(mPrivilegeAdapter);
    }

    private void getPrice() {
        // No request parameters are sent; the map stays empty.
        HashMap<String, Object> map = new HashMap<>();
        RetrofitClient.getInstance().create(OrderService.class)
                .getVipPrice(map)
                .compose(DefaultTransformer.<List<VipPriceEntity>>create())
                .subscribe(new BaseSubscriber<List<VipPriceEntity>>(mContext) {
                    @Override
                    public void onResult(List<VipPriceEntity> vipPriceEntities) {
                        setPrice(vipPriceEntities);
                    }

                    // Failures are ignored here, so the price grid keeps its previous contents,
                    // which on first load is empty.
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });
    }

    private void setPrice(List<VipPriceEntity> entities) {
        // A null or empty response leaves the current plans and selection untouched, and it also
        // keeps get(0) from running on an empty list.
        if (entities == null || entities.size() == 0) return;
        mDatas.clear();
        mDatas.addAll(entities);
        // The first plan starts selected. For example, a response of three plans leaves plan 0
        // checked and the others as the server sent them.
        mDatas.get(0).setChecked(true);
        mAdapter.notifyDataSetChanged();

    }



    /**
     * 处理支付结果
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled; obj is cast without a check to Map<String, String> and
            // wrapped in PayResult. Any other message code is ignored.
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        SPUtils.put(mContext, "key_user_is_vip","1");
                        ToastUtil.shortToast(mContext, "支付成功");
                        // On success, MainActivity is opened and RESULT_OK is also returned to any
                        // caller waiting on this screen before it finishes.
                        Intent intent2 = new Intent(mContext, MainActivity.class);
                        startActivity(intent2);
                        setResult(Activity.RESULT_OK);
                        finish();

                    } else {
                        // 其他值显示返回的说明信息
                        ToastUtil.shortToast(mContext, payResult.getMemo());
                    }
                    break;
            }
        }

        ;
    };

    @OnClick(R.id.tv_pay)
    public void pay(){
        // If the adapter reports no checked plan, for example because prices never loaded, the
        // click does nothing.
        VipPriceEntity priceEntity = mAdapter.getCheckedPrice();
        if (priceEntity == null) return;
        // The dialog receives mHandler, and handleMessage above is where the what == 1 result
        // message is processed.
        PayDialog dialog = new PayDialog(mContext,mHandler,priceEntity.getPrice(),2);
        dialog.shown();
    }

    @Override
    public void onEvent(MsgEvent msgEvent) {
        super.onEvent(msgEvent);
        // Code 7 ends the screen the same way as a successful payment, but without the toast and
        // without launching MainActivity.
        if (msgEvent.getCode() == 7){
            SPUtils.put(mContext, "key_user_is_vip","1");
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
