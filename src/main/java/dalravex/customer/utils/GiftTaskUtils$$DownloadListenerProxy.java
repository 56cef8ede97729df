/*
 * Aria listener that forwards start, complete, fail and cancel events to one GiftTaskUtils
 * instance. setListener must run before any event arrives, and the failure exception is dropped.
 */
package dalravex.customer.utils;

import com.arialyy.aria.core.download.DownloadTask;
import com.arialyy.aria.core.inf.AbsNormalEntity;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

public final class GiftTaskUtils$$DownloadListenerProxy extends AbsSchedulerListener<DownloadTask, AbsNormalEntity> {
  private GiftTaskUtils obj;

  public void onTaskCancel(DownloadTask task) {
    obj.taskCancle(task);
  }

  public void onTaskComplete(DownloadTask task) {
    obj.taskComplete(task);
  }

  public void onTaskFail(DownloadTask task, Exception e) {
    obj.taskFaild(task);
  }

  public void onTaskStart(DownloadTask task) {
    obj.taskStart(task);
  }

  public void setListener(Object targetObj) {
    obj = (GiftTaskUtils) targetObj;
  }
}
