/*
 * Forwards each call to YYTaskExecutor: post and postDelayed queue work on the main thread, and
 * cancel drops a post that has not run yet.
 */
package com.yy.base.taskexecutor

/**
 * Posts work to the main thread.
 */
object UiTaskExecutor {
    @JvmStatic
    fun post(task: Runnable) = YYTaskExecutor.postToMainThread(task)

    @JvmStatic
    fun postDelayed(task: Runnable, delayMillis: Long) = YYTaskExecutor.postToMainThread(task, delayMillis)

    @JvmStatic
    fun cancel(task: Runnable?) = YYTaskExecutor.removeRunnableFromMainThread(task)
}
