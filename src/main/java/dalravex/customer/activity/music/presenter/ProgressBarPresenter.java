/*
 * Drives a song-download panel: initView binds the views, wires the close and up buttons and
 * registers this instance with Aria, and setSongData fills in the song and either finds a cached
 * file or starts a download. Aria's progress, completion, cancel and failure events then arrive
 * through the listener proxy; progress and completion only move the bar when the task key equals
 * mkvUrl. setLocalPercent is the single place that animates the bar and toggles the up button's
 * look. initView must run before setSongData, which uses context and the views, and onDestroy
 * undoes the registration.
 */
package dalravex.customer.activity.music.presenter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadTask;

import java.io.File;

import dalravex.customer.R;
import dalravex.customer.activity.music.inter.OnClickItemBackLisener;
import dalravex.customer.application.JGApplication;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.entity.SongData;
import dalravex.customer.utils.FileUtils;
import dalravex.customer.utils.GlideLoadUtils;
import dalravex.customer.utils.Logger;
import dalravex.customer.widgets.pop.ChooseSongPopWindow;

public class ProgressBarPresenter {
    private ProgressBar mProgerssBar;
    private Context context;
    private ImageView mImLogo, mBtnUp;
    private TextView mTvTitle, mTvSingerName, mTvProgressTip, mTvProgressLeft;
    private ViewGroup mRootView;
    private OnClickItemBackLisener lisener;
    private SongData mDownSongData;
    /**
     * Last percent given to setLocalPercent; the next animation starts from it.
     */
    private int mCurrentPercent;
    /**
     * URL of the song now shown; event handlers compare task.getKey() with it, so events for other
     * downloads don't move this bar.
     */
    private String mkvUrl;
    /**
     * Gates the up button; set by a cache hit or a completion event for mkvUrl, and cleared at the
     * start of every setSongData.
     */
    private boolean isDownSuccess;

