/*
 * Adapts the api layer's LegacyTaskExecutor to YYTaskExecutor. execute, executeOnIo and
 * executeOnDefault all make the same pool call, so they differ only in name. The UI variants post
 * to the main thread. Every method drops a null runnable without doing anything.
 */
package com.yy.yylite.api.impl

import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.lite.api.service.LegacyTaskExecutor

/**
 * The api layer's task executor: YYTaskExecutor's pool and main thread. A null runnable is ignored.
 */
@Suppress("DEPRECATION")
class LegacyTaskExecutorImpl : LegacyTaskExecutor {
    override fun execute(runnable: Runnable?) {
        runnable?.let { YYTaskExecutor.execute(it) }
    }

    override fun executeDelayed(runnable: Runnable?, delay: Long) {
        runnable?.let { YYTaskExecutor.execute(it, delay) }
    }

    override fun executeOnIo(runnable: Runnable?) {
        runnable?.let { YYTaskExecutor.execute(it) }
    }

    override fun executeOnUi(runnable: Runnable?) {
        runnable?.let { YYTaskExecutor.postToMainThread(it) }
    }

    override fun executeOnDefault(runnable: Runnable?) {
        runnable?.let { YYTaskExecutor.execute(it) }
    }

    override fun executeOnUiDelayed(runnable: Runnable?, delay: Long) {
        runnable?.let { YYTaskExecutor.postToMainThread(it, delay) }
    }

    override fun removeCallbacks(runnable: Runnable?) {
        // The caller does not say where the runnable was posted, so it is removed both from the
        // pool's tasks and from the main thread's queue.
        runnable ?: return
        YYTaskExecutor.removeTask(runnable)
        YYTaskExecutor.removeRunnableFromMainThread(runnable)
    }

    override fun isShutdown(): Boolean {
        return YYTaskExecutor.getThreadPool().isShutdown
    }
}
