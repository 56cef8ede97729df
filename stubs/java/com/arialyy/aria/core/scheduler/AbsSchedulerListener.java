// Stand-in for the Aria downloader core (com.arialyy.aria.core.scheduler): base of the generated
// "<Listener>$$DownloadListenerProxy" classes, which forward each event to the listener object's
// @Download.* methods. Events are delivered on the main thread.
package com.arialyy.aria.core.scheduler;

public abstract class AbsSchedulerListener<TASK, ENTITY> {

    public void onTaskStart(TASK task) {
    }

    public void onTaskCancel(TASK task) {
    }

    public void onTaskComplete(TASK task) {
    }

    public void onTaskRunning(TASK task) {
    }

    public void onTaskFail(TASK task, Exception e) {
    }

    public abstract void setListener(Object obj);
}
