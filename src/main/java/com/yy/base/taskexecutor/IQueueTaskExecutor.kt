package com.yy.base.taskexecutor

/**
 * Runs its tasks one at a time, in submission order.
 */
interface IQueueTaskExecutor {
    fun execute(task: Runnable, delayMillis: Long)

    fun execute(task: Runnable, delayMillis: Long, priority: Int)

    fun execute(task: Runnable, callback: Runnable, delayMillis: Long)

    /**
     * @param callBack run on the main thread after [task] finished
     */
    fun execute(task: Runnable?, callBack: Runnable?, delayMills: Long, priority: Int)

    /** Cancels a queued task that has not started. */
    fun removeTask(task: Runnable?)
}
