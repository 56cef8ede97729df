/*
 * Shows a paged list of songs: either one category, chosen by the fragment's position argument, or
 * the results of a title search. getInstance stores the position, initContent reads it back and
 * builds the list, lazyLoad fetches page 1 with a dialog, and reaching the end fetches the next
 * page. A non-empty mKey switches the request from a category query to a title query.
 */
package dalravex.customer.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.adapter.MusicListAdpter;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.SongData;
import dalravex.customer.fragment.base.ScrollAbleFragment;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.KtvService;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.JMessageUtils;

public class MusicListFragment extends ScrollAbleFragment{

    /**
     * Position from the "id" argument; getType maps it to the category sent to the server.
     */
    private int mPosition;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private MusicListAdpter mAdapter;
    private int mCurrentPage = 1;
    //是否是搜索结果
    public String mKey;

    /**
     * Stores the search text and restarts paging at page 1; it sends no request itself, so the
     * next getData call picks up both.
     */
    public void setKey(String key){
        mKey =key;
        mCurrentPage = 1;
    }
    public static MusicListFragment getInstance(int position) {

        MusicListFragment f = new MusicListFragment();
        Bundle args = new Bundle();
        args.putInt("id", position);
        f.setArguments(args);

        return f;
    }

    @Override
    protected void initContent() {

        if (getArguments() != null) {
            mPosition = getArguments().getInt("id");
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new MusicListAdpter(null);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page advances before the request; setKey resets it to 1 when the key
                // changes.
                mCurrentPage++;
                getData(false);
            }
        });
        mAdapter.openLoadMore(true);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void lazyLoad() {
        getData(true);
    }

    private void getData(final boolean bshowLoading){
        Map<String, Object> params = new HashMap<>();
        params.put("page", mCurrentPage );
        params.put("cust_id", SpConstant.getUserId());
        // Search and category are exclusive: with a key only music_title is sent, and without one
        // only type.
        if(!TextUtils.isEmpty(mKey)){
            params.put("music_title", mKey );
        }else {
            params.put("type", getType());
        }

        RetrofitClient.getInstance().create(KtvService.class).getDemandMusic(params)
                .compose(DefaultTransformer.<List<SongData>>create())
                .subscribe(new BaseSubscriber<List<SongData>>(mContext, bshowLoading, true, getString(R.string.loading)) {
                    @Override
                    public void onResult(List<SongData> entity) {
                        dealwithDataList(entity);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        // On a failed load-more the page steps back and the footer closes; a
                        // failed first page changes nothing.
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                            mAdapter.notifyDataChangedAfterLoadMore(new ArrayList<SongData>(), false);
                        }
                    }

                });
    }

    private String getType(){
        // 1 gives "paihang", 2 gives "new", and any other value, such as 0, gives "recom".
        return mPosition == 1 ? "paihang" : mPosition == 2 ? "new" : "recom";
    }

    private void dealwithDataList( List<SongData> entity){
        // Pages hold 20 songs, so only a full page of exactly 20 keeps load-more open; 19 songs or
        // a null list closes it.
        boolean hasMore = entity != null && entity.size() == 20;
        if(mCurrentPage == 1){
            // Page 1 replaces the list, showing the empty-state view when nothing came back.
            if (CommonUtils.isNotEmpty(entity)) {
                mAdapter.setNewData(entity);
            } else {
                mAdapter.setNewData(new ArrayList<SongData>());
                mAdapter.setEmptyView(JMessageUtils.getListEmptyView("暂无歌曲列表", mRecyclerView, mContext));
            }
        }else {
            mAdapter.notifyDataChangedAfterLoadMore(entity,hasMore);
        }

        if(!hasMore){
            mAdapter.openLoadMore(false);
        }else {
            // Page size 20 matches the hasMore check.
            mAdapter.openLoadMore(20,true);
        }
    }

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    @Override
    public int initContentView() {
        return R.layout.include_recyclerview_single;
    }
}
