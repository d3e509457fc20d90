package com.yy.base.taskexecutor

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs [heavyFunction] off the main thread, then hands its result to [onResponse] or its failure
 * to [onError], both on the main thread unless other contexts are set.
 */
class CoroutinesTask<T>(private val heavyFunction: (CoroutineScope) -> T) {

    private var onError: ((Throwable) -> Unit)? = null
    private var onResponse: ((T) -> Unit)? = null
    private var taskContext: CoroutineContext = BG
    private var responseContext: CoroutineContext = UI
    private var errorContext: CoroutineContext = UI

    fun onError(onError: (Throwable) -> Unit): CoroutinesTask<T> {
        this.onError = onError
        return this
    }

    fun onResponse(onResponse: (T) -> Unit): CoroutinesTask<T> {
        this.onResponse = onResponse
        return this
    }

    fun runOn(context: CoroutineContext): CoroutinesTask<T> {
        taskContext = context
        return this
    }

    fun responseOn(context: CoroutineContext): CoroutinesTask<T> {
        responseContext = context
        return this
    }

    fun errorOn(context: CoroutineContext): CoroutinesTask<T> {
        errorContext = context
        return this
    }

    fun run(): CoroutinesJob = runDelay(0)

    /**
     * Starts the task after [delayMillis]. Cancelling the returned job drops the task and any
     * callback that has not run yet.
     */
    fun runDelay(delayMillis: Long): CoroutinesJob {
        val job: Job = GlobalScope.launch(taskContext) {
            if (delayMillis > 0) {
                delay(delayMillis)
            }
            try {
                val result = heavyFunction(this)
                onResponse?.let { callback -> launch(responseContext) { callback(result) } }
            } catch (e: Exception) {
                // Without an error callback the failure is rethrown on the main thread.
                val callback = onError
                if (callback != null) {
                    launch(errorContext) { callback(e) }
                } else {
                    launch(UI) { throw e }
                }
            }
        }
        return CoroutinesJob(job)
    }

    companion object {
        /** The main thread. */
        @JvmField
        val UI: CoroutineDispatcher = Dispatchers.Main

        /** The background pool. */
        @JvmField
        val BG: CoroutineDispatcher = Dispatchers.IO
    }
}
