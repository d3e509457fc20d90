/*
 * Asks Small for a plugin update and keeps retrying on a background coroutine until a request
 * reports success. requestUpdate runs the retry loop, and doRequestUpdate turns the PluginConfig
 * callback into a suspending Boolean result. Between attempts the wait grows with each retry, and
 * a retry only goes ahead once the network is reported available.
 */
package com.yy.yylite.plugin

import com.yy.android.small.Small
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.utils.network.NetworkUtils
import com.yy.small.pluginmanager.PluginConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class SmallUpdater {

    private val mScope: CoroutineScope = CoroutineScope(SupervisorJob())

    fun requestUpdate() {
        KLog.i(TAG) { "request plugin update" }
        mScope.launch {
            var retryCount: Int = 0
            var success: Boolean = doRequestUpdate()
            while (!success) {
                retryCount++
                val millis: Long = retryCount * 5000L
                KLog.i(TAG) { "retry in $millis millis" }
                delay(millis)
                // Wait for the network before retrying the update request
                while (!NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
                    // The network poll interval uses the same retry count, so on the second retry
                    // it is 16000 ms between checks.
                    val waitMillis: Long = retryCount * 8000L
                    KLog.i(TAG) { "network unavailable, retry in $waitMillis millis" }
                    delay(waitMillis)
                }
                success = doRequestUpdate()
            }
        }
    }

    /**
     * The coroutine suspends until onFinish fires, and the success flag from that callback becomes
     * the return value.
     */
    private suspend fun doRequestUpdate(): Boolean = suspendCancellableCoroutine { continuation ->
        KLog.i(TAG) { "do request plugin update" }
        Small.addUpdatePluginsRequest(3, object : PluginConfig {
            override fun onFinish(isSuccess: Boolean) {
                KLog.i(TAG) { "do request plugin update finished: $isSuccess" }
                continuation.resume(isSuccess)
            }
        })
    }

    companion object {
        private const val TAG = "SmallInitializer"
    }
}
