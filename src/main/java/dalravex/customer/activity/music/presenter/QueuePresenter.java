/*
 * Loads the songs for one tag from the KTV service and shows them in a list. initView must run
 * first because it creates the adapter and stores the context that the request uses. setTagData
 * then stores the tag and, for a non-empty one, requests the list, which replaces the adapter's
 * data. mCurrentPage is never assigned, so every request asks for page 0.
 */
package dalravex.customer.activity.music.presenter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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
import dalravex.customer.utils.Logger;
import dalravex.customer.widgets.pop.ChooseSongPopWindow;

public class QueuePresenter {
    private Context context;
    private MusicListAdpter musicListAdpter;
    /**
     * 当前 页；
     */
    private int mCurrentPage;
    /**
     * Tag filter set by setTagData and sent as the "tags" parameter.
     */
    private String mTagName;
    private OnClickItemBackLisener onClickItemBackLisener;


    public void initView(View view, OnClickItemBackLisener onClickItemBackLisener){
        this.context = view.getContext();
        this.onClickItemBackLisener = onClickItemBackLisener;

        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickItemBackLisener != null){
                    // The back button reports the TYPE_RERORD type to the listener.
                    onClickItemBackLisener.onClickLisener(v, ChooseSongPopWindow.TYPE_RERORD);
                }
            }
        });

        TextView tvTitle = view.findViewById(R.id.tv_title_name);

        initSingerListRecyView(view);
    }

    private void initSingerListRecyView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recy_views);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        musicListAdpter = new MusicListAdpter(null);
        recyclerView.setAdapter(musicListAdpter);

        musicListAdpter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter's tag on the item view is forwarded as is; a missing tag or listener
                // means the click does nothing.
                Object tag = view.getTag();
                if(onClickItemBackLisener != null && tag != null){
                    onClickItemBackLisener.onItemClickSongDataLisener(tag,ChooseSongPopWindow.TYPE_CHOOSE_SONG);
                }
            }
        });
    }

    /**
     * Each call replaces the whole list with the response instead of appending pages.
     */
    private void getSingerList(boolean isShowDialog) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("page", mCurrentPage);
        if(!TextUtils.isEmpty(mTagName)){
            hashMap.put("tags",mTagName);
        }
        RetrofitClient.getInstance().create(KtvService.class)
                .getMusicBytags(hashMap)
                .compose(DefaultTransformer.<List<SongData>>create())
                .subscribe(new BaseSubscriber<List<SongData>>(context, isShowDialog, true, context.getString(R.string.loading)) {
                    @Override
                    public void onResult(List<SongData> data) {
                        if (musicListAdpter != null) {
                            musicListAdpter.setNewData(data);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });
    }

    public void setTagData(String tag){
        this.mTagName = tag;
        // An empty tag is still stored but sends no request, leaving the old list on screen.
        if(TextUtils.isEmpty(tag)){
            Logger.t("data:>>>>>>>>>>>>>>>>>> is null");
            return;
        }
        getSingerList(true);
    }
}
