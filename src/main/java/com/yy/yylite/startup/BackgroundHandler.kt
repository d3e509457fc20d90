/*
 * Gives one shared Handler on its own background thread, which is created and started the first
 * time bgHandler is read.
 */
package com.yy.yylite.startup

import android.os.Handler
import android.os.HandlerThread

object BackgroundHandler {
    val bgHandler: Handler by lazy {
        val handlerThread = HandlerThread("StartUpHandler")
        handlerThread.start()
        Handler(handlerThread.looper)
    }
}
