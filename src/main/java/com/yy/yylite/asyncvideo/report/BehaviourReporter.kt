/*
 * Sends share and watch reports for short videos through the YY protocol service and logs the
 * server's replies. The object registers itself for both reply broadcasts when first touched. Each
 * report call builds a request and sends it through the service's protocol core, dropping it
 * without notice when the service or core is missing.
 */
package com.yy.yylite.asyncvideo.report

import com.yy.appbase.service.IYYProtocolCallBack
import com.yy.appbase.service.IYYProtocolService
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.utils.network.NetworkUtils
import com.yy.lite.bizapiwrapper.appbase.privacy.SensitiveInfo
import com.yy.router.RouterServiceManager
import com.yy.yylite.asyncvideo.protocol.AddshenquWatchRecordReq
import com.yy.yylite.asyncvideo.protocol.AddshenquWatchRecordRsp
import com.yy.yyprotocol.base.EntError
import com.yy.yyprotocol.base.protos.IEntProtocol
import com.yy.yyprotocol.base.v2.EntContextV2

object BehaviourReporter : IYYProtocolCallBack {

    /**
     * Kotlin's lazy keeps whatever the first call returns, including null, so a service missing at
     * first access stays missing for this object's lifetime.
     */
    private val yypServiceLazy = lazy {
        RouterServiceManager.getYYProtocolService()
    }

    /**
     * Runs once on first access to the object, so registration comes before the first report is
     * sent; with no service, nothing is registered.
     */
    init {
        BehaviourReporter.run {
            getProtocolService()?.registerBroadcast(PAddShenquShareRsp::class.java, this@BehaviourReporter)
            getProtocolService()?.registerBroadcast(AddshenquWatchRecordRsp::class.java, this@BehaviourReporter)
        }
    }

    override fun onReceive(entProtocol: IEntProtocol?) {
        when (entProtocol) {
            is PAddShenquShareRsp -> {
                KLog.i(ReportLogTags.TAG) { "[onReceive] entProtocol.result = ${entProtocol.result}" }
            }
            is AddshenquWatchRecordRsp -> {
                KLog.i(ReportLogTags.TAG) { "[onReceive] entProtocol.result = ${entProtocol.result}" }
            }
        }

    }

    override fun onReceiveWithContext(entProtocol: IEntProtocol?, contextV2: EntContextV2?) {

    }

    override fun onError(entProtocol: IEntProtocol?, error: EntError?) {

    }

    fun shareVideo(pid: Long) {
        KLog.i(ReportLogTags.TAG) { "[shareAVideo] pid = $pid" }
        getProtocolService()?.let {
            val func = it.yyProtocolCore
            if (func != null) {
                val req = PAddShenquShareReq()
                req.resId = pid
                func.send(req)
            }
        }
    }

    fun watchVideo(pid: Long) {
        KLog.i(ReportLogTags.TAG) { "[WatchAVideo] pid = $pid" }
        getProtocolService()?.let {
            val func = it.yyProtocolCore
            if (func != null) {
                // The watch record carries the device IMEI and Wi-Fi MAC address along with the
                // video id.
                val imei = SensitiveInfo.imei
                val macAddr = NetworkUtils.getWifiMacAddr(RuntimeContext.sApplicationContext)
                func.send(AddshenquWatchRecordReq(pid, imei, macAddr))
            }

        }
    }

    private fun getProtocolService(): IYYProtocolService? {
        return yypServiceLazy.value
    }

}
