/*
 * Times one operation between start and stop, then logs the cost with tag and reports it under uri
 * with return code "0".
 */
package com.yy.yylite.player.statics

class PerfTimer(var tag: String = "", var uri: String = "") {
    private var startTime = 0L
    private var started = false

    fun start(time: Long = 0) {
        startTime = if (time == 0L) System.currentTimeMillis() else time
        started = true
        debugLog("$tag 开始打点")
    }

    fun stop(msg: String = "", elapse: Long = 0) {
        if (started) {
            started = false
            if (startTime != 0L) {
                // A nonzero elapse replaces the measured time; for example, start at 1000 and stop
                // at 1250 gives 250.
                val cost = if (elapse == 0L) System.currentTimeMillis() - startTime else elapse
                debugLog("$msg -- $tag -- 耗时：$cost 毫秒")
                reportReturnCode(uri, cost, "0")
            }
        }
    }
}
