/*
 * Measures wall-clock time from startStatistics to the next stasisTotalTime and reports it under
 * uri. The enableStatic flag makes each start count once.
 */
package com.yy.webservice.window.helper

class TimeStatistics(val tag: String = "", val uri: String) {

    private var startTime: Long = 0

    private var enableStatic = false

    fun startStatistics() {
        startTime = System.currentTimeMillis()
        enableStatic = true
        logTime("$tag 开始打点")
    }

    /**
     * Worked example: a start at 1000 ms and a call at 1450 ms reports 450. A second call before
     * another start does nothing, because the flag is cleared. A null retCode is sent as "".
     */
    fun stasisTotalTime(retCode: String? = "") {
        if (enableStatic) {
            enableStatic = false
            if (startTime != 0L) {
                val timeSpend = System.currentTimeMillis() - startTime
                logTime(
                    retCode +
                        " -- $tag " +
                        "-- 耗时：$timeSpend 毫秒 code=$retCode"
                )
                reportTimeMatrixReturnCode(MetricWebHelper.SCODE, uri, timeSpend, retCode ?: "")
            }
        }
    }
}
