/*
 * Logging and reporting helpers used by TimeStatistics to log timing steps and send a load time
 * with its return code to HiidoSDK.
 */
@file:JvmName("MetricWebHelperKt")

package com.yy.webservice.window.helper

import com.yy.base.logger.KLog
import com.yy.hiidostatis.api.HiidoSDK

fun logTime(msg: String) {
    KLog.d(MetricWebHelper.TAG) { msg }
}

internal fun reportTimeMatrixReturnCode(
    sCode: Int,
    uri: String,
    timeConsumption: Long,
    retCode: String
) {
    KLog.d(MetricWebHelper.TAG) {
        "reportMatrixReturnCode() called with: " +
            " sCode = [$sCode], uri = [$uri], timeConsumption = [$timeConsumption], retCode = [$retCode]"
    }
    // Any Throwable from the report is only logged, so a failed report never reaches the page-load
    // path.
    try {
        HiidoSDK.instance().reportReturnCode(sCode, uri, timeConsumption, retCode)
    } catch (e: Throwable) {
        KLog.e(MetricWebHelper.TAG, e)
    }
}
