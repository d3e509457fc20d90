/*
 * Fetches a share title and description by sending a request protocol and waiting up to 3000 ms
 * for a matching response, then fills the "${title}" and "${nickname}" placeholders in the result.
 * Subclasses supply the response class, the rule that pairs a response with its request, and the
 * conversion into ShareConfigEntity. getShareConfig registers one callback through sendEntRequest,
 * suspends until a matching onReceive or onError resumes it or the timeout cancels it, then
 * unregisters that callback and rewrites the text of any entity it got.
 */
package com.yy.yylite.share.viewmodel

import com.yy.appbase.service.IYYProtocolCallBack
import com.yy.appbase.ui.widget.ShareConfigEntity
import com.yy.base.logger.KLog
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvvm.YYViewModel
import com.yy.router.RouterServiceManager
import com.yy.yyprotocol.base.EntError
import com.yy.yyprotocol.base.protos.IEntProtocol
import com.yy.yyprotocol.base.v2.EntContextV2
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

/**
 * mResponseClass is only used by matchesResponse to filter incoming protocols, while registration
 * and unregistration use getResponseClass().
 */
abstract class AbsShareConfigViewModel<REQ : IEntProtocol, RESP : IEntProtocol>(private val mResponseClass: Class<RESP>, baseEnv: BaseEnv)

    : YYViewModel(baseEnv) {

    companion object {
        private const val TAG = "AbsShareConfigViewModel"
        /**
         * The dollar sign is escaped so the constant holds the literal text ${title} rather than a
         * Kotlin template.
         */
        private const val TITLE_PLACEHOLDER = "\${title}"
        private const val NICKNAME_PLACEHOLDER = "\${nickname}"
    }


    /**
     * The same callback is registered for both the response class and the request's own class
     * before the send, so it is in place when the request goes out.
     */
    private fun sendEntRequest(protocol: IEntProtocol, back: IYYProtocolCallBack) {
        val respClazz = getResponseClass()
        KLog.i(TAG) { "send $protocol,resp $respClazz" }

        // The !! throws if the protocol service is null, and the exception leaves getShareConfig.
        val yyProtocolService = RouterServiceManager.yyProtocolService!!
        yyProtocolService.registerBroadcast(respClazz, back)
        yyProtocolService.registerBroadcast(protocol.javaClass, back)
        yyProtocolService.yyProtocolCore.send(protocol)
    }


    /**
     * Null and protocols of other classes give false, so a request-class broadcast delivered to
     * the callback is ignored; only mResponseClass instances reach the subclass's match.
     */
    private fun matchesResponse(protocol: IEntProtocol?, request: REQ): Boolean {
        if (mResponseClass.isInstance(protocol)) {
            return (protocol as RESP).match(request)
        }
        return false
    }

    protected abstract fun RESP.transformRspToShareConfig(): ShareConfigEntity?

    protected abstract fun getResponseClass(): Class<RESP>

    protected abstract fun RESP.match(request: REQ): Boolean


    protected suspend fun getShareConfig(request: REQ, title: String, nickname: String): ShareConfigEntity? {
        var back: IYYProtocolCallBack? = null
        // On timeout withTimeoutOrNull cancels the suspended continuation and yields null, so a
        // late reply is dropped by the callbacks' guards.
        val result = withTimeoutOrNull(3000) {
            suspendCancellableCoroutine<ShareConfigEntity?> { continuation ->
                sendEntRequest(request, object : IYYProtocolCallBack {
                    override fun onError(entProtocol: IEntProtocol?, error: EntError?) {
                        // The guard lets only the first matching callback resume; a second resume
                        // of the same continuation would throw IllegalStateException.
                        if (!continuation.isCancelled && continuation.isActive && matchesResponse(entProtocol, request)) {
                            KLog.i(TAG) { "onError result=${entProtocol}, ${continuation.isActive}" }

                            continuation.resume(null)
                        }
                    }

                    override fun onReceive(entProtocol: IEntProtocol?) {
                        if (!continuation.isCancelled && continuation.isActive && matchesResponse(entProtocol, request)) {
                            KLog.i(TAG) { "onReceive result=${entProtocol}, ${continuation.isActive}" }

                            // A response the subclass cannot convert resumes with null, the same
                            // as an error or a timeout.
                            var entity = entProtocol?.let { (it as RESP).transformRspToShareConfig() }
                            continuation.resume(entity)
                        }
                    }

                    override fun onReceiveWithContext(protocol: IEntProtocol?, entContextV2: EntContextV2?) {}

                }.also { back = it })
            }
        }
        // Answered or timed out, the request's callback is taken off both classes it was registered for.
        back?.let {
            RouterServiceManager.yyProtocolService?.unRegisterBroadcast(getResponseClass(), it)
            RouterServiceManager.yyProtocolService?.unRegisterBroadcast(request.javaClass, it)
        }

        // The entity is changed in place, and only when one arrived.
        result?.let {
            applyKeywords(it, title, nickname)
        }
        return result
    }

    private fun applyKeywords(entity: ShareConfigEntity, title: String, nickname: String) {
        entity.shareTitle = replaceKeywords(entity.shareTitle, title, nickname)
        entity.shareDesc = replaceKeywords(entity.shareDesc, title, nickname)
    }

    /**
     * Title is replaced before nickname, e.g. "${nickname}: ${title}" with title "Chess" and
     * nickname "Ann" becomes "Ann: Chess".
     */
    private fun replaceKeywords(str: String, title: String, nickname: String): String {
        KLog.i(TAG) { "replaceKeywords,str=$str" }
        return str.replace(TITLE_PLACEHOLDER, title)
                .replace(NICKNAME_PLACEHOLDER, nickname).also {
                    KLog.i(TAG) { "replaceKeywords,result=$it" }
                }
    }

}
