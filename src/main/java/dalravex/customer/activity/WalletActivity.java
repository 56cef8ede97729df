/*
 * Shows the user's wallet screen: a header with three balances fetched from the account service,
 * and a three-column grid of seven shortcut tiles. onCreate binds the views, sizes the title bar,
 * builds the tile grid and then requests the balances. A successful response fills the three
 * counters; a failure shows a toast. Header taps and tile taps open other screens, and any screen
 * started for a result that returns RESULT_OK closes this one.
 */
package dalravex.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.adapter.WalletAdapter;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.WalletDetailEntity;
import dalravex.customer.entity.WalletEntity;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.AccountService;

/**
 * @描述: 我的钱包
 */
public class WalletActivity extends BaseActivity {

    @BindView(R.id.return_btn)
    ImageButton returnBtn;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    @BindView(R.id.tv_total_nums)
    TextView tvTotalNums;
    @BindView(R.id.layout_total_nums)
    LinearLayout layoutTotalNums;
    @BindView(R.id.tv_score_nums)
    TextView tvScoreNums;
    @BindView(R.id.layout_score_nums)
    LinearLayout layoutScoreNums;
    @BindView(R.id.tv_earn_nums)
    TextView tvEarnNums;
    @BindView(R.id.layout_earn_nums)
    LinearLayout layoutEarnNums;

    @BindView(R.id.rv_data)
    RecyclerView rvData;
    /**
     * Holds the tile adapter built in initView; its click callback reports the tapped position,
     * and the listener maps that position back to a screen.
     */
    private WalletAdapter walletAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        // Binding must happen before measureTitleBarHeight and initView, because both use the
        // injected views; calling them earlier would hit null fields.
        ButterKnife.bind(this);
        measureTitleBarHeight(rlTitle);
        initView();
        getTotalAccount();
    }

    private void initView() {
        // Builds the tiles by index, so index i gets the icon and label of case i. The position
        // passed to the click listener below follows this order, so adding or reordering a tile
        // means changing both switches and the loop bound of 7 together.
        List<WalletDetailEntity> walletDetailEntities = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            WalletDetailEntity walletDetailEntity = new WalletDetailEntity();
            switch (i) {
                case 0:
                    walletDetailEntity.setImgId(R.mipmap.img_wallet_item_vip);
                    walletDetailEntity.setName("充值会员");
                    break;
                case 1:
                    walletDetailEntity.setImgId(R.mipmap.img_wallet_item_record);
                    walletDetailEntity.setName("充值记录");
                    break;
                case 2:
                    walletDetailEntity.setImgId(R.mipmap.img_wallet_item_expend);
                    walletDetailEntity.setName("支出明细");
                    break;
                case 3:
                    walletDetailEntity.setImgId(R.mipmap.img_wallet_item_earn);
                    walletDetailEntity.setName("收入明细");
                    break;
                case 4:
                    walletDetailEntity.setImgId(R.mipmap.img_wallet_item_sign);
                    walletDetailEntity.setName("签到奖励");
                    break;
                case 5:
                    walletDetailEntity.setImgId(R.mipmap.img_wallet_item_money);
                    walletDetailEntity.setName("推广赚钱");
                    break;
                case 6:
                    walletDetailEntity.setImgId(R.mipmap.img_wallet_item_cash);
                    walletDetailEntity.setName("设置提现账户");
                    break;
                // Unreachable while the loop runs from 0 to 6; an entity left here would have no
                // icon or label.
                default:
                    break;
            }
            walletDetailEntities.add(walletDetailEntity);
        }
        walletAdapter = new WalletAdapter(this, walletDetailEntities);
        // The position is the tile index from the list above; for example, position 2 is the third
        // tile and opens the cost order list.
        walletAdapter.setOnItemClickListener(position -> {
            switch (position) {
                case 0:
                    // Started for a result, so a RESULT_OK return reaches onActivityResult and
                    // closes the wallet.
                    startActivityForResult(new Intent(mContext, RechargeVipActivity.class), 0);
                    break;
                case 1:
                    OrderListActivity.start(mContext, OrderListActivity.TYPE_RECHARGE);
                    break;
                case 2:
                    OrderListActivity.start(mContext, OrderListActivity.TYPE_COST);
                    break;
                case 3:
                    OrderListActivity.start(mContext, OrderListActivity.TYPE_INCOME);
                    break;
                case 4:
                    WebActivity.start(mContext, WebActivity.TYPE_SIGN);
                    break;
                case 5:
                    startActivity(new Intent(mContext, ShareActivity.class));
                    break;
                case 6:
                    startActivity(new Intent(mContext, CashAltActivity.class));
                    break;
                default:
                    break;
            }
        });
        // Three columns with seven tiles lay out as rows of 3, 3 and 1.
        rvData.setLayoutManager(new GridLayoutManager(this, 3));
        rvData.setAdapter(walletAdapter);
    }

    @OnClick({R.id.return_btn, R.id.layout_total_nums, R.id.layout_score_nums, R.id.layout_earn_nums})
    public void onClick(View view) {
        // Only the four ids listed in the annotation reach here; the default branch does nothing.
        switch (view.getId()) {
            case R.id.return_btn:
                finish();
                break;
            case R.id.layout_total_nums:
                // Uses the same request code 0 as the VIP screen, and onActivityResult does not
                // tell the two apart.
                startActivityForResult(new Intent(mContext, RechargeDiamondActivity.class), 0);
                break;
            case R.id.layout_score_nums:
                OrderListActivity.start(mContext, OrderListActivity.TYPE_SCOLE);
                break;
            case R.id.layout_earn_nums:
                startActivity(new Intent(mContext, CashActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 钱包账户信息
     */
    private void getTotalAccount() {
        // The only request parameter is the stored user id, sent under cust_id.
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", SpConstant.getUserId());
        // DefaultTransformer is applied before subscribing, and BaseSubscriber is given the
        // context; results then arrive through onResult and failures through onError.
        RetrofitClient.getInstance().create(AccountService.class)
                .getWalletData(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<WalletEntity>(mContext) {
                    @Override
                    public void onResult(WalletEntity walletEntity) {
                        // A null body leaves the three counters showing whatever the layout
                        // already had.
                        if (walletEntity != null) {
                            // Concatenating with an empty string turns each getter result into
                            // text, whatever its type.
                            tvTotalNums.setText("" + walletEntity.getTotal_nums());
                            tvEarnNums.setText(walletEntity.getEarn_nums() + "");
                            tvScoreNums.setText(walletEntity.getScore_nums() + "");
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable t) {
                        Toast.makeText(mContext, "获取钱包信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any child started for a result that reports
        // RESULT_OK finishes this screen too.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}
