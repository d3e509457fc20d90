/*
 * Times requests by uri and reports their outcomes as return codes under a single scode through
 * HiidoSDK, with error details sent as HiidoStatis events. startRequest stores a nanoTime start
 * for the uri. reportSuccess, reportEmpty and reportError later read that start, report the
 * elapsed milliseconds with a code, and clear the entry. A later outcome for the same uri is then
 * dropped until the next startRequest. The untimed report methods send a zero duration and never
 * touch the map.
 */
package com.yy.yylite.module.metrics

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.appbase.service.IMetricsReportService
import com.yy.appbase.service.MetricsNano
import com.yy.base.logger.KLog
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import com.yy.yylite.unifyconfig.BssCode
import com.yy.yylite.unifyconfig.ConfigListener
import com.yy.yylite.unifyconfig.UnifyConfig
import com.yy.yylite.unifyconfig.data.BasicConfigData
import com.yy.yylite.unifyconfig.data.ConfigData

@Route(path = "/app/MetricsReportService")
class MetricsReportService : IMetricsReportService {

    companion object {
        private const val TAG = "MetricsReportService"
        const val METRICS_SCODE = 50074
    }

    /**
     * Keys are uris and values are start times in nanoTime. After reporting, the value is set to
     * null rather than removed, so null means nothing is pending. If a uri is started twice before
     * any report, only the later start is kept.
     */
    private val mUriMap by lazy { hashMapOf<String, Long?>() }

    override fun startRequest(metricsNano: MetricsNano) {
        val uri = metricsNano.uri
        mUriMap[uri] = System.nanoTime()
        KLog.i(TAG) { "[startRequest] $uri" }
        // Marks the request start with a "req_" uri, a zero duration and code "0".
        HiidoSDK.instance().reportReturnCode(METRICS_SCODE, "req_$uri", 0L, "0")
    }

    override fun reportSuccess(metricsNano: MetricsNano) {
        reportResponse(metricsNano, 0)
    }

    override fun reportEmpty(metricsNano: MetricsNano) {
        // An empty response is reported as code -1000.
        reportResponse(metricsNano, -1000)
    }

    override fun reportError(metricsNano: MetricsNano, code: Int, message: String, reportMsg: Boolean) {
        // The config may be returned now and also delivered later to the listener. Only the first
        // path to reach reportResponse reports, because reporting clears the start time.
        val data = UnifyConfig.getConfigData(BssCode.BASIC_CONFIG, object : ConfigListener<ConfigData> {
            override fun onUpdateConfig(configData: ConfigData) {
                reportWithConfig(metricsNano, code, message, configData)
            }
        })

        data?.run {
            reportWithConfig(metricsNano, code, message, this)
        }

        if (reportMsg) {
            reportErrorToHiidoSDK(metricsNano, code, message)
        }

    }

    override fun reportResponseWithNoTime(metricsNano: MetricsNano, code: Int, errorMessage: String) {
        val uri = metricsNano.uri
        KLog.i(TAG) { "reportResponse uri = $uri, code = $code , errorMessage=$errorMessage " }
        HiidoSDK.instance().reportReturnCode(METRICS_SCODE, uri, 0L, code.toString())
        if (errorMessage.isNotEmpty()) {
            reportErrorToHiidoSDK(metricsNano, code, errorMessage)
        }
    }


    // Replaces the code with the configured one when the message contains a configured keyword
    private fun reportWithConfig(metricsNano: MetricsNano, code: Int, message: String, configData: ConfigData) {
        var code = code
        if (configData is BasicConfigData) {
            // If the config is not parsed, nothing is reported and the start time stays pending.
            if (!configData.isParsed) {
                KLog.i(TAG) { "reportWithConfig uri = ${metricsNano.uri}, message = $message config is not parser" }
                return
            }

            // The first matching keyword wins, in the map's iteration order. For example, with the
            // filter {"timeout" -> -2}, the message "read timeout" reports -2 instead of the given
            // code.
            for ((key, value) in configData.metricsReportFilter.entries) {
                if (message.contains(key)) {
                    code = value
                    KLog.i(TAG) { "reportWithConfig uri =  ${metricsNano.uri}, message = $message found reportcode = $code" }
                    break
                }
            }
        } else {
            KLog.i(TAG) { "reportWithConfig uri =  ${metricsNano.uri}, message = $message config is not BasicConfigData" }
        }

        reportResponse(metricsNano, code)
    }

    private fun reportResponse(metricsNano: MetricsNano, code: Int) {
        val uri = metricsNano.uri
        val startTime = mUriMap[uri]
        if (startTime != null) {
            // Nanoseconds become whole milliseconds by truncating division: 2,500,000,000 ns gives
            // 2500 ms.
            val responseTime = (System.nanoTime() - startTime) / (1000 * 1000)
            HiidoSDK.instance().reportReturnCode(METRICS_SCODE, uri, responseTime, code.toString())
            KLog.i(TAG) { "reportResponse uri = $uri, timeConsumption = $responseTime, code = $code" }
            mUriMap[uri] = null
        }
    }

    /**
     * This public overload reports a zero duration and ignores any stored start time.
     */
    fun reportResponse(metricsNano: MetricsNano, code: Int, errorMessage: String = "") {
        val uri = metricsNano.uri
        KLog.i(TAG) { "reportResponse uri = $uri, code = $code , errorMessage=$errorMessage " }
        HiidoSDK.instance().reportReturnCode(METRICS_SCODE, uri, 0L, code.toString())
        if (errorMessage.isNotEmpty()) {
            reportErrorToHiidoSDK(metricsNano, code, errorMessage)
        }
    }

    private fun reportErrorToHiidoSDK(metricsNano: MetricsNano, code: Int, message: String) {
        reportError2HiidoSdk(metricsNano.uri, code, message)
    }

    private fun reportError2HiidoSdk(url: String, code: Int, msg: String) {
        // Replaces ':', '|' and '=' in the event value, so "a=b:c" becomes "aequalb-c". The log
        // line keeps the raw message.
        val message = msg.replace(':', '-').replace("|", "or").replace("=", "equal")
        HiidoStatis.reportEvent(
                HiidoEvent.obtain().eventId("55301").label("0001").put("key1", url).put("key2", code.toString()).put("key3", message))
        KLog.i(TAG) { "[reportErrorToHiidoSDK] uri = $url, code = $code, message = $msg" }
    }

    override fun init(context: Context?) {
        KLog.i(TAG) { "init" }
    }
}
