/*
 * Shows one month of account records of a single kind in a list, chosen by the "type" extra from 1
 * to 4, with a total above it and a tappable year-month label. onCreate binds the views and calls
 * initContent, which reads the extras, labels the current month, wires the adapter and the
 * load-more listener, then makes the first getData call. getData picks the service call by mType
 * and sends the user id and the selected month. On success it refills the mDatas list it shares
 * with the adapter and redraws. Picking another month in selectTime resets the paging flags and
 * calls getData again for that month.
 */
package dalravex.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.andview.refreshview.XRefreshView;
import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.decoration.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

import dalravex.customer.R;
import dalravex.customer.adapter.OrderListAdapter;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.OrderEntity;
import dalravex.customer.http.BaseResponse;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.AccountService;
import dalravex.customer.utils.TimeUtil;
import dalravex.customer.utils.WheelPickerUtils;
import dalravex.customer.widgets.xrefreshview.CommonXRefreshFooter;

public class OrderListActivity extends BaseActivity {
    /**
     * Values of the "type" extra: getTitlDes and getData both switch on them, and any other value
     * gets an empty title and no request.
     */
    public static final int TYPE_INCOME = 1;  // 收入
    public static final int TYPE_COST = 2;   // 支出
    public static final int TYPE_RECHARGE = 3;  // 充值
    public static final int TYPE_SCOLE = 4;  // 积分

