/*
 * Lists the user's points records for one chosen month and shows the month's total. initContent
 * picks the current year and month, sets up the list and its load-more footer, and fetches. The
 * month picker changes mSelectYear and mSelectMonth and fetches again. Each request sends the user
 * id and a year-month string, and its answer replaces mDatas, sets noMoreData and, through the
 * wrapper callback, updates the total.
 */
package dalravex.customer.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

public class IntegrationListActivity extends BaseActivity {

    @BindView(R.id.xrv)
    XRefreshView mRefreshView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_year)
    TextView mTvYear;
    @BindView(R.id.tv_month)
    TextView mTvMonth;
    @BindView(R.id.tv_total)
    TextView mTvTotal;

    private int mCurrentPage = 1;
    private String mSelectYear;
    private String mSelectMonth;
    private List<OrderEntity> mDatas = new ArrayList<>();
    private OrderListAdapter mAdapter;
    /**
     * Set after the first successful answer and never cleared, so any later load-more gesture only
     * stops the footer.
     */
    private boolean noMoreData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integration_list);
        ButterKnife.bind(this);
        initContent();
    }

    private void initContent() {
        initTitle(true, false, "", "积分详情", false, "");

        // Both default to the current year and month, as TimeUtil returns them from the clock.
        mSelectYear = "" + TimeUtil.getYear(System.currentTimeMillis());
        mSelectMonth = "" + TimeUtil.getMonth(System.currentTimeMillis());
        setSelectTime();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        mAdapter = new OrderListAdapter(mContext, mDatas);
        mRecyclerView.setAdapter(mAdapter);

        mRefreshView.setPinnedTime(100);
        mRefreshView.setMoveForHorizontal(true);
        // Pull refresh is off, and load-more starts by itself at the end of the list without a
        // release gesture.
        mRefreshView.setAutoLoadMore(true);
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setPullRefreshEnable(false);
        mRefreshView.enableReleaseToLoadMore(false);
        mRefreshView.enableRecyclerViewPullUp(true);
        mAdapter.setCustomLoadMoreView(new CommonXRefreshFooter(mContext));
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                mCurrentPage = 1;
                getData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The request carries no page: the answer already shown is the month's whole list.
                if (noMoreData) {
                    mRefreshView.stopLoadMore();
                    return;
                }
                getData();
            }

        });

        getData();
    }

    private void getData() {
        Map map = new HashMap();
        map.put("cust_id", SpConstant.getUserId());
        // set_time joins the selection as the year, a dash, then the month, exactly as the two
        // strings hold them.
        map.put("set_time", mSelectYear + "-" + mSelectMonth);
        RetrofitClient.getInstance().create(AccountService.class).getIntegrationList(map)
                .compose(DefaultTransformer.create()).subscribe(new BaseSubscriber<List<OrderEntity>>(mContext) {
            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                mRefreshView.stopRefresh();
                mRefreshView.stopLoadMore();
            }

            @Override
            public void onResult(List<OrderEntity> data) {
                // Every response replaces the whole list: it is the month's whole list.
                mDatas.clear();
                // Only a non-empty answer fills the list and raises mCurrentPage; a null or empty
                // one leaves the list cleared.
                if (data != null && data.size() > 0) {
                    mDatas.addAll(data);
                    mCurrentPage++;
                }
                // Set whether or not anything came back.
                noMoreData = true;
                mRefreshView.stopRefresh();
                mRefreshView.stopLoadMore();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResult(BaseResponse<List<OrderEntity>> response) {
                super.onResult(response);
                if (response != null && response.getCode() == 1) {
                    mTvTotal.setText(response.getSum_data());
                }
            }
        });
    }


    @OnClick(R.id.tv_month)
    public void selectTime() {
        // The picker's callback stores both parts, updates the labels and fetches the new month.
        WheelPickerUtils.onYearMonthPicker(mContext, new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String month) {
                mSelectYear = year;
                mSelectMonth = month;
                setSelectTime();
                getData();
            }
        });
    }

    private void setSelectTime() {
        // Nothing is shown until both year and month are set.
        if (TextUtils.isEmpty(mSelectYear) || TextUtils.isEmpty(mSelectMonth)) {
            return;
        }
        mTvYear.setText(mSelectYear + "年");
        // The current month reads 当月; any other month shows its number followed by 月.
        mTvMonth.setText(TimeUtil.isCurrentMonth(mSelectYear, mSelectMonth) ? "当月" : mSelectMonth + "月");
    }
}
