/*
 * Binds song rows and drives one song download at a time through Aria. Each row's button shows one
 * of three states: the finished file exists under KTV_MP4_DIR, the song's id matches the download
 * id stored in SpConstant, or neither. A click on an idle row stores the id, starts a download to
 * a timestamp-named file and keeps the target. The annotated callbacks then store progress, rename
 * the file on completion, or clear state on failure or cancel, and each rebind redraws every row
 * from that shared SpConstant state.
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

public class MusicListAdpter extends BaseQuickAdapter<SongData> {

    /**
     * Click handler for the sing button on downloaded rows, supplied through setOnClickListener;
     * rows bound before it is set get a null listener.
     */
    private View.OnClickListener onClickListener;
    /**
     * Temporary path of the running download; taskComplete renames it to the final name, so a
     * half-written file never matches the name convert checks.
     */
    private String filePathOld;
    /**
     * Non-null while a download started here is running; the click handler only starts a new one
     * when it is null, and complete, fail and cancel all reset it.
     */
    private DownloadTarget downloadTarget;

    public MusicListAdpter(List<SongData> data) {
        super(R.layout.item_music_list, data);
        // Registration lets Aria deliver task events to the @Download methods below; without it
        // progress and completion would never update the rows.
        Aria.download(this).register();
    }

    @Override
    protected void convert(BaseViewHolder helper, SongData item) {
        ImageView iv_logo = helper.getView(R.id.iv_logo);
        GlideLoadUtils.getInstance().glideLoadSizeConnerFiveWithDefault(mContext, item.getSingerUrl(), iv_logo, R.drawable.nim_avatar_default);
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_singer_name, item.getSingerName());
        helper.setText(R.id.tv_num_tip, item.getClickNums() + mContext.getString(R.string.room_num_tip));
        TextView tv_play = helper.getView(R.id.tv_play);
        // The final file name is derived from the song URL, the same way taskComplete derives it
        // from the task key.
        String fileName = FileUtils.getUrlPathName(item.getMkvUrl());
        String filePath = JGApplication.KTV_MP4_DIR + fileName;
        File file = new File(filePath);
        tv_play.setTag(item);
        if (file.exists()) {//存在，演唱
            tv_play.setText("演唱");
            tv_play.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_play.setBackgroundResource(R.drawable.btn_red_round);
            tv_play.setOnClickListener(onClickListener);
            helper.setProgress(R.id.pro_bar, 0);
        } else {//不存在，考虑下载中和未下载的情况
            Logger.t("getDownloadMusicId=====" + SpConstant.getDownloadMusicId());
            // A song counts as downloading when its id equals the stored download id, which
            // complete, fail and cancel reset to empty.
            if (SpConstant.getDownloadMusicId().equals(item.getId())) {
                //下载中
                Logger.t("getDownloadMusicId=====" + SpConstant.getDownloadMusicId() + ",item.getId()==" + item.getId());
                tv_play.setText("下载中");
                tv_play.setTextColor(mContext.getResources().getColor(R.color.color_FF7373));
                tv_play.setBackgroundResource(R.drawable.shape_song_selcted);
                tv_play.setOnClickListener(v -> ToastUtil.shortToast(mContext, "正在下载中，请稍等"));
                helper.setProgress(R.id.pro_bar, SpConstant.getDownloadMusicProgress());
            } else {
                //下载未开始状态
                tv_play.setText("点歌");
                tv_play.setTextColor(mContext.getResources().getColor(R.color.color_FF7373));
                tv_play.setBackgroundResource(R.drawable.shape_song_selcted);
                helper.setProgress(R.id.pro_bar, 0);
                // Progress above zero means another song is downloading, so this row only shows a
                // toast instead of starting a second download.
                if (SpConstant.getDownloadMusicProgress() > 0) {
                    tv_play.setOnClickListener(v -> ToastUtil.shortToast(mContext, "正在下载中，请稍等"));
                } else {
                    tv_play.setOnClickListener(v -> {
                        //点击后，下载开始
                        Logger.t("======下载");
                        if (downloadTarget == null) {
                            SpConstant.putDownLoadMusicId(mContext, item.getId());
                            //初始化文件
                            filePathOld = JGApplication.KTV_MP4_DIR + System.currentTimeMillis() + ".mp4";
                            downloadTarget = Aria.download(this)
                                    .load(item.getMkvUrl())     //读取下载地址
                                    .setFilePath(filePathOld); //设置文件保存的完整路径
                            downloadTarget.start();
                            // Announces the start on EventBus with an ImageEvent carrying the
                            // stored download id.
                            EventBus.getDefault().post(new ImageEvent(48, SpConstant.getDownloadMusicId()));
                        }
                    });

                }
            }
        }
    }

    @Download.onTaskRunning
    void taskRunning(DownloadTask task) {
        // Each running event stores the percent and rebinds all rows; e.g. a stored 40 makes the
        // downloading row's bar show 40 and makes every idle row's click only show a toast.
        Logger.t("Download>>>>>>>>>>>>>>>>>>>>taskRunning:" + task.getPercent());
        SpConstant.putDownloadMusicProgress(mContext, task.getPercent());
        notifyDataSetChanged();
    }

    /**
     * Deletes any partial file at the task's download path, then clears the id, progress and busy
     * flag so a new download can start.
     */
    @Download.onTaskFail
    void taskFaild(DownloadTask task) {
        if (task != null) {
            File file = new File(task.getDownloadPath());
            if (file.exists()) {
                file.delete();
            }
            SpConstant.putDownLoadMusicId(mContext, "");//清空正在下载的标志
            SpConstant.putDownloadMusicProgress(mContext, 0);//重置下载进度
            downloadTarget = null;
            notifyDataSetChanged();
            Logger.t("Download>>>>>>>>>>>>>>>>>>>>taskFaild: removed" + task.getDownloadPath());
        }
    }

    @Download.onTaskComplete
    void taskComplete(DownloadTask task) {
        if (task == null)
            return;
        // Builds the final path the same way convert does, so after the rename that row switches
        // to the sing state on the next rebind.
        String fileName = FileUtils.getUrlPathName(task.getKey());
        String filePath = JGApplication.KTV_MP4_DIR + fileName;
        Logger.t("filePath====" + filePath + ",filePathOld==" + filePathOld);
        renameFile(filePathOld, filePath);//重命名文件
        SpConstant.putDownLoadMusicId(mContext, "");//清空正在下载的标志
        SpConstant.putDownloadMusicProgress(mContext, 0);//重置下载进度
        downloadTarget = null;
        notifyDataSetChanged();
        ToastUtil.shortToast(mContext, "下载完成");
        Logger.t("Download>>>>>>>>>>>>>>>>>>>>taskComplete:4444" + task.getDownloadPath());
    }

    @Download.onTaskStart
    void taskStart(DownloadTask task) {
        // Only a non-null task triggers the toast and rebind; the log line runs either way.
        if (task != null) {
            ToastUtil.shortToast(mContext, "开始下载");
            notifyDataSetChanged();
        }
        Logger.t("Download>>>>>>>>>>>>>>>>>>>>taskStart:");
    }

    @Download.onTaskCancel
    void taskCancle(DownloadTask task) {
        Logger.t("Download>>>>>>>>>>>>>>>>>>>>taskCancle:");
        // Same cleanup as taskFaild but without notifyDataSetChanged, so rows redraw only on the
        // next rebind.
        if (task != null) {
            File file = new File(task.getDownloadPath());
            if (file.exists()) {
                file.delete();
            }
            SpConstant.putDownLoadMusicId(mContext, "");//清空正在下载的标志
            SpConstant.putDownloadMusicProgress(mContext, 0);//重置下载进度
            downloadTarget = null;
            Logger.t("Download>>>>>>>>>>>>>>>>>>>>taskCancle: removed" + task.getDownloadPath());
        }
    }

    /**
     * Moves the downloaded file to its final name; does nothing when either path is null or empty.
     */
    private void renameFile(String old_file_name, String new_file_name) {
        if (TextUtils.isEmpty(old_file_name))
            return;
        if (TextUtils.isEmpty(new_file_name))
            return;
        File oleFile = new File(old_file_name);
        File newFile = new File(new_file_name);
        oleFile.renameTo(newFile);
    }

    public void setOnClickListener(View.OnClickListener imgClickListener) {
        this.onClickListener = imgClickListener;
    }
}
