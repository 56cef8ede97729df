/*
 * Dialog that lists claim records for one red packet id, page by page. onCreate inflates the
 * layout, sets the width to a fraction of the screen, sets up the list with pull-to-refresh and
 * load-more, and requests page 1. pageNo is shared between the refresh listener and the request
 * callbacks. Each response updates the summary header and the adapter, and a short page turns
 * load-more off.
 */
package dalravex.customer.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;

import java.util.HashMap;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.adapter.KtvRedDetailListAdapter;
import dalravex.customer.entity.KtvRedDetailListEnriry;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.KtvService;
import dalravex.customer.widgets.xrefreshview.CommonXRefreshFooter;
import dalravex.customer.widgets.xrefreshview.CustomGifHeader;

public class KtvRedDetailListDialog extends Dialog {

    private Context context;
    private String redId;

    private TextView mTvRedDetail;
    private XRefreshView xRefreshView;
    private RecyclerView recyclerView;

    /**
     * Page numbers start at 1. onRefresh resets this to 1, onLoadMore advances it, and a failed
     * later page moves it back.
     */
    private int pageNo = 1;

    private KtvRedDetailListAdapter ktvRedAdapter;

    /**
     * Computed once per instance as screen width × the float parsed from dialog_small_width; for
     * example, 1080 px × 0.8 gives 864 px.
     */
    private int DIALOG_WIDTH;

    public KtvRedDetailListDialog(Context context, String redId) {
        super(context, R.style.dialog_default_style);
        this.context = context;
        this.redId = redId;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ktv_red_detail_list);
        initView();
    }

    private void initView() {
        View view = super.findViewById(R.id.re_root_layout);

        if (DIALOG_WIDTH == 0) {
            // Float.parseFloat throws if the string resource is not a number.
            DIALOG_WIDTH = (int) (context.getResources().getDisplayMetrics().widthPixels * Float.parseFloat(context.getResources().getString(R.string.dialog_small_width)));
        }
        view.getLayoutParams().width = DIALOG_WIDTH;
        view.requestLayout();


        mTvRedDetail = findViewById(R.id.tv_red_detail);
        xRefreshView = findViewById(R.id.xrv);
        recyclerView = findViewById(R.id.recyclerview);
        super.findViewById(R.id.img_dismiss).setOnClickListener(v -> dismiss());

        initList();
        // The first load passes false as the refresh flag, while pull-to-refresh passes true for
        // the same page 1.
        getData(false, pageNo);
    }

    private void initList() {
        ktvRedAdapter = new KtvRedDetailListAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(ktvRedAdapter);

        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);

        CustomGifHeader header = new CustomGifHeader(context);
        xRefreshView.setCustomHeaderView(header);

        CommonXRefreshFooter footer = new CommonXRefreshFooter(context);
        xRefreshView.setCustomFooterView(footer);

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                pageNo = 1;
                getData(true, pageNo);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // pageNo is advanced before the request. onError moves it back, so the next
                // load-more asks for the same page again.
                pageNo++;
                getData(false, pageNo);
            }
        });
    }

    private void getData(boolean isRefresh, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("rep_id", redId);
        params.put("page", page);

        RetrofitClient.getInstance().create(KtvService.class).openRedDiamondList(params)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<KtvRedDetailListEnriry>(context, false, false) {
                    @Override
                    public void onResult(KtvRedDetailListEnriry enriry) {
                        xRefreshView.stopRefresh();
                        xRefreshView.stopLoadMore();
                        // A null body still stops the spinners, but leaves the list and the
                        // load-more state unchanged.
                        if (enriry != null) {
                            // For example, 100 diamonds with 3 of 10 claims gives "100钻石红包
                            // 已领取3/10".
                            mTvRedDetail.setText(enriry.getRepDiamondNums() + "钻石红包  已领取" + enriry.getRepCustNownums() + "/" + enriry.getRepCustNums());
                            ktvRedAdapter.upData(isRefresh, enriry.getRepList());
                            // 10 is treated as the full page size. A page of exactly 10 keeps
                            // load-more on, so the next request may come back empty and then turns
                            // it off.
                            if (enriry.getRepList().size() < 10) {
                                xRefreshView.setPullLoadEnable(false);
                            } else {
                                xRefreshView.setPullLoadEnable(true);
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        // page is the value this request was made with, but the decrement applies
                        // to the shared pageNo. A failed refresh of page 1 leaves it at 1.
                        if (page > 1) {
                            pageNo--;
                        }
                        xRefreshView.stopLoadMore();
                        xRefreshView.stopRefresh();
                    }
                });
    }
}
