/*
 * Sends a protocol request through the router's protocol service and suspends until a matching
 * reply or error arrives, retrying when an attempt times out. sendProtocol runs up to tryTimes
 * attempts, each one a five-second timeout around sendOnce. sendOnce registers a ProtocolCallback
 * under the response class, under the request class and as a general listener, then sends the
 * request. The callback resumes the attempt on the first matching reply or error and removes its
 * registrations; cancellation removes them as well. The first non-null result ends the loop, and
 * when every attempt times out the method returns null.
 */
package com.yy.yylite.app

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.appbase.service.IYYLIteProtocolCoreService
import com.yy.appbase.service.IYYProtocolCallBack
import com.yy.appbase.service.Resp
import com.yy.base.logger.KLog
import com.yy.router.RouterServiceManager
import com.yy.yyprotocol.base.EntError
import com.yy.yyprotocol.base.protos.IEntProtocol
import com.yy.yyprotocol.base.v2.EntContextV2
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

@Route(path = "/app/YYLiteProtocolService")
class YYLiteProtocolCoreService : IYYLIteProtocolCoreService {

    companion object {
        private const val LOG_TAG = "YYLiteNetworkCore"

        /**
         * Used when tryTimes is null, and always by the two-argument overload.
         */
        private const val DEFAULT_TRY_TIMES = 3
    }

    override fun init(context: Context?) {
        // do nothing
    }

    override suspend fun <T> sendProtocol(
            entProtocolReq: IEntProtocol,
            entProtocolResp: Class<out IEntProtocol>?,
            tryTimes: Int?
    ): Resp<T>? {
        // With a null tryTimes there are 3 attempts of at most 5 s each, so about 15 s pass before
        // null is returned; a tryTimes of 0 or less skips the loop and returns null at once.
        val times = tryTimes ?: DEFAULT_TRY_TIMES
        for (i in 0 until times) {
            KLog.i(LOG_TAG) { "repeat times:%s".format(i) }
            // On timeout the attempt is cancelled, which runs sendOnce's cancellation cleanup, and
            // the result is null, so the loop moves on to the next attempt.
            val result: Resp<out Any>? = withTimeoutOrNull(5 * 1000L) {
                sendOnce(i, entProtocolReq, entProtocolResp)
            }
            KLog.i(LOG_TAG) { "result:%s".format(result) }
            // Any non-null result ends the retries, so an error reply (code -1) is returned as it
            // is and not retried.
            result?.let { return result as? Resp<T> }
        }
        return null
    }

    override suspend fun <T> sendProtocol(
            entProtocolReq: IEntProtocol,
            entProtocolResp: Class<out IEntProtocol>?
    ): Resp<T>? {
        return sendProtocol(entProtocolReq, entProtocolResp, DEFAULT_TRY_TIMES)
    }

