package com.yy.mobile.sdkwrapper.yylive.utils

import android.os.Handler
import android.os.Looper

/**
 * Runs code on the UI (main) thread.
 */
object UiThreadUtil {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /** Posts block to the UI thread. */
    @JvmStatic
    fun runOnUiThread(block: () -> Any?) {
        handler.post { block() }
    }

    /** Runs block now when on the UI thread, else posts it there. */
    @JvmStatic
    fun callSafeFromUi(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            handler.post { block() }
        }
    }
}
