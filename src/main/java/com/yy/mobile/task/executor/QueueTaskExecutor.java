package com.yy.mobile.task.executor;

/**
 * Runs tasks one after another, in the order they were given.
 */
public interface QueueTaskExecutor {
    void execute(Runnable task, long delay);

    void execute(Runnable task, long delay, int threadPriority);

    void execute(Runnable task, Runnable callback, long delay);

    void execute(Runnable task, Runnable callback, long delay, int threadPriority);

    void removeTask(Runnable task);
}
