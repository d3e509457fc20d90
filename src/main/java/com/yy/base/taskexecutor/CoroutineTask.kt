package com.yy.base.taskexecutor

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs [block] once in the given context (the background pool unless [runOn] says otherwise),
 * now or after a delay. Cancelling the returned job drops a run that has not started.
 */
class CoroutineTask(private val block: () -> Unit) {
    private var context: CoroutineContext = BG

    fun runOn(context: CoroutineContext): CoroutineTask {
        this.context = context
        return this
    }

    fun start(): CoroutinesJob = startDelayed(0)

    fun startDelayed(delayMillis: Long): CoroutinesJob {
        val job = GlobalScope.launch(context) {
            if (delayMillis > 0) {
                delay(delayMillis)
            }
            block()
        }
        return CoroutinesJob(job)
    }

    companion object {
        @JvmField
        val UI: CoroutineDispatcher = Dispatchers.Main

        @JvmField
        val BG: CoroutineDispatcher = Dispatchers.IO
    }
}
