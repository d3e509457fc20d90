package com.yy.base.taskexecutor

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * Coroutine dispatchers of the app: the main thread, the shared background pool and the IO pool.
 */
object TaskDispatchers {
    @JvmField
    val main: CoroutineDispatcher = Dispatchers.Main

    /** Runs on the same pool as [YYTaskExecutor]. */
    @JvmField
    val executor: CoroutineDispatcher = java.util.concurrent.Executor { YYTaskExecutor.execute(it) }.asCoroutineDispatcher()

    @JvmField
    val background: CoroutineDispatcher = Dispatchers.IO
}

/**
 * Dispatchers for UI work ([main]) and general background work ([dispatcher]).
 */
object AppDispatchers {
    @JvmField
    val main: CoroutineDispatcher = Dispatchers.Main

    @JvmField
    val dispatcher: CoroutineDispatcher = Dispatchers.Default
}
