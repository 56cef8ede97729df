/*
 * Shows the user's played-song history for a room and lets them replay or delete entries. initView
 * binds the list, the back button and a clear-all button guarded by a confirmation dialog.
 * getHisMusic fetches the history and remembers the room id; each deletion first asks the server
 * to remove the record, then deletes the local video files and reloads the history with that
 * stored id. getHisMusic should therefore run before any deletion, or the reload is sent with a
 * null room id.
 */
package dalravex.customer.activity.music.presenter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.yixia.camera.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.activity.music.inter.OnClickItemBackLisener;
import dalravex.customer.adapter.RecordPlayedListAdpter;
import dalravex.customer.application.JGApplication;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.SongData;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.KtvService;
import dalravex.customer.utils.BtnDialog;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.widgets.pop.ChooseSongPopWindow;

/**
 * 记录
 */
public class RecordPresenter {
    private RecyclerView mRecyView;
    private Context context;
    private RecordPlayedListAdpter recordAdpter;
    /**
     * 当前 页；
     */
    private int mCurrentPage;
    /**
     * Room id from the last getHisMusic call, reused to reload after deletions.
     */
    private String mRoomId;
    private OnClickItemBackLisener onClickItemBackLisener;
    /**
     * Kept in a field so the dialog's own buttons can dismiss it; a new dialog is built on every
     * clear-all tap.
     */
    private BtnDialog mBtnDialog;


    public void initView(View view, OnClickItemBackLisener onClickItemBackLisener) {
        this.context = view.getContext();
        this.onClickItemBackLisener = onClickItemBackLisener;

        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemBackLisener != null) {
                    onClickItemBackLisener.onClickLisener(v, ChooseSongPopWindow.TYPE_RERORD);
                }
            }
        });

        TextView tvTitle = view.findViewById(R.id.tv_title_name);
        tvTitle.setText(R.string.record_tip);

        view.findViewById(R.id.tv_clear_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBtnDialog = new BtnDialog(context, "", "是否清除所有歌曲缓存记录",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // clearAllSong only starts an asynchronous request, so the dialog
                                // closes before the server answers.
                                clearAllSong(true);
                                if (mBtnDialog != null) {
                                    mBtnDialog.dismiss();
                                }
                            }
                        }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBtnDialog != null) {
                            mBtnDialog.dismiss();
                        }
                    }
                });
                mBtnDialog.show();
            }
        });
        initSingerListRecyView(view);
    }

    private void initSingerListRecyView(View view) {
        mRecyView = view.findViewById(R.id.recy_views);
        mRecyView.setHasFixedSize(true);
        mRecyView.setLayoutManager(new LinearLayoutManager(context));
        recordAdpter = new RecordPlayedListAdpter(null);
        mRecyView.setAdapter(recordAdpter);

        recordAdpter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag == null) {
                    return;
                }
                // Only the play button replays; any other clickable view in a row is treated as
                // delete and its tag is cast to SongData.
                if (v.getId() == R.id.tv_play) {
                    if (onClickItemBackLisener != null) {
                        onClickItemBackLisener.onItemClickSongDataLisener(tag, ChooseSongPopWindow.TYPE_RERORD);
                    }
                } else {
                    SongData songData = (SongData) tag;
                    // No loading dialog for the delete itself, though the reload that follows it
                    // shows one.
                    clearSingleSong(false, songData.getId(), songData.getMkvUrl());
                }
            }
        });
    }

    public void getHisMusic(boolean isShowDialog, String roomId) {
        this.mRoomId = roomId;
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("cust_id", SpConstant.getUserId());
        hashMap.put("room_id", roomId);
        RetrofitClient.getInstance().create(KtvService.class)
                .getHisMusic(hashMap)
                .compose(DefaultTransformer.<List<SongData>>create())
                .subscribe(new BaseSubscriber<List<SongData>>(context, isShowDialog, true,
                        context.getString(R.string.loading)) {
                    @Override
                    public void onResult(List<SongData> data) {
                        // A null or empty response still replaces the list with an empty one, so
                        // deleted rows disappear.
                        if (CommonUtils.isNotEmpty(data)) {
                            recordAdpter.setNewData(data);
                        } else {
                            recordAdpter.setNewData(new ArrayList<SongData>());
                        }
                    }

                    // Errors are ignored and the list keeps its previous contents.
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });
    }

    public void clearAllSong(boolean isShowDialog) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance().create(KtvService.class)
                .delAllHisMusic(hashMap)
                .compose(DefaultTransformer.<Object>create())
                .subscribe(new BaseSubscriber<Object>(context, isShowDialog, true,
                        context.getString(R.string.loading)) {
                    @Override
                    public void onResult(Object data) {
                        // Local files are removed only after the server confirms; this deletes the
                        // whole KTV video directory, the same one ProgressBarPresenter downloads
                        // into, so every song must be downloaded again afterwards.
                        clearAllFile();
                        getHisMusic(true, mRoomId);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });
    }

    private void clearAllFile() {
        FileUtils.deleteDir(JGApplication.KTV_MP4_DIR);
    }

    public void clearSingleSong(boolean isShowDialog, String musicId, final String mkvUrl) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("cust_id", SpConstant.getUserId());
        hashMap.put("music_id", musicId);
        RetrofitClient.getInstance().create(KtvService.class)
                .delHisMusic(hashMap)
                .compose(DefaultTransformer.<Object>create())
                .subscribe(new BaseSubscriber<Object>(context, isShowDialog, true,
                        context.getString(R.string.loading)) {
                    @Override
                    public void onResult(Object data) {
                        // Only this song's local file is deleted, then the history is reloaded.
                        clearFile(mkvUrl);
                        getHisMusic(true, mRoomId);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });
    }

    private void clearFile(String mkvUrl) {
        // A null path from CommonUtils skips the delete.
        File mp4FilePath = CommonUtils.getMp4FilePath(mkvUrl);
        if (mp4FilePath != null) {
            mp4FilePath.delete();
        }
    }
}
