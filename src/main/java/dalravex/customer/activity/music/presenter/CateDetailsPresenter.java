/*
 * Shows the songs for one tag in a paged list. setTagData stores the tag, resets to page 1 and
 * requests the first page with a loading dialog; scrolling to the end advances mCurrentPage and
 * requests the next page without one. Each response either replaces the adapter's data on page 1
 * or is appended, and load more stays open only while a page comes back full at 20 items. Taps on
 * the back button and on song rows go to the listener with TYPE_CATE_DETAILS, and rows pass their
 * view tag.
 */
package dalravex.customer.activity.music.presenter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.activity.music.inter.OnClickItemBackLisener;
import dalravex.customer.adapter.MusicListAdpter;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.entity.SongData;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.KtvService;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.Logger;
import dalravex.customer.widgets.pop.ChooseSongPopWindow;

public class CateDetailsPresenter {
    private MusicListAdpter musicListAdpter;
    /**
     * Page number sent with each request; setTagData sets it to 1 and load more advances it.
     */
    private int mCurrentPage;
    private Context context;
    private String mTagName;
    private OnClickItemBackLisener onClickItemBackLisener;

    /**
     * Must run before setTagData, since the request uses the context and the adapter created here.
     */
    public  void initView(View rootView, OnClickItemBackLisener lisener) {
        this.context = rootView.getContext();
        this.onClickItemBackLisener = lisener;
        rootView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickItemBackLisener != null) {
                    onClickItemBackLisener.onClickLisener(view, ChooseSongPopWindow.TYPE_CATE_DETAILS);
                }
            }
        });
        initSingerListRecyView(rootView);
    }

    private void initSingerListRecyView(View rootView) {
        RecyclerView mRecyView = rootView.findViewById(R.id.recy_views);
        mRecyView.setHasFixedSize(true);
        mRecyView.setLayoutManager(new LinearLayoutManager(context));
        musicListAdpter = new MusicListAdpter(null);
        mRecyView.setAdapter(musicListAdpter);
        musicListAdpter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Object object = view.getTag();
                // Rows without a tag are ignored, so only rows whose view carries a tag reach the
                // listener as song data.
                if (onClickItemBackLisener!=null&&object!=null) {
                    onClickItemBackLisener.onItemClickSongDataLisener(object, ChooseSongPopWindow.TYPE_CATE_DETAILS);
                }
            }
        });
        musicListAdpter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mCurrentPage++;
                getSingerList(false);
            }
        });
    }

    /**
     * Builds the request from the shared page and tag state, so callers set mCurrentPage first.
     * The tags key is left out when mTagName is empty.
     */
    private void getSingerList(boolean isShowDialog) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", mCurrentPage);
        if (!TextUtils.isEmpty(mTagName)) {
            params.put("tags", mTagName);
        }

        RetrofitClient.getInstance().create(KtvService.class).getMusicBytags(params)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<List<SongData>>(context, isShowDialog, true, context.getString(R.string.loading)) {
                    @Override
                    public void onResult(List<SongData> data) {
                        boolean isCanLoadMore = false;
                        // A full page of exactly 20 songs means another page may exist: 20 items
                        // keep load more open, while 13 items, an empty list or null close it.
                        if (data != null && data.size() == 20) {
                            isCanLoadMore = true;
                        }
                        // Page 1 replaces the list. An empty first page clears the list.
                        if (mCurrentPage == 1) {
                            if (CommonUtils.isNotEmpty(data)) {
                                musicListAdpter.setNewData(data);
                            } else {
                                musicListAdpter.setNewData(new ArrayList<SongData>());
                            }
                        } else {
                            musicListAdpter.notifyDataChangedAfterLoadMore(data, isCanLoadMore);
                        }
                        if (!isCanLoadMore) {
                            musicListAdpter.openLoadMore(false);
                        } else {
                            // Here data.size() is always 20, since this branch needs a full page.
                            musicListAdpter.openLoadMore(data.size(), true);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                    }
                });
    }

    /**
     * An empty tag is still stored but sends no request, so the current list stays as it is.
     */
    public void setTagData(String tags) {
        this.mTagName = tags;
        if (TextUtils.isEmpty(tags)) {
            Logger.t("data:>>>>>>>>>>>>>>>>>> is null");
            return;
        }
        mCurrentPage = 1;
        getSingerList(true);
    }
}
