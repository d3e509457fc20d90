/*
 * Reports request metrics through the HiidoSDK under one return-code id. startRequest stores a
 * start time keyed by the builder's uri and reports a "req_" entry. The success, error and empty
 * calls then report the same uri with a code and the elapsed milliseconds, so startRequest must
 * come first for that timed report to be sent. Errors can also be sent as a separate event, with
 * the message rewritten to avoid certain characters.
 */
package com.yy.yylite.commonbase.metrics

import com.yy.base.logger.KLog
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

object BaseMetricsManager {


    /**
     * Maps each uri to the nanoTime of its last startRequest; the entry is set to null once the
     * timed response is reported.
     */
    private val mMap = HashMap<String, Long?>()
    private const val mTAG = "BaseMetricsManager"
    private const val SCODE = 50074
    private const val EMPTY_CODE = MetricsConstants.EMPTY_CODE
    private const val DEFAULT_SUCCESS_CODE = MetricsConstants.DEFAULT_SUCCESS_CODE
    const val UNKNOW_ERROR = MetricsConstants.UNKNOW_ERROR
    const val PARSER_ERROR = MetricsConstants.PARSER_ERROR

    /**
     * 开始上报请求
     * @param uriBuilder uriBuilder
     */
    fun startRequest(uriBuilder: BaseMetricsUriBuilder) {
        val uri = uriBuilder.create()
        mMap[uri] = System.nanoTime()
        KLog.i(mTAG) { "[startRequest] $uri" }
        HiidoSDK.instance().reportReturnCode(SCODE, "req_$uri", 0, DEFAULT_SUCCESS_CODE.toString())
    }


    /**
     * 请求成功
     */
    fun reportSuccess(uriBuilder: BaseMetricsUriBuilder) {
        // With two arguments this resolves to the timed overload below, not the one with a default
        // message.
        reportResponse(uriBuilder, DEFAULT_SUCCESS_CODE)
    }

    /**
     * 请求失败，参数请看 @see [MetricsConstants]
     * @param code 错误码
     * @param reportMsg 是否上报错误信息
     */
    fun reportError(
        uriBuilder: BaseMetricsUriBuilder,
        code: Int,
        message: String,
        reportMsg: Boolean = false
    ) {
        reportResponse(uriBuilder, code)
        if (reportMsg) {
            reportErrorToHiidoSDK(uriBuilder, code, message)
        }
    }

    /**
     * 当返回空数据的时候，根据项目具体需求，是否当做成功来处理
     */
    fun reportEmpty(uriBuilder: BaseMetricsUriBuilder) {
        reportResponse(uriBuilder, EMPTY_CODE)
    }

    /**
     * 主要解析失败
     */
    fun reportResponse(uriBuilder: BaseMetricsUriBuilder, code: Int, errorMessage: String = "") {
        val uri = uriBuilder.create()
        KLog.i(mTAG) { "reportResponse uri = $uri, code = $code , errorMessage=$errorMessage " }
        HiidoSDK.instance().reportReturnCode(SCODE, uri, 0, code.toString())
        if (errorMessage.isNotEmpty()) {
            reportErrorToHiidoSDK(uriBuilder, code, errorMessage)
        }
    }

    fun reportResponse(uriBuilder: BaseMetricsUriBuilder, code: Int) {
        val uri = uriBuilder.create()
        val nanoTimeStart = mMap[uri]
        // Without a stored start, or after a response for this uri was already reported, nothing
        // is sent.
        if (nanoTimeStart != null) {
            val nanoTimeEnd = System.nanoTime()
            val timeConsumption = nanoTimeEnd - nanoTimeStart
            // Integer division truncates, so 2,999,999 ns gives 2 ms.
            val timeConsumptionMs = timeConsumption / 1000000
            HiidoSDK.instance().reportReturnCode(SCODE, uri, timeConsumptionMs, code.toString())
            KLog.i(mTAG) { "reportResponse uri = $uri, timeConsumption = $timeConsumptionMs, code = $code" }
            mMap[uri] = null
        }

    }

    fun reportErrorToHiidoSDK(
        uriBuilder: BaseMetricsUriBuilder,
        code: Int,
        message: String
    ) {
        val uri = uriBuilder.create()
        reportError2HiidoSdk(uri, code, message)
    }

    /**
     * 这边都是根据项目需求，填写的一个例子
     */
    fun reportError2HiidoSdk(url: String, code: Int, message: String) {
        // For example "a:b|c=d" becomes "a-borcequald".
        val format_msg = message.replace(':', '-').replace("|", "or").replace("=", "equal")
        HiidoStatis.reportEvent(
            HiidoEvent.obtain()
                .eventId("55301")
                .label("0001")
                .put("key1", url)// 请求url
                .put("key2", code.toString())// code
                .put("key3", format_msg)
        )
        KLog.i(mTAG) { "[reportErrorToHiidoSDK] uri = $url, code = $code, message = $message" }
    }
}
