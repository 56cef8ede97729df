/*
 * Shows a paged two-column grid of short videos that loads when the fragment first becomes
 * visible, then on pull-to-refresh and on load-more. Every request goes through getData, which
 * sends the page number to the video list service. On a result it stops both indicators, hands the
 * list to the adapter to replace or append, and turns load-more off when a page is short. The
 * pageNo field is shared by the gesture callbacks and the response handlers: refresh and lazyLoad
 * reset it to 1, and load-more increments it before asking.
 */
package dalravex.customer.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.adapter.ShortVideoAdapter;
import dalravex.customer.entity.VideoBean;
import dalravex.customer.fragment.base.LazyLoadFragment;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.ShortVideoService;
import dalravex.customer.widgets.ShortViewItemDecoration;
import dalravex.customer.widgets.xrefreshview.CommonXRefreshFooter;
import dalravex.customer.widgets.xrefreshview.CustomGifHeader;

public class ShortVideoFragment extends LazyLoadFragment {

    @BindView(R.id.xrv)
    XRefreshView xrv;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    ShortVideoAdapter shortVideoAdapter;
    /**
     * One-based page of the most recent request; load-more raises it before sending, so it names
     * the page in flight.
     */
    int pageNo = 1;

    /**
     * The parameter shadows the field and is captured by value, so the error handler can tell
     * whether the field has moved on since this request was sent.
     */
    private void getData(final boolean isRrefresh, final int pageNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", pageNo);
        RetrofitClient.getInstance().create(ShortVideoService.class).getVideoList(map)
                .compose(DefaultTransformer.<ArrayList<VideoBean>>create()).subscribe(new BaseSubscriber<ArrayList<VideoBean>>(mContext, false, false) {
            @Override
            public void onResult(ArrayList<VideoBean> list) {
                // Both indicators are stopped, so whichever gesture started the request ends its
                // animation.
                xrv.stopRefresh();
                xrv.stopLoadMore();
                // A null list leaves the adapter contents and the load-more setting unchanged.
                if (list != null) {
                    shortVideoAdapter.upData(isRrefresh, list);
                    // A page of fewer than 10 items is taken as the last one. For example, 7 items
                    // on page 3 switch load-more off until a later response brings 10 or more.
                    if (list.size() < 10) {
                        xrv.setPullLoadEnable(false);
                    } else {
                        xrv.setPullLoadEnable(true);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                xrv.stopLoadMore();
                xrv.stopRefresh();
                // A failed load-more steps the page back so the next attempt asks for it again.
                if (!isRrefresh && ShortVideoFragment.this.pageNo == pageNo) {
                    ShortVideoFragment.this.pageNo = pageNo - 1;
                }
            }
        });
    }


    @Override
    protected void initContent() {
        shortVideoAdapter = new ShortVideoAdapter(getActivity());
        // Two columns per row; the decoration is added before the adapter is set.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        ShortViewItemDecoration shortViewItemDecoration = new ShortViewItemDecoration(getActivity());
        recyclerview.addItemDecoration(shortViewItemDecoration);
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.setAdapter(shortVideoAdapter);

        xrv.setMoveForHorizontal(true);
        xrv.setPullRefreshEnable(true);
        xrv.setPullLoadEnable(true);
        xrv.setCustomHeaderView(new CustomGifHeader(getActivity()));
        xrv.setCustomFooterView(new CommonXRefreshFooter(getActivity()));

        xrv.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Resetting before the request makes a refresh restart paging from the first page.
                pageNo = 1;
                getData(true, pageNo);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Incremented first, so the request asks for the next page.
                pageNo++;
                getData(false, pageNo);
            }
        });

    }


    @Override
    public int initContentView() {
        return R.layout.fragment_short_video;
    }


    @Override
    protected void lazyLoad() {
        // Runs the same first-page load as a pull-down refresh, replacing whatever the adapter
        // holds.
        pageNo = 1;
        getData(true, pageNo);
    }

}