    /**
     * Links one attempt's broadcast listener to that attempt's continuation.
     */
    class ProtocolCallback(
            val continuation: CancellableContinuation<Resp<out Any>?>,
            val service: YYLiteProtocolCoreService,
            val times: Int,
            val protocol: IEntProtocol,
            val clazz: Class<out IEntProtocol>?
    ) :
            IYYProtocolCallBack {
        override fun onError(entProtocol: IEntProtocol?, error: EntError?) {
            KLog.e(LOG_TAG) { "send onError:entProtocol=%s,error=%s".format(entProtocol, error) }
            // The same callback is registered several ways and may see the same protocol more than
            // once, so this check keeps it from resuming a continuation that has already resumed
            // or been cancelled.
            if (!continuation.isActive) return
            // The general listener receives every protocol, so unrelated traffic is ignored here.
            if (!service.matchesResponse(protocol, clazz, entProtocol)) return

            continuation.resume(Resp<Any>(-1, protocol, null, error))

            service.unRegisterBroadcast(clazz, this)
            service.unRegisterBroadcast(protocol::class.java, this)
            RouterServiceManager.getYYProtocolService()?.also {
                it.unRegisterBroadcast(this)
            }
        }

        override fun onReceive(entProtocol: IEntProtocol?) {
            KLog.d(LOG_TAG) { "onReceive:entProtocol=%s".format(entProtocol) }
            if (!continuation.isActive) return
            if (!service.matchesResponse(protocol, clazz, entProtocol)) return


            try {
                continuation.resume(Resp<Any>(0, protocol, entProtocol))
                KLog.i(LOG_TAG) { "onReceive return success" }
            } catch (e: Exception) {
                KLog.i(LOG_TAG) { "onReceive return exception" }
                continuation.resume(Resp<Any>(-1, protocol, null, EntError(e.message)))
            }

            // Undoes all three registrations that sendOnce made, once the attempt has been
            // resolved.
            service.unRegisterBroadcast(clazz, this)
            service.unRegisterBroadcast(protocol::class.java, this)
            RouterServiceManager.getYYProtocolService()?.also {
                it.unRegisterBroadcast(this)
            }
        }

        /**
         * Context-carrying deliveries are ignored, so they never complete an attempt.
         */
        override fun onReceiveWithContext(
                protocol: IEntProtocol?,
                entContext: EntContextV2?
        ) = Unit
    }

    /**
     * A response matches when its maxType and minType equal the request's, or when it is an
     * instance of the expected response class.
     */
    private fun matchesResponse(
            protocol: IEntProtocol,
            clazz: Class<out IEntProtocol>? = null,
            response: IEntProtocol?
    ): Boolean =
            (response?.maxType == protocol.maxType && response?.minType == protocol.minType)
                    || (clazz?.isInstance(response) == true)

    private suspend fun sendOnce(
            times: Int,
            protocol: IEntProtocol,
            clazz: Class<out IEntProtocol>? = null
    ): Resp<out Any>? = suspendCancellableCoroutine { continuation ->

        // A response callback is registered for each attempt
        run {
            val callback = ProtocolCallback(continuation, this, times, protocol, clazz)
            // This handler is installed before any registration, so a timeout at any point still
            // removes the callback.
            continuation.invokeOnCancellation {
                unRegisterBroadcast(clazz, callback)
                unRegisterBroadcast(protocol::class.java, callback)
                RouterServiceManager.getYYProtocolService()?.also {
                    it.unRegisterBroadcast(callback)
                }
            }
            registerBroadcast(clazz, callback)
            registerBroadcast(protocol::class.java, callback)
            RouterServiceManager.getYYProtocolService()?.also {
                it.registerBroadcast(callback)
            }
            KLog.d(LOG_TAG) { "send registerBroadcast success" }
        }

        KLog.d(LOG_TAG) { "send entProtocolReq=%s".format(protocol) }
        // With no protocol service nothing is sent, and the attempt waits until its timeout.
        RouterServiceManager.getYYProtocolService()?.also {
            it.getYYProtocolCore()?.send(protocol)
        }
    }

    /**
     * The class-keyed registration happens only when clazz is non-null. Each call also registers
     * the callback as a general listener, so sendOnce adds it in that role more than once.
     */
    override fun registerBroadcast(
            clazz: Class<out IEntProtocol>?,
            callback: IYYProtocolCallBack?
    ) {
        clazz?.let {
            RouterServiceManager.getYYProtocolService()?.also {
                it.registerBroadcast(clazz, callback)
            }
        }
        callback?.let {
            RouterServiceManager.getYYProtocolService()?.also {
                it.registerBroadcast(callback)
            }
        }
    }

    override fun unRegisterBroadcast(
            clazz: Class<out IEntProtocol>?,
            callback: IYYProtocolCallBack?
    ) {
        clazz?.let {
            RouterServiceManager.getYYProtocolService()?.also {
                it.unRegisterBroadcast(clazz, callback)
            }
        }
        callback?.let {
            RouterServiceManager.getYYProtocolService()?.also {
                it.unRegisterBroadcast(callback)
            }
        }
    }

}
