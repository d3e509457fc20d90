/*
 * Reports a video share to the server and turns the reply into a ShareSuccessInfo for the caller.
 * requestShare stores the callback, registers a broadcast listener for the response type, then
 * sends the request. The listener unregisters itself and clears the callback on the first matching
 * response or error, so each request is answered at most once. Errors come back through the same
 * callback as a failed status with zero gold.
 */
package com.yy.yylite.asyncvideo.business.task.share

import com.yy.appbase.service.IYYProtocolCallBack
import com.yy.base.logger.KLog
import com.yy.base.share.SharePlatform
import com.yy.ent.mobile.task.common.domain.lite.shortvideo.nano.VideoShareCallBack
import com.yy.router.RouterServiceManager
import com.yy.yyprotocol.base.EntError
import com.yy.yyprotocol.base.protos.IEntProtocol
import com.yy.yyprotocol.base.v2.EntContextV2

class ShareSuccess {
    class Repository {
        companion object {
            const val SHARE_TYPE_FIRST = 1
            const val SHARE_TYPE_SECOND = 2
            const val STATUS_FAILED = 0
            const val STATUS_SUCCESS = 1
            const val STATUS_DUPLICATE = 2

            private const val TAG = "ShareVideoSuccessRepository"
        }

        /**
         * Only the latest caller is kept. A second requestShare made before a reply replaces the
         * earlier callback, so only the newer caller hears the result.
         */
        private var callback: Callback2? = null

        /**
         * Stored in one field so the same instance can be passed to both registerBroadcast and
         * unRegisterBroadcast.
         */
        private val protocolCallback = object : IYYProtocolCallBack {
            override fun onReceive(entProtocol: IEntProtocol?) {
                // Other protocol types are ignored and leave the listener registered. A first
                // value of 1 becomes isFirst true, and any other value becomes false.
                if (entProtocol is VideoShareCallBack.VideoShareCallBackResp) {
                    RouterServiceManager.getYYProtocolService()?.unRegisterBroadcast(this)
                    val resp = ShareSuccessInfo(
                        gold = entProtocol.gold,
                        status = entProtocol.status,
                        isFirst = entProtocol.first == 1
                    )
                    KLog.i(TAG) { resp.toString() }
                    callback?.onShareSuccess(resp)
                    callback = null
                }
            }

            override fun onReceiveWithContext(entProtocol: IEntProtocol?, contextV2: EntContextV2?) {

            }

            // Handles only errors tied to the response type. They are reported as STATUS_FAILED
            // with zero gold, so callers need just the one callback method.
            override fun onError(entProtocol: IEntProtocol?, error: EntError?) {
                if (entProtocol is VideoShareCallBack.VideoShareCallBackResp) {
                    KLog.e(TAG) { "[onError] error = $error" }
                    RouterServiceManager.getYYProtocolService()?.unRegisterBroadcast(this)
                    callback?.onShareSuccess(ShareSuccessInfo(gold = 0, status = STATUS_FAILED, isFirst = false))
                    callback = null
                }
            }

        }

        fun requestShare(shareType: Int, platform: SharePlatform, cb: Callback2) {
            // The callback and listener are set up before the request goes out, so a quick reply
            // is not missed.
            callback = cb

            RouterServiceManager.getYYProtocolService()?.registerBroadcast(
                VideoShareCallBack.VideoShareCallBackResp::class.java,
                protocolCallback
            )

            val reqContent = VideoShareCallBack.VideoShareCallBackReq().apply {
                this.shareType = shareType
                this.fromSource = mapPlatform(platform)
            }
            KLog.i(TAG) { "share request parameter: type:${reqContent.shareType}, source:${reqContent.fromSource}" }
            RouterServiceManager.getYYProtocolService()?.yyProtocolCore?.send(reqContent)
        }

        data class ShareSuccessInfo(var gold: Int, var status: Int, var isFirst: Boolean)

        interface Callback2 {
            fun onShareSuccess(info: ShareSuccessInfo)
        }

        /**
         * Turns the platform into the fromSource code for the request. Any platform not listed
         * falls to the else branch.
         */
        private fun mapPlatform(platform: SharePlatform): String {
            return when (platform) {
                SharePlatform.Wechat -> "wx"
                SharePlatform.WechatMoments -> "pyq"
                SharePlatform.QQ -> "qq"
                SharePlatform.QZone -> "qqzone"
                SharePlatform.Sina_Weibo -> "sinawb"
                else -> ""
            }
        }

    }
}
