/*
 * Forwards each download task event (start, running, complete, fail, cancel) to the matching
 * method of the MusicListAdpter it holds, dropping the exception on failure. setListener must
 * supply that adapter before any event arrives.
 */
package dalravex.customer.adapter;

import com.arialyy.aria.core.download.DownloadTask;
import com.arialyy.aria.core.inf.AbsNormalEntity;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

/**
 * 代理类，请不要修改该类里面的内容
 * 下载监听代理类，用于触发对应任务类型的方法
 */
public final class MusicListAdpter$$DownloadListenerProxy
    extends AbsSchedulerListener<DownloadTask, AbsNormalEntity> {
  private MusicListAdpter adapter;

  @Override public void onTaskCancel(DownloadTask task) {
    adapter.taskCancle(task);
  }

  @Override public void onTaskComplete(DownloadTask task) {
    adapter.taskComplete(task);
  }

  @Override public void onTaskFail(DownloadTask task, Exception e) {
    adapter.taskFaild(task);
  }

  @Override public void onTaskRunning(DownloadTask task) {
    adapter.taskRunning(task);
  }

  @Override public void onTaskStart(DownloadTask task) {
    adapter.taskStart(task);
  }

  @Override
  public void setListener(Object obj) {
    // The cast throws ClassCastException for any other object type.
    adapter = (MusicListAdpter) obj;
  }
}
