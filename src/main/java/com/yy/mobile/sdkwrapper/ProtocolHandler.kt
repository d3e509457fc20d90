/*
 * Creates one HandlerThread on the first access of mH, starts it, and returns that same thread on
 * every later access.
 */
package com.yy.mobile.sdkwrapper

import android.os.HandlerThread

object ProtocolHandler {

    private const val tag = "YYProtocolHandler"

    val mH : HandlerThread by lazy {
        HandlerThread(tag).apply {
            start()
        }
    }
}
