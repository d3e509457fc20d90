package com.yy.middleware.ad.kinds.game.work

import com.yy.middleware.ad.kinds.game.InComeGameResult
import com.yy.middleware.ad.util.log.DelegatingLogger
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

abstract class GameWork {


    abstract fun executeWorking(continuation: CancellableContinuation<InComeGameResult>)


    abstract fun finishWork(result: InComeGameResult?)

    abstract val name: String

    abstract val timeOut: Long


    open suspend fun runResult(): InComeGameResult? {
        // A negative timeOut waits without limit; otherwise null is returned on timeout
        val result = try {
            withTimeOut {
                // executeWorking must resume this continuation exactly once. On timeout it is
                // cancelled instead.
                suspendCancellableCoroutine<InComeGameResult> {
                    executeWorking(it)
                }
            }
        } catch (e: CancellationException) {
            finishWork(null)
            throw e
        }
        DelegatingLogger.instance.debug("game_api_sdk") { "[$name] get the result=$result  " }
        // This also runs on timeout, with null. When the caller's coroutine is cancelled,
        // finishWork(null) runs above before the cancellation is rethrown.
        finishWork(result)
        return result
    }

    private suspend fun <T> withTimeOut(block: suspend CoroutineScope.() -> T): T? {
        return if (timeOut < 0) {
            coroutineScope(block)
        } else {
            withTimeoutOrNull(timeOut, block)
        }
    }
}