    @BindView(R.id.xrv)
    XRefreshView mRefreshView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.tv_month_and_year)
    TextView mTvMonthAndYear;
    private int mType;  // 1:收入  2:支出  3:充值  4:积分
    private boolean mIsCost = true;
    private int mCurrentPage = 1;  // 当前页码
    private OrderListAdapter mAdapter;
    private List<OrderEntity> mDatas = new ArrayList<>();
    /**
     * Set after every successful answer and cleared on refresh or a month pick; while it is true,
     * load-more attempts end at once with no network call.
     */
    private boolean noMoreData = false;
    /**
     * Year and month as strings: getData joins them with a hyphen for set_time, and setSelectTime
     * turns them into the label text.
     */
    private String mSelectYear;
    private String mSelectMonth;

    /**
     * Only "type" is put here; "is_pay" is not set, so initContent falls back to true for it.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this, 0);
        initContent();
    }

    private String getTitlDes(){
        switch (mType){
            case TYPE_INCOME:
                return "收入明细";
            case TYPE_COST:
                return "支出明细";
            case TYPE_RECHARGE:
                return "充值明细";
            case TYPE_SCOLE:
                return "积分详情";
        }
        return "";
    }

    private void initContent() {
        // Without a "type" extra the screen opens as TYPE_INCOME.
        mType = getIntent().getIntExtra("type", 1);
        mIsCost = getIntent().getBooleanExtra("is_pay", true);
        initTitle(true, false, "", getTitlDes(), false, "");

        // Starts on the current month, so the first getData asks for this month's records.
        mSelectYear = "" + TimeUtil.getYear(System.currentTimeMillis());
        mSelectMonth = "" + TimeUtil.getMonth(System.currentTimeMillis());
        setSelectTime();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // The adapter is given mDatas itself; getData clears and refills that same list before
        // notifying, instead of handing over a new list.
        mAdapter = new OrderListAdapter(mContext, mDatas);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext,
                LinearLayoutManager.HORIZONTAL, 1,
                ContextCompat.getColor(this, R.color.secondary_background_color)));

        //设置是否可以下拉刷新
        mRefreshView.setPinnedTime(100);
        mRefreshView.setMoveForHorizontal(true);
        mRefreshView.setAutoLoadMore(true);
        mRefreshView.setPullLoadEnable(true);
        // Only pull-up loading is enabled; pull-down refresh is switched off, and auto load-more
        // lets the view call onLoadMore by itself.
        mRefreshView.setPullRefreshEnable(false);
        mRefreshView.enableReleaseToLoadMore(false);
        mRefreshView.enableRecyclerViewPullUp(true);
        mAdapter.setCustomLoadMoreView(new CommonXRefreshFooter(mContext));
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                mCurrentPage = 1;
                noMoreData = false;
                getData();
            }
            @Override
            public void onLoadMore(boolean isSilence) {
                // After any successful answer noMoreData is true, so later load-more attempts just
                // close the footer until onRefresh or a month pick clears the flag.
                if (noMoreData){
                    mRefreshView.stopLoadMore();
                    return;
                }
                getData();
            }
        });

        // The first request is made only after the listener is set, so the view's load callbacks
        // are already wired when the answer arrives.
        getData();
    }

    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("cust_id", SpConstant.getUserId());
        params.put("set_time", mSelectYear + "-" + mSelectMonth);

        // Stays null when mType is outside 1 to 4, and the method then returns without sending a
        // request and without stopping the indicators.
        Observable<BaseResponse<List<OrderEntity>>> observable = null;

        if (mType == 1) {
            observable = RetrofitClient.getInstance().create(AccountService.class).getIncomeList(params);
        } else if (mType == 2) {
            observable = RetrofitClient.getInstance().create(AccountService.class).getCostList(params);
        } else if (mType == 3) {
            observable = RetrofitClient.getInstance().create(AccountService.class).getRechargeList(params);
        }else if (mType == 4) {
            observable = RetrofitClient.getInstance().create(AccountService.class).getIntegrationList(params);
        }
        if (observable == null) {
            return;
        }
        observable.compose(DefaultTransformer.<List<OrderEntity>>create())
                .subscribe(new BaseSubscriber<List<OrderEntity>>(mContext) {

                    @Override
                    public void onResult(List<OrderEntity> model) {
                        // The list is cleared even when the answer is empty, so a month with no
                        // records shows an empty list rather than the previous month's rows.
                        mDatas.clear();
                        if (model != null && model.size() > 0) {
                            mDatas.addAll(model);
                            mCurrentPage++;
                        }
                        // The request carries no page: each answer is the month's whole list.
                        noMoreData = true;
                        mRefreshView.stopRefresh();
                        mRefreshView.stopLoadMore();
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        mRefreshView.stopRefresh();
                        mRefreshView.stopLoadMore();
                    }

                    @Override
                    public void onResult(BaseResponse<List<OrderEntity>> response) {
                        super.onResult(response);
                        if (response != null && response.getCode() == 1) {
                            String totalStrDes = "";
                            // Type 4 gets no label here, so its total text is only the sum; type 2
                            // with a sum of 30, for example, shows the type-2 label followed by
                            // 30.
                            if (mType == 1) {
                                totalStrDes = "收入(钻石): ";
                            }
                            else if (mType == 2) {
                                totalStrDes = "支出(钻石): ";
                            }
                            else if (mType == 3) {
                                totalStrDes = "充值(钻石): ";
                            }
                            mTvTotal.setText(totalStrDes + response.getSum_data());
                        }
                    }
                });
    }

    @OnClick(R.id.tv_month_and_year)
    public void selectTime(){
        WheelPickerUtils.onYearMonthPicker(mContext, new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String month) {
                mSelectYear = year;
                mSelectMonth = month;
                setSelectTime();
                mCurrentPage = 1;
                noMoreData = false;
                getData();
            }
        });
    }

    private void setSelectTime(){
        // Does nothing until both year and month are set.
        if(TextUtils.isEmpty(mSelectYear) || TextUtils.isEmpty(mSelectMonth)){
            return;
        }
        // The current month is shown with a fixed marker instead of its number. Any other month,
        // say 5, shows as 5 followed by the month character, after the year and the year
        // character.
        String monthStr = TimeUtil.isCurrentMonth(mSelectYear, mSelectMonth) ? "当月" : mSelectMonth + "月";
        mTvMonthAndYear.setText(mSelectYear + "年" + monthStr);
    }


}
