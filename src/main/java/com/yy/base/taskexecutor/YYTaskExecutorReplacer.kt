/*
 * Runs Runnables as coroutines, either in a scope on CoroutinesTask.UI or in one on
 * CoroutinesTask.BG, with an optional delay, and lets callers cancel them by the same Runnable.
 * Each launch records its Job in the matching map and removes it again on completion, including
 * cancellation. Both scopes use a SupervisorJob, so a failing runnable does not cancel the other
 * jobs in its scope.
 */
package com.yy.base.taskexecutor

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class YYTaskExecutorReplacer() {
    private val mCoroutineScopeMain: CoroutineScope = CoroutineScope(SupervisorJob() + CoroutinesTask.UI)
    private val mCoroutineScopeBg: CoroutineScope = CoroutineScope(SupervisorJob() + CoroutinesTask.BG)
    private val mRunnableJobMapMain: ConcurrentHashMap<Runnable, Job?> = ConcurrentHashMap<Runnable, Job?>()
    private val mRunnableJobMapBg: ConcurrentHashMap<Runnable, Job?> = ConcurrentHashMap<Runnable, Job?>()

    fun postToMainThread(runnable: Runnable, delay: Long = 0) {
        val job = mCoroutineScopeMain.launch {
            if (delay > 0) {
                // A zero or negative delay runs the runnable without suspending. Cancelling during
                // the delay skips the runnable, but a runnable that is already running is not
                // interrupted.
                delay(delay)
            }
            runnable.run()
        }
        // Only the latest job per runnable is kept, so after a double post only the newest job can
        // be cancelled. Its entry goes when it ends, unless a later post has replaced it.
        mRunnableJobMapMain.put(runnable, job)
        job.invokeOnCompletion { mRunnableJobMapMain.remove(runnable, job) }
    }

    fun removeRunnableFromMainThread(runnable: Runnable) {
        val job = mRunnableJobMapMain[runnable]
        if (job != null) {
            job.cancel()
        }
        mRunnableJobMapMain.remove(runnable)
    }


    fun execute(task: Runnable, delayMillis: Long = 0) {
        val job = mCoroutineScopeBg.launch {
            if (delayMillis > 0) {
                delay(delayMillis)
            }
            task.run()
        }
        // Background tasks follow the same rule as the main map: only the latest job for a task is
        // kept.
        mRunnableJobMapBg[task] = job
        job.invokeOnCompletion { mRunnableJobMapBg.remove(task, job) }
    }

    fun removeTask(task: Runnable) {
        mRunnableJobMapBg[task]?.let {
            it.cancel()
        }
        mRunnableJobMapBg.remove(task)
    }

    fun cancelAll() {
        // A cancelled scope stays cancelled, so any later launch starts an already cancelled job
        // whose body never runs, and the instance cannot be reused.
        mCoroutineScopeMain.cancel()
        mCoroutineScopeBg.cancel()
    }
}
