/*
 * Runs a suspending block under a time limit and returns its result. If the limit expires, it
 * marks the block's TimeoutJudge, calls the timeout callback and returns null. Timeouts only
 * forwards to this function.
 */
package com.yy.middleware.ad.util.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

/**
 * 如果发生超时，会标记[TimeoutJudge]并调用[onTimeout]，然后返回null。正常执行则会返回block的结果。
 */
suspend fun <T> runWithTimeout(timeMillis: Long, onTimeout: () -> Unit , block: suspend  CoroutineScope.(TimeoutJudge)-> T): T? {
    val timeoutJudge = TimeoutJudge()
    try {
        return withTimeout(timeMillis) {
            block(timeoutJudge)
        }
    } catch (e: TimeoutCancellationException) {
        timeoutJudge.isTimedOut = true
        onTimeout()
    }
    return null
}

object Timeouts {
    suspend fun <T> runWithTimeout(timeMillis: Long, onNoResponseTimeout: () -> Unit, block: suspend CoroutineScope.(TimeoutJudge) -> T): T? =
        com.yy.middleware.ad.util.coroutines.runWithTimeout(timeMillis, onNoResponseTimeout, block)
}
