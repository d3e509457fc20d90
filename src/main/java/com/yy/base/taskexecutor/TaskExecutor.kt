package com.yy.base.taskexecutor

/**
 * Entry point for running work: background work goes to the shared [YYTaskExecutor] pool, UI work
 * is posted to the main thread. Several names for the same operation are kept for older callers.
 */
object TaskExecutor {

    /** Runs [task] on the background pool after [delayMillis] (0 runs it as soon as possible). */
    @JvmStatic
    @JvmOverloads
    fun execute(task: Runnable, delayMillis: Long = 0) {
        YYTaskExecutor.execute(task, delayMillis)
    }

    /** Runs [task] in the background, then [uiCallback] on the main thread once it finished. */
    @JvmStatic
    @JvmOverloads
    fun execute(task: Runnable, uiCallback: Runnable?, delayMillis: Long = 0) {
        YYTaskExecutor.execute(task, uiCallback, delayMillis)
    }

    @JvmStatic
    fun executeDelayed(task: Runnable, delayMillis: Long) {
        YYTaskExecutor.execute(task, delayMillis)
    }

    /** Cancels [task] wherever it still waits: background queue, delay timer or main thread. */
    @JvmStatic
    fun removeTask(task: Runnable?) {
        YYTaskExecutor.removeTask(task)
    }

    @JvmStatic
    @JvmOverloads
    fun postToMainThread(task: Runnable, delayMillis: Long = 0) {
        YYTaskExecutor.postToMainThread(task, delayMillis)
    }

    @JvmStatic
    fun postToMainThreadDelayed(task: Runnable, delayMillis: Long) = postToMainThread(task, delayMillis)

    @JvmStatic
    fun postDelayedToMainThread(task: Runnable, delayMillis: Long) = postToMainThread(task, delayMillis)

    @JvmStatic
    fun post(task: Runnable) = postToMainThread(task, 0)

    @JvmStatic
    fun postDelayed(task: Runnable, delayMillis: Long) = postToMainThread(task, delayMillis)

    @JvmStatic
    fun postUiTask(task: Runnable) = postToMainThread(task, 0)

    @JvmStatic
    fun postUiTaskDelayed(task: Runnable, delayMillis: Long) = postToMainThread(task, delayMillis)

    @JvmStatic
    fun runDelayed(task: Runnable, delayMillis: Long) = postToMainThread(task, delayMillis)

    @JvmStatic
    fun postIdleToMainThread(task: Runnable) {
        YYTaskExecutor.postIdleRunnableToMainThread(task)
    }

    /** Removes a main-thread post of [task] that has not run yet. */
    @JvmStatic
    fun removeFromMainThread(task: Runnable?) {
        YYTaskExecutor.removeRunnableFromMainThread(task)
    }

    @JvmStatic
    fun removeUiTask(task: Runnable?) = removeFromMainThread(task)

    @JvmStatic
    fun removeCallbacks(task: Runnable?) = removeFromMainThread(task)

    @JvmStatic
    fun isMainThread(): Boolean = YYTaskExecutor.isMainThread()

    /** A queue whose tasks run one after another, in submission order, off the main thread. */
    @JvmStatic
    fun createQueue(): TaskQueue = TaskQueue(YYTaskExecutor.createAQueueExcuter())
}
