/*
 * Limits how many submitted runnables run at once. execute queues each runnable wrapped in a
 * ProtoRunnable, and scheduleNext hands the oldest queued task to YYTaskExecutor while
 * runningCount is below maxConcurrent. When a wrapped task ends, normally or by throwing, it
 * decrements the count and calls scheduleNext again, so tasks start in submission order as slots
 * free up. The count and the queue are shared state, and every shown change to them happens under
 * the executor's monitor.
 */
package com.yy.mobile.sdkwrapper.yylive.common;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * Describe: 任务执行器，最多同时有maxConcurrent个任务在执行
 */

public class SerialTaskExecutor implements Executor {

    private static final int maxConcurrent;
    private volatile int runningCount = 0;
    private ArrayList<ProtoRunnable> pendingTasks = new ArrayList();

    static {
        // The cap is fixed once per class load: 5 when getPhoneType() returns 1, and 8 otherwise.
        maxConcurrent = RuntimeContext.getPhoneType() == 1 ? 5 : 8;
    }

    public void execute(Runnable runnable) {
        synchronized (this) {
            pendingTasks.add(new ProtoRunnable(runnable));
        }
        // Each scheduleNext call starts at most one task, so a task queued while all slots are
        // busy waits until a running task finishes and calls scheduleNext again.
        scheduleNext();
    }

    private void onTaskFinished(SerialTaskExecutor.ProtoRunnable taskFinished) {
        synchronized (this) {
            runningCount--;
        }
        scheduleNext();
    }

    private void scheduleNext() {
        ProtoRunnable schedule = null;
        synchronized (this) {
            // The slot check, the dequeue and the increment share one locked block, so two threads
            // cannot both take the last free slot.
            if (runningCount < maxConcurrent && pendingTasks.size() > 0) {
                schedule = pendingTasks.get(0);
                pendingTasks.remove(0);
                if (schedule != null) {
                    runningCount++;
                }
            }
        }
        if (schedule != null) {
            // Dispatch happens after the lock is released, so YYTaskExecutor.execute is never
            // called while holding this executor's monitor.
            YYTaskExecutor.execute(schedule);
        }
    }

    private class ProtoRunnable implements Runnable {

        private Runnable task;

        ProtoRunnable(Runnable task) {
            this.task = task;
        }

        public void run() {
            // released becomes true before onTaskFinished is first called. If onTaskFinished or
            // the debug log then throws, the catch block does not decrement runningCount a second
            // time.
            boolean released = false;
            try {
                if (task != null) {
                    task.run();
                }
                released = true;
                onTaskFinished(this);
                if (RuntimeContext.sIsDebuggable && task != null) {
                    synchronized (SerialTaskExecutor.this) {
                        MLog.info("ProtoRunnable", "onTaskFinished:" + task + "  RunnablesToPost"
                                + pendingTasks.size());
                    }
                }
            } catch (Throwable throwable) {
                if (!released) {
                    onTaskFinished(this);
                }
                MLog.info("ProtoRunnable", "onTaskFinished:" + task + " error:" + throwable);
                // The error is rethrown after the slot has been freed, so the failure still
                // reaches whatever thread ran this wrapper.
                throw throwable;
            }
        }

    }
}
