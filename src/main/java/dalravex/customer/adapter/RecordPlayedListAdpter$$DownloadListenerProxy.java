/*
 * Routes download task events from the scheduler to the matching methods of a
 * RecordPlayedListAdpter. setListener stores the adapter. Each callback then passes the task on,
 * so setListener has to run before any event arrives. The failure callback drops the exception and
 * hands on only the task.
 */
package dalravex.customer.adapter;

import com.arialyy.aria.core.download.DownloadTask;
import com.arialyy.aria.core.inf.AbsNormalEntity;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

public final class RecordPlayedListAdpter$$DownloadListenerProxy extends AbsSchedulerListener<DownloadTask, AbsNormalEntity> {
  private RecordPlayedListAdpter obj;
  @Override
  public void onTaskCancel(DownloadTask task) {
    obj.taskCancle(task);
  }

  @Override
  public void onTaskComplete(DownloadTask task) {
    obj.taskComplete(task);
  }

  @Override
  public void onTaskFail(DownloadTask task, Exception e) {
    obj.taskFaild(task);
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
  public void setListener(Object listener) {
    obj = (RecordPlayedListAdpter) listener;
  }
}
