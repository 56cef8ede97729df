/*
 * Relays Aria download-task callbacks to one ProgressBarPresenter held in obj, passing each task
 * straight through. setListener must run before any callback arrives, because obj stays null until
 * then and every forwarding call would throw.
 */
package dalravex.customer.activity.music.presenter;

import com.arialyy.aria.core.download.DownloadTask;
import com.arialyy.aria.core.inf.AbsNormalEntity;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

/**
 * Forwards Aria download events to the annotated methods of {@link ProgressBarPresenter}.
 */
public final class ProgressBarPresenter$$DownloadListenerProxy extends AbsSchedulerListener<DownloadTask, AbsNormalEntity> {

  private ProgressBarPresenter obj;

  @Override
  public void onTaskComplete(DownloadTask task) {
    obj.taskComplete(task);
  }

  @Override
  public void onTaskCancel(DownloadTask task) {
    obj.taskCancle(task);
  }

  @Override
  public void onTaskRunning(DownloadTask task) {
    obj.taskRunning(task);
  }

  @Override
  public void onTaskStart(DownloadTask task) {
    obj.taskStart(task);
  }

  @Override
  public void onTaskFail(DownloadTask task, Exception e) {
    // The exception is dropped here, so the presenter's failure handler only sees the task.
    obj.taskFaild(task);
  }

  @Override
  public void setListener(Object obj) {
    this.obj = (ProgressBarPresenter) obj;
  }
}
