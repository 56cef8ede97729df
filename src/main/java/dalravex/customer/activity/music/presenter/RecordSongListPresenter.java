/*
 * Shows the list of requested songs and marks the one playing. initView builds the adapter and
 * forwards back and row clicks to the listener with the TYPE_RECORD_SONG_LIST type.
 * setSongDataList and setBoradCast do nothing until initView has created the adapter.
 * playingMusicId is handed to the adapter at creation and again on every setSongDataList, so a
 * change made through setPlayingMusicId only shows after the next list update.
 */
package dalravex.customer.activity.music.presenter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import dalravex.customer.R;
import dalravex.customer.activity.music.inter.OnClickItemBackLisener;
import dalravex.customer.adapter.RecordSongListAdpter;
import dalravex.customer.entity.SongData;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.Logger;
import dalravex.customer.widgets.pop.ChooseSongPopWindow;

/**
 * 展示麦序
 */
public class RecordSongListPresenter {
    private Context context;
    private ViewGroup mRootView;
    private TextView mTvTitle;
    private RecyclerView mRecyView;
    private RecordSongListAdpter mSongListAdpter;
    private String playingMusicId;

    public void setPlayingMusicId(String playingMusicId) {
        this.playingMusicId = playingMusicId;
    }

    public void initView(View view, final OnClickItemBackLisener lisener) {
        mRootView = (ViewGroup) view;
        this.context = view.getContext();
        mTvTitle = view.findViewById(R.id.tv_title_name);
        if (mTvTitle != null) {
            mTvTitle.setText("已点歌曲");
        }

        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lisener != null) {
                    // The clicked view, not song data, is passed as the first argument.
                    lisener.onItemClickBackLisener(v, ChooseSongPopWindow.TYPE_RECORD_SONG_LIST);
                }
            }
        });

        initSingerListRecyView(view, lisener);
    }

    private void initSingerListRecyView(View view, final OnClickItemBackLisener lisener) {
        mRecyView = view.findViewById(R.id.recy_views);
        mRecyView.setHasFixedSize(true);
        mRecyView.setLayoutManager(new LinearLayoutManager(context));
        mSongListAdpter = new RecordSongListAdpter(null);
        mSongListAdpter.setPlayingMusicId(playingMusicId);
        mRecyView.setAdapter(mSongListAdpter);
        mSongListAdpter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lisener != null) {
                    // Every row click sends the clicked view; telling the buttons apart is left to
                    // the listener.
                    lisener.onClickLisener(v, ChooseSongPopWindow.TYPE_RECORD_SONG_LIST);
                }
            }
        });
    }

    public void setSongDataList(List<SongData> songDataList) {
        // The whole list is serialized to JSON on every call just for this log line.
        Logger.t("songdata:>>>>>>>>>>" + new Gson().toJson(songDataList));
        if (mSongListAdpter != null) {
            mSongListAdpter.setPlayingMusicId(playingMusicId);
            if (CommonUtils.isNotEmpty(songDataList)) {
                mSongListAdpter.setNewData(songDataList);
            } else {
                // Null or empty input clears the list rather than keeping old rows.
                mSongListAdpter.setNewData(new ArrayList<SongData>());
            }
        }
    }

    public void setBoradCast(boolean isBoradCast) {
        if (mSongListAdpter != null) {
            mSongListAdpter.setIsBoradCast(isBoradCast);
            // A full refresh rebinds every row so each one picks up the new flag.
            mSongListAdpter.notifyDataSetChanged();
        }
    }
}
