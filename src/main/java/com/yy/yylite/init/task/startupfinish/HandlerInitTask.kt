/*
 * Base for init tasks that run work on their own thread. The thread, named after the task, and its
 * Handler are created on first use of handler. quitLooperDelayed stops that thread 15 seconds
 * later.
 */
package com.yy.yylite.init.task.startupfinish

import android.os.Handler
import android.os.HandlerThread
import com.yy.yylite.init.task.InitTask

abstract class HandlerInitTask<T> : InitTask<T>() {

    private val handlerLazy = lazy {
        HandlerThread(getTaskName()).apply {
            start()
        }.run {
            Handler(looper)
        }
    }

    val handler: Handler
        get() {
            return defaultHandler
        }

    private val defaultHandler
        get() = handlerLazy.value

    protected fun quitLooperDelayed() {
        // The quit is posted to the same handler, so work already queued before it still runs.
        handler.postDelayed({
            handler.looper?.quit()
        }, 15 * 1000)
    }
}
