/*
 * Lists a customer's gifts in a four-column grid, fetching one page at a time from an endpoint
 * chosen by the list type passed at launch. Pull-to-refresh resets the page counter to 1, and the
 * next result replaces the list; other results are appended. The refresh listener and the response
 * handler share mCurrentPage, mDatas and the adapter. Each response or error stops both refresh
 * indicators.
 */
package dalravex.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

import dalravex.customer.R;
import dalravex.customer.adapter.GiftListAdapter;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.entity.GiftEntity;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.ChatService;
import dalravex.customer.http.service.OrderService;
import dalravex.customer.widgets.xrefreshview.CommonXRefreshFooter;
import dalravex.customer.widgets.xrefreshview.CustomGifHeader;

/**
 * 主要功能：我的礼物
 */
public class GiftListActivity extends BaseActivity {
    /**
     * Type codes passed in the "type" extra. They are matched by equality in getTitelDes and
     * getData, so their numeric order carries no meaning.
     */
    public static final int TYPE_ALL = 1;//我的礼物
    public static final int TYPE_RECEIVE = 3;//收到的礼物
    public static final int TYPE_SEND = 2;//送出的礼物

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.xrv)
    XRefreshView mRefreshView;
    private int mCurrentPage = 1;
    private List<GiftEntity> mDatas = new ArrayList<>();
    private int mType;
    private String mCustId;
    private GiftListAdapter mAdapter;

    /**
     * cust_id goes into the "id" extra and is sent as cust_id with every page request.
     */
    public static void start(Context context, String cust_id, int type) {
        Intent intent = new Intent(context, GiftListActivity.class);
        intent.putExtra("id", cust_id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_list);
        StatusBarUtil.setTranslucent(this, 0);
        ButterKnife.bind(this);
        initContent();
    }

    /**
     * An unknown type yields an empty title.
     */
    private String getTitelDes() {
        String des = "";
        if (mType == TYPE_ALL) {
            des = "我的礼物";
        } else if (mType == TYPE_RECEIVE) {
            des = "收到的礼物";
        } else if (mType == TYPE_SEND) {
            des = "送出的礼物";
        }
        return des;
    }

    private void initContent() {
        // A missing type extra falls back to TYPE_ALL.
        mType = getIntent().getIntExtra("type", TYPE_ALL);
        mCustId = getIntent().getStringExtra("id");
        initTitle(true, false, "", getTitelDes(), false, "");
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        // The adapter shares mDatas, so updates only need notifyDataSetChanged.
        mAdapter = new GiftListAdapter(mContext, mDatas, mType, mCustId);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshView.setPinnedTime(100);
        mRefreshView.setMoveForHorizontal(true);
        // Pull-up loading is disabled here, though a load-more listener is still registered below.
        mRefreshView.setPullLoadEnable(false);
        mRefreshView.setCustomHeaderView(new CustomGifHeader(mContext));
        mAdapter.setCustomLoadMoreView(new CommonXRefreshFooter(mContext));
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Refresh restarts at page 1. The old items are cleared only when the response
                // arrives, so they stay visible until then.
                mCurrentPage = 1;
                getData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Load-more requests the page mCurrentPage points at, which is the one after the
                // last non-empty page.
                getData();
            }
        });

        getData();
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", mCurrentPage);
        map.put("cust_id", mCustId);
        // Stays null for an unknown type, in which case no request is made.
        Observable observable = null;
        if (mType == TYPE_ALL) {
            observable = RetrofitClient.getInstance().create(OrderService.class).getAllGiftList(map);
        } else if (mType == TYPE_RECEIVE) {
            observable = RetrofitClient.getInstance().create(ChatService.class).getReceiveGiftList(map);
        } else if (mType == TYPE_SEND) {
            observable = RetrofitClient.getInstance().create(ChatService.class).getSendGiftList(map);
        }
        if (observable == null) {
            return;
        }
        observable.compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<List<GiftEntity>>(mContext, false, false) {
                    @Override
                    public void onResult(List<GiftEntity> o) {
                        // Page 1 results replace the list, covering both the first load and a
                        // refresh.
                        if (mCurrentPage == 1) {
                            mDatas.clear();
                        }
                        // The page advances only on a non-empty result. For example, page 1 with
                        // 12 items moves the counter to 2, while an empty page 2 leaves it at 2,
                        // so the next load asks for page 2 again.
                        if (o != null && o.size() > 0) {
                            mDatas.addAll(o);
                            mCurrentPage++;
                        }
                        mRefreshView.stopRefresh();
                        mRefreshView.stopLoadMore();
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        mRefreshView.stopRefresh();
                        mRefreshView.stopLoadMore();
                    }
                });
    }
}
