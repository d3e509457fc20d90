package com.yy.mobile.task.executor;

/**
 * Runs tasks on background threads or the main thread, now or after a delay.
 */
public interface TaskExecutor {
    void postToMainThread(Runnable task, long delay);

    void postIdleRunnableToMainThread(Runnable task);

    void removeRunnableFromMainThread(Runnable task);

    boolean isMainThread();

    QueueTaskExecutor createAQueueExcuter();

    void execute(Runnable task, long delay);

    void execute(Runnable task, long delay, int threadPriority);

    void execute(Runnable task, Runnable callback, long delay);

    void execute(Runnable task, Runnable callback, long delay, int threadPriority);

    void removeTask(Runnable task);
}
