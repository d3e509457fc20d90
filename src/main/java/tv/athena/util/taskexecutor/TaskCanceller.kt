package tv.athena.util.taskexecutor

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Job

/**
 * Canceller for coroutine task.
 */
class TaskCanceller(private val job: Job? = null) {

    /**
     * Cancel current coroutine job.
     */
    fun cancel() {
        // Does nothing when the canceller was built without a job.
        job?.cancel()
    }

    /**
     * Cancel the job with the given cause.
     */
    fun cancel(throwable: Throwable) {
        // A cause that is not a CancellationException casts to null, which cancels with the
        // default cause.
        job?.cancel(throwable as? CancellationException)
    }

    /**
     * Cancel the job with the given reason.
     */
    fun cancelWithReason(reason: String) {
        job?.cancel(CancellationException(reason))
    }

}
