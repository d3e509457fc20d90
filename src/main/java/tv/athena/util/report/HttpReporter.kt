package tv.athena.util.report

import tv.athena.klog.api.KLog

/**
 * Return-code report of HTTP requests: one record per finished request (the app's report code,
 * the url without its query, the time taken and the status code), written to the log and summed
 * per url.
 */
object HttpReporter {

    private const val TAG = "HttpReporter"

    /** url -> [count, failures, total cost in ms]. */
    private val stats = HashMap<String, LongArray>()

    @JvmStatic
    fun report(sCode: Int, url: String, cost: Long, statusCode: String) {
        val success = statusCode.toIntOrNull()?.let { it in 200..299 } ?: false
        val record = synchronized(stats) {
            val values = stats.getOrPut(url) { LongArray(3) }
            values[0]++
            if (!success) values[1]++
            values[2] += cost
            values.clone()
        }
        KLog.i(TAG, "sCode:$sCode url:$url code:$statusCode cost:$cost count:${record[0]} failed:${record[1]} avgCost:${record[2] / record[0]}")
    }
}
