package com.yy.yylite.commonbase.hiido.judge

/**
 * Judge (function use) reports: one event id with the id of the function used.
 */
object HiidoReporter {
    @JvmStatic
    fun reportEvent(eventId: String, functionId: String) {
        HiidoStatisV2.reportContentByFunctionId(eventId, functionId)
    }
}
