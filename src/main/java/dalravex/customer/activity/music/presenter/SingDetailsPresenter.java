/*
 * Shows one singer's header (avatar and name) above a paged list of that singer's songs. initView
 * binds the views but loads nothing. setSongData stores the singer, fills the header and requests
 * page mCurrentPage with a loading indicator. Scrolling to the end advances the page and requests
 * again without the indicator; the reply replaces the list on page 1 and appends on later pages.
 * setSongData does not reset the page, so callers call setPage first when they switch singers.
 */
package dalravex.customer.activity.music.presenter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.activity.music.inter.OnClickItemBackLisener;
import dalravex.customer.adapter.MusicListAdpter;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.entity.SingerData;
import dalravex.customer.entity.SongData;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.KtvService;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.GlideLoadUtils;
import dalravex.customer.utils.Logger;
import dalravex.customer.widgets.pop.ChooseSongPopWindow;

public class SingDetailsPresenter {
    private RecyclerView mSingerHorView;
    private Context context;
    private MusicListAdpter musicListAdpter;
    /**
     * One-based page number sent as "page". Load-more raises it, a failed load-more lowers it
     * again, and only setPage resets it.
     */
    private int mCurrentPage = 1;
    private ImageView mLogoIm;
    private TextView mTvName;
    private SingerData mSingerData;
    private OnClickItemBackLisener lisener;

    public void initView(View view, OnClickItemBackLisener lisener) {
        context = view.getContext();
        this.lisener = lisener;
        mLogoIm = view.findViewById(R.id.ci_logo);
        mTvName = view.findViewById(R.id.tv_singer_name);
        view.findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // reports the whole page view, not the clicked button
                if (SingDetailsPresenter.this.lisener != null) {
                    SingDetailsPresenter.this.lisener.onClickLisener(view, ChooseSongPopWindow.TYPE_SINGER_DETAILS);
                }
            }
        });
        initSingerListRecyView(view);
    }

    private void initSingerListRecyView(View view) {
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recy_views);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        musicListAdpter = new MusicListAdpter(null);
        mRecyclerView.setAdapter(musicListAdpter);
        musicListAdpter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row's tag is passed on as the song item; clicks with no tag, or with no
                // listener, do nothing.
                Object tag = view.getTag();
                if (lisener == null || tag == null) {
                    return;
                }
               lisener.onItemClickSongDataLisener(tag, ChooseSongPopWindow.TYPE_RECORD_SONG_LIST);
            }
        });
        musicListAdpter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request so that the request asks for the next
                // page; onError undoes this if the request fails.
                mCurrentPage++;
                getSingerList(false);
            }
        });
    }

    public void getSingerList(boolean isShowLoading) {
        Map<String, Object> data = new HashMap<>();
        data.put("page", mCurrentPage);
        // With no singer set, the request goes out with only the page.
        if (mSingerData != null) {
            data.put("singer_id", mSingerData.getId());
        }
        RetrofitClient.getInstance().create(KtvService.class).getSingerMusic(data).compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<List<SongData>>(context, isShowLoading, true, context.getString(R.string.loading)) {
                    @Override
                    public void onResult(List<SongData> list) {
                        // a full page of 20 means more may follow
                        boolean isCanLoad = false;
                        if (list != null) {
                            if (list.size() == 20)
                                isCanLoad = true;
                        }
                        // Page 1 replaces the list, with an empty list when nothing came back.
                        // Later pages append, and isCanLoad tells the adapter whether to keep the
                        // load-more footer.
                        if (mCurrentPage == 1) {
                            if (CommonUtils.isNotEmpty(list)) {
                                musicListAdpter.setNewData(list);
                            } else {
                                musicListAdpter.setNewData(new ArrayList<SongData>());
                            }
                        } else {
                            musicListAdpter.notifyDataChangedAfterLoadMore(list, isCanLoad);
                        }
                        // A short or null page turns load-more off. Example: page 1 returns 20
                        // rows and page 2 returns 7, so after page 2 no further requests fire
                        // until a page-1 load returns a full page.
                        if (!isCanLoad) {
                            musicListAdpter.openLoadMore(false);
                            return;
                        }
                        // list is non-null here, because isCanLoad is only true for a list of
                        // exactly 20, so this re-enables with a size of 20.
                        musicListAdpter.openLoadMore(list.size(), true);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                        // Rolling the counter back keeps the next load-more on the same page.
                        // Example: page 3 fails, the counter returns to 2, and the next scroll
                        // asks for page 3 again. A failed page 1 changes nothing.
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                            musicListAdpter.notifyDataChangedAfterLoadMore(new ArrayList<SongData>(), false);
                        }
                    }


                });
    }

    public void setSongData(SingerData data) {
        mSingerData = data;
        // A null singer is logged and returns early, leaving the header and list as they were.
        if (mSingerData == null) {
            Logger.t("data:>>>>>>>>>>>>>>>>>> is null");
            return;
        }
        setSingerInfo();
        getSingerList(true);
    }

    private void setSingerInfo() {
        // Fills the round logo from the singer's image URL, with nim_image_default as the fallback
        // drawable.
        GlideLoadUtils.getInstance().glideLoad(context, mSingerData.getSingerUrl(), mLogoIm, R.drawable.nim_image_default);
        mTvName.setText(mSingerData.getName());
    }

    /**
     * Only resets the counter; the load itself comes from setSongData or getSingerList.
     */
    public void setPage() {
        mCurrentPage = 1;
    }
}
