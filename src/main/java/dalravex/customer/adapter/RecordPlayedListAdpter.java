/*
 * Lists recorded songs and lets the user download one video at a time, tracking it across redraws
 * through stored values. Clicking the button on a song without a local file does three things: it
 * saves the song id, starts a download to a time-stamped temporary path, and posts an event. The
 * adapter registers itself for download events in its constructor. Running events store the
 * percent and refresh the list, so convert can show progress on the row whose id matches the
 * stored one. Complete, fail and cancel events clear the stored id and progress and null the
 * target, which lets a new download begin.
 */
package dalravex.customer.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadTarget;
import com.arialyy.aria.core.download.DownloadTask;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import dalravex.customer.R;
import dalravex.customer.application.JGApplication;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.base.BaseViewHolder;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.chat.utils.event.ImageEvent;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.SongData;
import dalravex.customer.utils.FileUtils;
import dalravex.customer.utils.GlideLoadUtils;
import dalravex.customer.utils.Logger;

/**
 * 点到列表
 */
public class RecordPlayedListAdpter extends BaseQuickAdapter<SongData> {

    private View.OnClickListener onClickListener;

    /**
     * Non-null while this adapter has a download in progress; the click handler refuses to start
     * another until a task event clears it.
     */
    private DownloadTarget downloadTarget;

    /**
     * The temporary file the current download writes to. taskComplete renames it to the name taken
     * from the URL.
     */
    private String filePathOld = JGApplication.KTV_MP4_DIR
            + System.currentTimeMillis()
            + ".mp4";

    public RecordPlayedListAdpter(List<SongData> data) {
        super(R.layout.item_room_record, data);
        // Registers this adapter so its methods marked with download annotations receive task
        // events.
        Aria.download(this).register();
    }

    @Override
    protected void convert(BaseViewHolder holder, SongData item) {

        ImageView logoImage = (ImageView) holder.getView(R.id.iv_logo);
        GlideLoadUtils.getInstance().glideLoadSizeConnerFive(mContext, item.getSingerUrl(), logoImage);


        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_singer_name, item.getSingerName());
        holder.setTag(R.id.tv_play, item);


        holder.setOnClickListener(R.id.tv_delete_single, onClickListener);
        holder.setTag(R.id.tv_delete_single, item);


        // A song counts as downloaded when a file named after the last part of its URL exists in
        // the video directory. That is the name taskComplete renames the temporary file to.
        String fileName = FileUtils.getUrlPathName(item.getMkvUrl());

        String filePath = JGApplication.KTV_MP4_DIR + fileName;

        File file = new File(filePath);

        TextView tvPlay = (TextView) holder.getView(R.id.tv_play);
        tvPlay.setTag(item);

