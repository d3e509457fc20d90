/*
 * Holds the codes passed to the metrics reports: 0 for success, -1000 for empty data, -1 for
 * unknown and -2 for parse errors.
 */
package com.yy.yylite.commonbase.metrics

class MetricsConstants {
    companion object {
        //如果pb解析完成后，该列表是空数据，请求成功还是失败 成功上报
        const val DEFAULT_SUCCESS_CODE = 0

        // 根据项目具体情况传递code
        //如果pb解析完成后，该列表是空数据，请求成功还是失败 失败上报
        const val EMPTY_CODE = -1000

        //未知错误
        const val UNKNOW_ERROR = -1

        //解析失败
        const val PARSER_ERROR = -2

        const val METRICS_SCODE = 50074
    }
}
