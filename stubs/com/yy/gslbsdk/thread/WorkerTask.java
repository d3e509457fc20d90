// Stand-in for the HTTP DNS SDK's named background task (com.yy.gslbsdk.thread.WorkerTask): runs its work,
// then tells its callback.
package com.yy.gslbsdk.thread;

public class WorkerTask implements Runnable {
    public interface TaskCallback {
        void onComplete(String taskName);
    }

    private final String taskName;
    private TaskCallback callback;

    public WorkerTask(String taskName) { this.taskName = taskName; }

    public String getTaskName() { return taskName; }

    public void setTaskCallback(TaskCallback callback) { this.callback = callback; }

    /** The work of the task; the base task has none of its own. */
    protected void work() {
    }

    @Override
    public void run() {
        work();
        if (callback != null) callback.onComplete(taskName);
    }
}
