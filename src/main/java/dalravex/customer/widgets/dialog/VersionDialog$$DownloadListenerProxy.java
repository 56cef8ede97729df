/*
 * Relays Aria download events to a VersionDialog, passing each task to the matching dialog method.
 * setListener must run before any event arrives, because every callback forwards through the
 * dialog it stores.
 */
package dalravex.customer.widgets.dialog;

import com.arialyy.aria.core.download.DownloadTask;
import com.arialyy.aria.core.inf.AbsNormalEntity;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

public final class VersionDialog$$DownloadListenerProxy extends AbsSchedulerListener<DownloadTask, AbsNormalEntity> {
    /**
     * Holds the dialog set by setListener; it stays null until then.
     */
    private VersionDialog obj;

    @Override
    public void onTaskCancel(DownloadTask task) {
        this.obj.taskCancle(task);
    }

    @Override
    public void onTaskComplete(DownloadTask task) {
        this.obj.taskComplete(task);
    }

    @Override
    public void onTaskFail(DownloadTask task, Exception e) {
        // Only the task is passed on. The exception is not handed to the dialog.
        this.obj.taskFaild(task);
    }

    @Override
    public void onTaskRunning(DownloadTask task) {
        this.obj.taskRunning(task);
    }

    @Override
    public void onTaskStart(DownloadTask task) {
        this.obj.taskStart(task);
    }

    @Override
    public void setListener(Object obj) {
        // The cast requires the registered object to be a VersionDialog.
        this.obj = (VersionDialog)obj;
    }
}
