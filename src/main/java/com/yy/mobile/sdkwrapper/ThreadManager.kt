package com.yy.mobile.sdkwrapper

import android.os.HandlerThread

/**
 * The thread the protocol handlers run on.
 */
object ThreadManager {
    val handlerThread: HandlerThread
        get() = ProtocolHandler.mH
}
