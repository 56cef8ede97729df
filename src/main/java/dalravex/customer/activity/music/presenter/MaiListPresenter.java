/*
 * Shows a queue panel with two lists, a vertical list of queue entries and a horizontal list of
 * songs. initView binds the title, both lists and their adapters, which forward every item click
 * to the listener with TYPE_MAI_LIST. setSongDataList then fills both lists from the caller's data
 * and sets a count title, so initView must run first, because the queue adapter is used there
 * without a null check.
 */
package dalravex.customer.activity.music.presenter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import dalravex.customer.R;
import dalravex.customer.activity.music.inter.OnClickItemBackLisener;
import dalravex.customer.adapter.QueuePopListAdpter;
import dalravex.customer.adapter.QueueSongListAdpter;
import dalravex.customer.entity.QueueInfo;
import dalravex.customer.entity.SongData;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.JMessageUtils;
import dalravex.customer.utils.Logger;
import dalravex.customer.widgets.pop.ChooseSongPopWindow;

public class MaiListPresenter {
    private Context context;
    private QueuePopListAdpter mQueueListAdpter;
    private QueueSongListAdpter mQueueSongAdpter;
    private TextView mTvTitle;
    private ViewGroup mLinerParentLayout;
    private RecyclerView mRecyView;

    public void initView(View view, OnClickItemBackLisener lisener) {
        this.context = view.getContext();
        mTvTitle = view.findViewById(R.id.tv_title_name);
        mLinerParentLayout = view.findViewById(R.id.liner_parent_layout);
        initSingerListRecyView(view, lisener);
    }

    private void initSingerListRecyView(View view, final OnClickItemBackLisener lisener) {
        mRecyView = view.findViewById(R.id.recy_views);
        mRecyView.setHasFixedSize(true);
        mRecyView.setLayoutManager(new LinearLayoutManager(context));
        mQueueListAdpter = new QueuePopListAdpter(null);
        mRecyView.setAdapter(mQueueListAdpter);
        mQueueListAdpter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.t("data:>>>>>>>>onClick");
                if (lisener != null) {
                    lisener.onClickLisener(view, ChooseSongPopWindow.TYPE_MAI_LIST);
                }
            }
        });

        RecyclerView mRecySongList = view.findViewById(R.id.recy_my_song_list);
        mRecySongList.setHasFixedSize(true);
        mRecySongList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mQueueSongAdpter = new QueueSongListAdpter(null);
        mRecySongList.setAdapter(mQueueSongAdpter);
        mQueueSongAdpter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.t("data:>>>>>>>>onClick");
                if (lisener != null) {
                    lisener.onClickLisener(view, ChooseSongPopWindow.TYPE_MAI_LIST);
                }
            }
        });
    }

    /**
     * Sorts the caller's queue list in place before handing it to the adapter, so the caller's
     * list order changes too.
     */
    public void setSongDataList(List<SongData> songDataList, List<QueueInfo> queueDataList, String mScoreRank) {
        if (CommonUtils.isNotEmpty(queueDataList)) {
            // order the queue by start time
            if(queueDataList.size()>1){
                Collections.sort(queueDataList, new Comparator<QueueInfo>() {
                    @Override
                    public int compare(QueueInfo o1, QueueInfo o2) {
                        // The string checks pass for any value, since concatenating with an empty
                        // string never yields an empty string. The order is ascending start time,
                        // taken from the difference cast to int, which keeps its sign only while
                        // the gap fits in an int.
                        if (!TextUtils.isEmpty(""+o1.getStartTime()) && !TextUtils.isEmpty("" + o2.getStartTime())) {
                            return (int)(o1.getStartTime() - o2.getStartTime());
                        }
                        return 0;
                    }
                });
            }
            mQueueListAdpter.setNewData(queueDataList);
            mQueueListAdpter.setEmptyView(null);
        } else {
            // A null or empty queue clears the list and shows an empty-list view instead.
            mQueueListAdpter.setNewData(new ArrayList<QueueInfo>());
            mQueueListAdpter.setEmptyView(JMessageUtils.getListEmptyView("暂时无人排麦中...", mRecyView, context));
        }

        // Counts the queued entries, with null counted as 0: 3 entries and a score rank of 10 give
        // 3/10, which is formatted into the queue tip string.
        String mScoreSting = (queueDataList == null ? 0 : queueDataList.size())+"/"+mScoreRank;
        if(mTvTitle!=null){
            mTvTitle.setText(CommonUtils.fomatForToString(R.string.queue_tip, mScoreSting, context));
        }

        if (mQueueSongAdpter != null) {
            // The song list is replaced with the given list as is, without the empty check applied
            // to the queue.
            mQueueSongAdpter.setNewData(songDataList);
        }
    }
}
