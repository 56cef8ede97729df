/*
 * Shows an app-update dialog with the version title and release notes, and lets the user tap the
 * progress bar to download the APK through Aria and then install it. startDownLoadApk registers
 * the dialog for download callbacks, fills the views and shows the dialog; dismiss unregisters it.
 * The download callbacks act only when the task key equals mDownUrl, which downloadFile sets, so
 * other tasks are ignored. mCurrentPercent is shared by the progress animation and the tap
 * handler, which uses it to decide whether to install.
 */
package dalravex.customer.widgets.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadTask;

import java.io.File;

import dalravex.customer.R;
import dalravex.customer.application.JGApplication;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.chat.utils.photovideo.takevideo.utils.SPUtils;
import dalravex.customer.entity.VersionEntity;
import dalravex.customer.utils.APKUtil;
import dalravex.customer.utils.CacheManager;
import dalravex.customer.utils.FileUtils;
import dalravex.customer.utils.Logger;

/**
 * 自定义对话框
 */

public class VersionDialog  extends Dialog  {
    /**
     * Static, so it is computed once per process and reused by every dialog. It is the screen
     * width times the fraction in a string resource: if that resource held 0.8, a 1080 px screen
     * gives 864.
     */
    private static int DIALOG_WIDTH = 0;
    private Context mContext;
    private View mContentView;
    private ImageView mImClose;
    private TextView mTvTitlte, mTvNewContent, mTvProgressTip;
    private ProgressBar mProgressBar;
    private String mDownUrl;
    /**
     * The last target passed to setLocalPercent. It starts at 0 and reaches 100 on completion.
     */
    private int mCurrentPercent;

    public VersionDialog(@NonNull Context context) {
        super(context, R.style.dialog_default_style);
        mContext = context;
        setContentView(R.layout.dialog_version);
        mContentView = super.findViewById(R.id.layout_root);
        mImClose = (ImageView) mContentView.findViewById(R.id.im_close);
        mTvTitlte = (TextView) mContentView.findViewById(R.id.tv_version_code);
        mTvNewContent = (TextView) mContentView.findViewById(R.id.tv_version_content);
        mProgressBar = (ProgressBar) mContentView.findViewById(R.id.pro_bar);
        mTvProgressTip = (TextView) mContentView.findViewById(R.id.tv_progress);
        if(DIALOG_WIDTH == 0){
            DIALOG_WIDTH = (int) (context.getResources().getDisplayMetrics().widthPixels
                    *Float.parseFloat(context.getResources().getString(R.string.dialog_small_width)));
        }
        // Applies the cached width to the root view so the dialog keeps that fixed share of the
        // screen.
        mContentView.getLayoutParams().width = DIALOG_WIDTH;
        mContentView.requestLayout();
    }

    public void startDownLoadApk(VersionEntity data, DialogInterface.OnDismissListener listener){
        // Registers before any download can start so that the annotated callbacks below reach this
        // dialog.
        Aria.download(this).register();//注册下载监听
        String version = data.getApp_version();
        mTvTitlte.setText("V"+version);
        mTvNewContent.setText(data.getApp_detail());
        // The update is forced only when up_must is exactly "1". In that case there is no close
        // button and neither back nor an outside touch can cancel the dialog.
        final boolean needForce = "1".equals(data.getUp_must());
        mImClose.setVisibility(needForce?View.GONE:View.VISIBLE);
        setCancelable(!needForce);
        setCanceledOnTouchOutside(!needForce);
        if(!needForce){
            mImClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VersionDialog.this.dismiss();
                }
            });
        }
        setOnDismissListener(listener);
        mProgressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dir = JGApplication.DOWNLOAD_DIR;
                String fileName = FileUtils.getUrlPathName(data.getDownload_url());
                // downloadFile returns true only when the file already exists at dir+fileName.
                // Otherwise it starts the download and returns false, so a first tap never
                // installs here.
                boolean downALoad =  downloadFile(data.getDownload_url(),dir+fileName);
                if(downALoad) {
                    // With an existing file, a percent of 0 (nothing downloaded this session) or
                    // 100 (just finished) installs it. A tap mid-download, for example at 40, does
                    // nothing.
                    if (mCurrentPercent == 100 ||mCurrentPercent == 0) {
                        APKUtil.installApkByPath(dir + fileName,mContext);
                    }
                }
            }
        });
        show();
    }

    @Override
    public void dismiss() {
        // Unregisters so Aria stops delivering callbacks to a dismissed dialog.
        Aria.download(this).unRegister();
        super.dismiss();
    }

    /**下载APK*/
    private boolean downloadFile(String downUrl,String saveFilePath){
        // Remembered as the key that the callbacks compare against task.getKey().
        mDownUrl = downUrl;
        File apkFile = new File(saveFilePath);
        boolean isFinish = false;
        if(!apkFile.exists()){//未下载，下载APK
            Aria.download(this)
                    .load(downUrl)
                    .setFilePath(saveFilePath)
                    .start();
        }else{
            isFinish = true;
        }
        return isFinish;
    }



    /*下载进度监听*/
    @Download.onTaskRunning
    public void taskRunning(DownloadTask task){
        Logger.t("Download>>>>>>>>>>>>>>>>>>>>taskRunning:"+task.getPercent());
        if(mDownUrl != null && mDownUrl.equals(task.getKey())){
            setLocalPercent(task.getPercent());
        }
    }

    @Download.onTaskFail
    public void taskFaild(DownloadTask task){
        Logger.t("Download>>>>>>>>>>>>>>>>>>>>taskFaild:");
        if(mDownUrl != null && mDownUrl.equals(task.getKey())) {
            ToastUtil.shortToast(mContext,R.string.version_fail_tip);
            // Shows a toast and asks CacheManager to clear the download location for this context.
            CacheManager cacheManager = new CacheManager();
            cacheManager.clearDownLoadPath(mContext);
        }
    }

    @Download.onTaskComplete
    void taskComplete(DownloadTask task){
        Logger.t("Download>>>>>>>>>>>>>>>>>>>>taskComplete:"+task.getKey()+"task progress"+task.getCurrentProgress());
        if(mDownUrl != null && mDownUrl.equals(task.getKey())){
            // Moves to 100 first, so a later tap on the bar passes the install check.
            setLocalPercent(100);
            APKUtil.installApkByPath(task.getDownloadPath(), JGApplication.getContext());
            SPUtils.put(mContext, "key_install_key", true);
        }

    }

    @Download.onTaskStart
    void taskStart(DownloadTask task){
        Logger.t("Download>>>>>>>>>>>>>>>>>>>>taskStart:");
    }

    /*取消下载*/
    @Download.onTaskCancel
    void taskCancle(DownloadTask task){
        Logger.t("Download>>>>>>>>>>>>>>>>>>>>taskCancle:");
    }


    public interface OnDialogLisener{
        void onClick(boolean confirmed);
    }

    private void setLocalPercent(int targetPercent) {
        // Animates from the previous target over 800 ms. For example, going from 30 to 55 sweeps
        // both the bar and the label through the values in between.
        ValueAnimator animator = ValueAnimator.ofInt(mCurrentPercent, targetPercent);
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if (mProgressBar !=  null) {
                    mProgressBar.setProgress(value);
                }
                if (mTvProgressTip !=  null) {
                    mTvProgressTip.setText(value + "%");
                }
            }
        });
        animator.start();
        // Stored at once rather than at the end of the animation. The next call therefore starts
        // from this target, and the tap check sees it immediately.
        mCurrentPercent = targetPercent;
    }


}
