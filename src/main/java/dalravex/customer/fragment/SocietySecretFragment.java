/*
 * Shows a two-column grid of forum posts, fetched with type 4 and the user's location, with
 * pull-to-refresh and silent load-more. mDatas is the list the adapter was built with, so each
 * response changes it in place and then notifies the adapter. Fetches come from lazyLoad, from
 * every onResume and every refresh with the page reset to 1, and from load-more, which reuses
 * mCurrentPage; that counter advances only after a non-empty page.
 */
package dalravex.customer.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.adapter.SocietySecretAdapter;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.TopicForumData;
import dalravex.customer.fragment.base.LazyLoadFragment;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.SocietyService;
import dalravex.customer.widgets.xrefreshview.CustomGifHeader;

public class SocietySecretFragment extends LazyLoadFragment {
    @BindView(R.id.xrv)
    XRefreshView mRefreshView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_empty)
    View mEmptyView;
    private SocietySecretAdapter mAdapter;
    private int mCurrentPage = 1;
    /**
     * Shared with SocietySecretAdapter, so it must be changed in place, not replaced.
     */
    private List<TopicForumData> mDatas = new ArrayList<>();
    private boolean noMoreData = false;

    @Override
    public int initContentView() {
        return R.layout.fragment_society_secret;
    }

    @Override
    protected void initContent() {
        super.initContent();
        // The empty view starts hidden and is shown only when a first page comes back empty.
        mEmptyView.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapter = new SocietySecretAdapter(mContext, mDatas);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshView.setPinnedTime(100);
        mRefreshView.setMoveForHorizontal(true);
        // Load-more runs without a visible footer, and setPreLoadCount(2) lets it start a couple
        // of items before the end of the grid.
        mRefreshView.setSilenceLoadMore(true);
        mRefreshView.setPreLoadCount(2);
        mRefreshView.setCustomHeaderView(new CustomGifHeader(getContext()));

        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                mCurrentPage = 1;
                getData();
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                getData();
            }
        });
    }


    private void getData() {
        Map<String, Object> map = new HashMap<>();
        // The page is captured per request, so a response clears or advances by the page it asked
        // for, even if mCurrentPage changed meanwhile.
        final int page = mCurrentPage;
        map.put("page", page);
        map.put("type", 4);
        map.put("cust_id", SpConstant.getUserId());
        map.put("lng", SpConstant.getUserLng());
        map.put("lat",SpConstant.getUserLat());
        RetrofitClient.getInstance().create(SocietyService.class)
                .getForumList(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<List<TopicForumData>>(getActivity(), false, false) {
                    @Override
                    public void onResult(List<TopicForumData> response) {
                        // Example: a refresh asks for page 1 and gets 10 posts, so the list is
                        // cleared, filled, and mCurrentPage becomes 2. If page 2 then returns
                        // nothing, mCurrentPage stays 2 and the next load-more asks for page 2
                        // again.
                        if (page == 1) {
                            mDatas.clear();
                        }
                        if (response != null && response.size() > 0) {
                            mDatas.addAll(response);
                            mCurrentPage = page + 1;
                        }
                        // The empty view appears only when the counter never left 1 and no data is
                        // held.
                        if (mCurrentPage == 1 && mDatas.size() == 0) {
                            mEmptyView.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        } else {
                            mEmptyView.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                        mRefreshView.stopRefresh();
                        mRefreshView.stopLoadMore();
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable ex) {
                        // On failure only the animations stop; the page counter and the shown data
                        // stay as they were.
                        mRefreshView.stopRefresh();
                        mRefreshView.stopLoadMore();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches page 1 again on every resume.
        mCurrentPage = 1;
        getData();
    }

    @Override
    protected void lazyLoad() {
        getData();
    }
}
