package com.yy.base.taskexecutor

/**
 * Serial background queue: each task starts after the previous one ended.
 */
class TaskQueue(private val executor: IQueueTaskExecutor) {

    @JvmOverloads
    fun execute(task: Runnable, delayMillis: Long = 0) {
        executor.execute(task, delayMillis)
    }

    fun execute(task: Runnable, uiCallback: Runnable, delayMillis: Long) {
        executor.execute(task, uiCallback, delayMillis)
    }

    /** Drops [task] if it has not started yet. */
    fun removeTask(task: Runnable?) {
        executor.removeTask(task)
    }
}
