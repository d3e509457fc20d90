/*
 * Runs a function in a coroutine and delivers its result or failure to callbacks, each on a
 * context the caller picks. The caller chains setters to choose callbacks and contexts, then calls
 * start or startWithDelay, which launches on GlobalScope with the task context, waits, runs the
 * function, and posts the outcome to a child coroutine. The launched coroutine reads the callback
 * and context fields only after its delay, so configure before starting. If no error callback is
 * set, the exception is rethrown inside a coroutine on the main dispatcher.
 */
package tv.athena.util.taskexecutor

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Coroutine task executor client.
 */
class CoroutineTask<T>
constructor(private val heavyFunction: (coroutineScope: CoroutineScope) -> T) {

    private var onError: ((error: Throwable) -> Unit)? = null

    private var onResponse: ((response: T) -> Unit)? = null

    private var errorContext: CoroutineContext = mainDispatcher

    private var resposeContext: CoroutineContext = mainDispatcher

    /**
     * By default the heavy function runs on the background pool unless withTaskContext is called.
     */
    private var taskContext: CoroutineContext = defaultDispatcher

    /**
     * Define what thread to execute the [onError] callback.
     */
    fun withErrorContext(contextType: CoroutineContext): CoroutineTask<T> {
        errorContext = contextType
        return this
    }

    /**
     * Define what thread to execute the [onResponse] callback.
     */
    fun withResponseContext(contextType: CoroutineContext): CoroutineTask<T> {
        resposeContext = contextType
        return this
    }

    /**
     * Define what thread to execute the [heavyFunction].
     */
    fun withTaskContext(contextType: CoroutineContext): CoroutineTask<T> {
        taskContext = contextType
        return this
    }

    /**
     * Set the error callback.
     */
    fun onError(onError: (error: Throwable) -> Unit): CoroutineTask<T> {
        this.onError = onError
        return this
    }

    fun onResponse(onResponse: (response: T) -> Unit): CoroutineTask<T> {
        this.onResponse = onResponse
        return this
    }

    /**
     * Start concurrent task.
     */
    fun start(): TaskCanceller? {
        return startWithDelay(0)
    }

    /**
     * Start concurrent task after the specified time delay.
     */
    fun startWithDelay(time: Long): TaskCanceller? {
        var job: Job? = null
        try {
            job = GlobalScope.launch(taskContext) {
                // If the job was cancelled before it was dispatched, the function never runs and
                // neither callback fires.
                if(!isActive) {
                    return@launch
                }

                // The delay sits outside the try block, so cancelling during the wait ends the
                // coroutine without calling onError. start passes 0.
                delay(time)
                try {
                    val response = heavyFunction(this)
                    onResponse?.let {
                        // Launched in the task coroutine's own scope, so it is a child job, and
                        // cancelling the returned canceller also cancels a pending callback.
                        launch(resposeContext) {
                            it(response)
                        }
                    }
                } catch (e: Exception) {
                    val job = onError?.let {
                        launch(errorContext) {
                            it(e)
                        }
                    }
                    // With no onError set, the exception is rethrown on the main dispatcher, so it
                    // escapes as uncaught rather than being silently dropped.
                    job ?: launch(mainDispatcher) {
                        throw e
                    }
                }
            }
        } catch (e: Exception) {
            // This catch handles failures from launch itself, not from the function, and applies
            // the same onError-or-rethrow rule.
            val job = onError?.let {
                GlobalScope.launch(errorContext) {
                    it(e)
                }
            }
            job ?: GlobalScope.launch(mainDispatcher) {
                throw e
            }
        }
        // job stays null if launch threw, and TaskCanceller then treats cancel as a no-op.
        return TaskCanceller(job)
    }

    companion object {

        @JvmField
        val mainDispatcher: CoroutineContext = Dispatchers.Main

        @JvmField
        val defaultDispatcher: CoroutineContext = Dispatchers.Default
    }
}