    public void initView(View view, OnClickItemBackLisener lisener) {
        mRootView = (ViewGroup) view;
        context = view.getContext();
        this.lisener = lisener;
        mTvTitle = view.findViewById(R.id.tv_title_name);
        mImLogo = view.findViewById(R.id.im_logo);
        mTvSingerName = view.findViewById(R.id.tv_singer_name);
        mProgerssBar = view.findViewById(R.id.pro_bar);
        mTvProgressTip = view.findViewById(R.id.tv_progress_right_tip);
        mBtnUp = view.findViewById(R.id.btn_up_mai);
        mTvProgressLeft = view.findViewById(R.id.tv_progress_tip);
        view.findViewById(R.id.im_close_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lisener != null) {
                    // mDownSongData is null here if setSongData has not run or was given null.
                    lisener.onItemClickBackLisener(mDownSongData, ChooseSongPopWindow.TYPE_SHANG_MAI);
                }
            }
        });

        // Without this, the annotated handlers below never receive events; onDestroy must call the
        // matching unRegister.
        Aria.download(this).register();

        mBtnUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the download finishes, a tap only shows a toast asking the user to wait.
                if (isDownSuccess) {
                    if (lisener != null) {
                        lisener.onSongDownCompeleteLisener(mDownSongData, ChooseSongPopWindow.TYPE_SHANG_MAI);
                    }
                } else {
                    ToastUtil.shortToast(context, "抱歉,请等待下载完成后上麦");
                }
            }
        });
    }

    /** Stops Aria's events to this presenter; the popup's owner calls it when it is destroyed. */
    public void onDestroy() {
        Aria.download(this).unRegister();
    }

    public void setSongData(SongData songData) {
        // Reset before the null check, so a null song also leaves the up button locked.
        isDownSuccess = false;
        this.mDownSongData = songData;
        if (mDownSongData == null) {
            ToastUtil.shortToast(context, "歌曲异常");
            return;
        }
        initSongData(songData);

        mkvUrl = songData.getMkvUrl();
        String name = FileUtils.getUrlPathName(mkvUrl);
        // The local name comes from the URL, so the same URL always maps to the same file in the
        // KTV directory, which is what lets a second visit hit the cache.
        String saveFilePath = JGApplication.KTV_MP4_DIR + name;
        // A cache hit jumps straight to 100; otherwise mCurrentPercent is reset so the bar
        // animates up from 0 instead of from the previous song's value.
        if (downloadFile(mkvUrl, saveFilePath)) {
            isDownSuccess = true;
            setLocalPercent(100);
        } else {
            mCurrentPercent = 0;
            setLocalPercent(0);
        }
    }

    private void initSongData(SongData songData) {
        GlideLoadUtils.getInstance().glideLoad(context,songData.getSingerUrl(),mImLogo,R.drawable.nim_image_default);
        mTvSingerName.setText(songData.getSingerName());
        mTvTitle.setText(songData.getTitle());

    }

    /**
     * Starts the download when the file is not cached yet; returns whether it already exists.
     */
    private boolean downloadFile(String url, String filePath) {
        File file = new File(filePath);
        Logger.t("file:>>>>>>>>>>>>exists:" + file.exists());
        DownloadEntity entity = Aria.download(this).getDownloadEntity(url);
        // A file counts as cached only if it exists and Aria has no record of the URL or records
        // it as complete; for example, a half-written file with an incomplete entity gives false
        // and the download is started again.
        boolean isExist = file.exists() && (entity == null || entity.isComplete());
        if (!isExist) {
            // Progress for this request then arrives through taskRunning and taskComplete.
            Aria.download(this).load(url).setFilePath(filePath).start();
        }
        return isExist;
    }

    @Download.onTaskFail
    void taskFaild(DownloadTask task) {
        if (task != null) {
            // The partial file of any failed task is removed, not only the current song's.
            File file = new File(task.getDownloadPath());
            if (file.exists()) {
                file.delete();
            }
            Logger.t("Download>>>>>>>>>>>>>>>>>>>>taskFaild: removed" + task.getDownloadPath());
        }
    }

    @Download.onTaskComplete
    void taskComplete(DownloadTask task) {
        if (task == null) {
            return;
        }
        // Only the current song's completion unlocks the button, but the toast below shows for
        // every completed task.
        if (mkvUrl != null && mkvUrl.equals(task.getKey())) {
            isDownSuccess = true;
            setLocalPercent(100);
        }
        Logger.t("Download>>>>>>>>>>>>>>>>>>>>taskComplete:4444" + task.getDownloadPath());
        ToastUtil.shortToast(context, "下载完成");
    }

    @Download.onTaskStart
    void taskStart(DownloadTask task) {
        Logger.t("Download>>>>>>>>>>>>>>>>>>>>taskStart:");
    }

    @Download.onTaskCancel
    void taskCancle(DownloadTask task) {
        Logger.t("Download>>>>>>>>>>>>>>>>>>>>taskCancle:");

        // As on failure, the file of any cancelled task is deleted; the toast after it is limited
        // to the current song.
        if (task != null) {
            File file = new File(task.getDownloadPath());
            if (file.exists()) {
                file.delete();
            }
            Logger.t("Download>>>>>>>>>>>>>>>>>>>>taskCancle: removed" + task.getDownloadPath());
        }
        if (task != null && mkvUrl != null && mkvUrl.equals(task.getKey())) {
            ToastUtil.shortToast(context, "当前下载已取消");
        }
    }

    @Download.onTaskRunning
    void taskRunning(DownloadTask task) {
        Logger.t("Download>>>>>>>>>>>>>>>>>>>>taskRunning:" + task.getPercent());
        int percent = task.getPercent();
        // Running events for other downloads are logged but ignored.
        if (mkvUrl != null && mkvUrl.equals(task.getKey())) {
            setLocalPercent(percent);
        }
    }

    private void setLocalPercent(int percent) {
        // The bar animates from the last shown value to the new one over 800 ms, for example 40 to
        // 65. setSongData resets mCurrentPercent to 0 for an uncached song, so its first update
        // starts from 0.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(mCurrentPercent, percent);
        valueAnimator.setDuration(800);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) animation.getAnimatedValue();
                if (mProgerssBar != null) {
                    mProgerssBar.setProgress(progress);
                }
                if (mTvProgressTip != null) {
                    mTvProgressTip.setText(progress + "%");
                }
            }
        });
        valueAnimator.start();

        // Updated at once, not when the animation ends, so an event arriving mid-animation starts
        // from the new target: with 40 to 65 running, an 80 starts a second animator from 65.
        mCurrentPercent = percent;
        boolean loadSuccess = mCurrentPercent == 100;
        // The button is fully opaque only at exactly 100 and half transparent (128 of 255) at any
        // other value.
        mBtnUp.setImageAlpha(loadSuccess ? 255 : 128);
        mTvProgressLeft.setText(context.getString(loadSuccess ? R.string.ed_ktv_progress_ok_tip : R.string.ed_ktv_progress_tip));
    }

}
