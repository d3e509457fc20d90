/*
 * Defines request-metrics reporting: startRequest takes a MetricsNano that the report calls later
 * receive, and the constants give shared result codes, with 0 for success and -1000 for empty
 * data.
 */
package com.yy.appbase.service

const val EMPTY_CODE = -1000
const val UNKNOW_ERROR = -1
const val PARSER_ERROR = -2
const val DEFAULT_SUCCESS_CODE = 0

interface IMetricsReportService : IService {
    fun startRequest(metricsNano: MetricsNano)


    /**
     * The empty errorMessage default lets callers pass only a code.
     */
    fun reportResponseWithNoTime(metricsNano: MetricsNano, code: Int, errorMessage: String = "")

    /**
     * 解析数据为空 上报
     */
    fun reportEmpty(
        metricsNano: MetricsNano
    )

    /**
     * 请求成功之后 上报
     */
    fun reportSuccess(metricsNano: MetricsNano)

    /**
     * 错误上报
     */
    fun reportError(metricsNano: MetricsNano, code: Int, message: String, reportMsg: Boolean = false)
}
