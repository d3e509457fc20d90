/*
 * Runs initialisation blocks on GlobalScope after a delay, one second by default.
 * lazyLaunchIntelligent records its jobs in mJobSet, so onLeaveChannel can cancel those still
 * pending and then forget all of them. lazyLaunch jobs are never tracked, so they cannot be
 * cancelled here.
 */
package com.yy.base.lazyinit

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object LiveLazyInit {

    val mJobSet: MutableSet<Job> = mutableSetOf<Job>()

    const val FIRST_LAZY_INIT_MILLIS = 1000L

    fun lazyLaunchIntelligent(delayMillis: Long = FIRST_LAZY_INIT_MILLIS,
        lazyInit: () -> Unit) {
        val job = GlobalScope.launch {
            delay(delayMillis)
            // Skips the block if the job was cancelled just as the delay finished.
            if (isActive) {
                lazyInit.invoke()
            }
        }
        if (mJobSet.contains(job)) mJobSet.remove(job)
        mJobSet.add(job)
    }

    fun lazyLaunch(delayMillis: Long = FIRST_LAZY_INIT_MILLIS,
        lazyInit: () -> Unit) {
        GlobalScope.launch {
            delay(delayMillis)
            // Runs unconditionally after the delay, because nothing else holds this job.
            lazyInit.invoke()
        }
    }

    /**
     * Finished jobs stay in the set until this call, and clear drops them along with the cancelled
     * ones.
     */
    fun onLeaveChannel() {
        mJobSet.forEach {
            if (it.isActive) {
                it.cancel()
            }
        }
        mJobSet.clear()
    }
}
