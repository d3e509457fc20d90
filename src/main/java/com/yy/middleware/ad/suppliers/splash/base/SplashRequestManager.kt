/*
 * Runs a single 7-second request timeout on the main looper. startTimeOut clears the flag and
 * re-posts one shared runnable, which sets timedOut and calls onResult(true) when it fires, and
 * cancelTimeOut removes it.
 */
package com.yy.middleware.ad.suppliers.splash.base

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.yy.middleware.ad.util.log.DelegatingLogger

/**
 * Schedules a request timeout on the main looper and reports it through [onResult].
 */
class SplashRequestManager(
    private val onResult: (Boolean) -> Unit,
) {

    private var handler: Handler? = null
    private var timedOut = false

    companion object {
        private const val TAG = "SplashRequestManager"
        private const val TIMEOUT_MS = 7_000L
    }

    private val timeOutRunnable = Runnable {
        // fire when the timeout expires
        timedOut = true
        onResult.invoke(true)
    }

    fun hasTimedOut(): Boolean = timedOut

    fun startTimeOut(group: ViewGroup?) {
        DelegatingLogger.instance.debug(TAG) {
            "startRequestTimeOutTask timeOutHandler=$handler"
        }
        // A handler is created only when group is non-null; without one nothing is posted and no
        // timeout fires.
        if (handler == null && group != null) {
            handler = Handler(Looper.getMainLooper())
        }
        timedOut = false
        // Removing before posting keeps at most one timeout pending and restarts the 7000 ms
        // window.
        handler?.removeCallbacks(timeOutRunnable)
        handler?.postDelayed(timeOutRunnable, TIMEOUT_MS)
        DelegatingLogger.instance.debug(TAG) {
            "startRequestTimeOutTask timeOutHandler=$handler postDelayed"
        }
    }

    fun cancelTimeOut() {
        if (handler != null) {
            timedOut = false
            DelegatingLogger.instance.debug(TAG) { "removeRequestTimeOutTask" }
            handler?.removeCallbacks(timeOutRunnable)
            // Dropping the handler means the next start again needs a non-null group.
            handler = null
        }
    }
}