        // Downloaded songs get the sing label and the shared listener, which reads the song from
        // the tag set above.
        if (file.exists()) {
            tvPlay.setText("演唱");
            tvPlay.setTextColor(mContext.getResources().getColor(R.color.white));
            tvPlay.setBackgroundResource(R.drawable.btn_red_round);
            tvPlay.setOnClickListener(onClickListener);
            holder.setProgress(R.id.pro_bar, 0);
        } else {
            Logger.t("getDownloadMusicId=====" + SpConstant.getDownloadMusicId());

            // This row is the song being downloaded, so it shows the stored progress and only a
            // please-wait toast on click.
            if (SpConstant.getDownloadMusicId().equals(item.getId())) {
                Logger.t("getDownloadMusicId=====" + SpConstant.getDownloadMusicId()
                        + ",item.getId()==" + item.getId());
                tvPlay.setText("下载中");
                tvPlay.setTextColor(mContext.getResources().getColor(R.color.color_FF7373));
                tvPlay.setBackgroundResource(R.drawable.shape_song_selcted);

                tvPlay.setOnClickListener(v -> {
                    ToastUtil.shortToast(mContext, "正在下载中，请稍等");
                });
                holder.setProgress(R.id.pro_bar, SpConstant.getDownloadMusicProgress());

            } else {
                tvPlay.setText("点歌");
                tvPlay.setTextColor(mContext.getResources().getColor(R.color.color_FF7373));
                tvPlay.setBackgroundResource(R.drawable.shape_song_selcted);
                holder.setProgress(R.id.pro_bar, 0);
                // 已有下载进行中时不再开始新的下载
                if (SpConstant.getDownloadMusicProgress() <= 0) {
                    tvPlay.setOnClickListener(v -> {
                        // The lambda's `this` is still the adapter, so the new download is bound
                        // to the registered object.
                        if (downloadTarget == null) {
                            // The id is saved before starting, so the next redraw shows this row
                            // as downloading.
                            SpConstant.putDownLoadMusicId(mContext, item.getId());
                            // A new time-stamped name per start keeps this download from writing
                            // over an earlier temporary file.
                            filePathOld = JGApplication.KTV_MP4_DIR + System.currentTimeMillis()
                                    + ".mp4";
                            downloadTarget = Aria.download(this)
                                    .load(item.getMkvUrl())
                                    .setFilePath(filePathOld);
                            downloadTarget.start();
                            EventBus.getDefault().post(new ImageEvent(48,
                                    SpConstant.getDownloadMusicId()));
                        }
                    });
                } else {
                    tvPlay.setOnClickListener(v -> {
                        ToastUtil.shortToast(mContext, "正在下载中，请稍等");
                    });
                }
            }
        }
    }


    @Download.onTaskRunning
    void taskRunning(DownloadTask task) {
        Logger.t("Download>>>>>>>>>>>>>>>>>>>>taskRunning:" + task.getPercent());
        SpConstant.putDownloadMusicProgress(mContext,task.getPercent());
        notifyDataSetChanged();
    }

    /**
     * Deletes the partial temporary file, clears the stored id and progress, and releases the
     * target so a new download can begin.
     */
    @Download.onTaskFail
    void taskFaild(DownloadTask task) {
        if (task != null) {
            File file = new File(task.getDownloadPath());
            if (file.exists()) {
                file.delete();
            }
            // The id and progress are cleared before the refresh, so the row goes back to its
            // order label and clicks work again.
            SpConstant.putDownLoadMusicId(mContext,"");
            SpConstant.putDownloadMusicProgress(mContext,0);
            downloadTarget = null;
            notifyDataSetChanged();
            Logger.t("Download>>>>>>>>>>>>>>>>>>>>taskFaild: removed"
                    + task.getDownloadPath());
        }
    }

    @Download.onTaskComplete
    void taskComplete(DownloadTask task) {

        if (task == null) {
            return;
        }

        // The final name comes from the task key, which is the URL passed to load, so it matches
        // the name convert looks for.
        String fileName = FileUtils.getUrlPathName(task.getKey());

        String filePath = JGApplication.KTV_MP4_DIR
                + fileName;


        Logger.t("filePath====" + filePath
                + ",filePathOld==" + filePathOld);

        // Renames the temporary file to its final name. If the rename does not happen, convert
        // finds no file and the row keeps showing the order label.
        renameFile(filePathOld, filePath);

        SpConstant.putDownLoadMusicId(mContext,"");
        SpConstant.putDownloadMusicProgress(mContext,0);
        downloadTarget = null;
        notifyDataSetChanged();
        ToastUtil.shortToast(mContext, "下载完成");
        Logger.t("Download>>>>>>>>>>>>>>>>>>>>taskComplete:4444"
                + task.getDownloadPath());
    }

    @Download.onTaskStart
    void taskStart(DownloadTask task) {
        if (task != null) {
            ToastUtil.shortToast(mContext, "开始下载");
            notifyDataSetChanged();
        }
        Logger.t("Download>>>>>>>>>>>>>>>>>>>>taskStart:");
    }

    @Download.onTaskCancel
    void taskCancle(DownloadTask task) {
        Logger.t("Download>>>>>>>>>>>>>>>>>>>>taskCancle:");
        if (task != null) {
            File file = new File(task.getDownloadPath());
            if (file.exists()) {
                file.delete();
            }
            SpConstant.putDownLoadMusicId(mContext,"");
            SpConstant.putDownloadMusicProgress(mContext,0);
            downloadTarget = null;
            Logger.t("Download>>>>>>>>>>>>>>>>>>>>taskCancle: removed"
                    + task.getDownloadPath());
        }
    }


    /**
     * 重命名的文件
     */
    private void renameFile(String path, String newPath) {
        // An empty old or new path skips the rename silently.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (TextUtils.isEmpty(newPath)) {
            return;
        }
        File file = new File(path);
        file.renameTo(new File(newPath));
    }


    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
