/*
 * Wraps an optional coroutine Job so callers can cancel it plainly, with a Throwable or with a
 * reason; a null job makes each cancel do nothing.
 */
package com.yy.base.taskexecutor

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

class CoroutinesJob(job: Job? = null) {
    private var mJob: Job? = job


    fun cancel() {
        mJob?.cancel()
    }

    fun cancel(throwable: Throwable) {
        // A throwable that is not a CancellationException becomes null, so the job is cancelled
        // without that cause.
        mJob?.cancel(throwable as? CancellationException)
    }

    fun cancel(reason: String) {
        mJob?.cancel(CancellationException(reason))
    }
}
