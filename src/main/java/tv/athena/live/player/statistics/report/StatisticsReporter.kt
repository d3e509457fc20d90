/*
 * Sends one statistics query string synchronously as a GET to the configured report url;
 * StatisticsExecutor runs this on its worker thread. buildReportUrl chooses the separator, and
 * report opens the connection, reads it and disconnects in every case.
 */
package tv.athena.live.player.statistics.report

import android.text.TextUtils
import java.net.HttpURLConnection
import java.net.URL
import tv.athena.live.player.statistics.log.StatisticsLog

/**
 * 把一条统计（query string）发到统计上报地址：GET 上报地址 + "?"（或 "&"）+ 统计内容。
 * 未设置上报地址时不发送。
 */
object StatisticsReporter {
    private const val TAG = "StatisticsReporter"
    private const val TIMEOUT_MS = 10_000

    @Volatile
    private var reportUrl: String? = null

    fun setReportUrl(url: String?) {
        StatisticsLog.info(TAG, "setReportUrl $url")
        reportUrl = url
    }

    fun getReportUrl(): String? = reportUrl

    /** 拼出完整的上报地址；没有上报地址时为 null。 */
    fun buildReportUrl(query: String): String? {
        // Read once into a local, so a concurrent setReportUrl cannot change the value between the
        // check and its use.
        val base = reportUrl
        if (TextUtils.isEmpty(base)) {
            return null
        }
        // Example: base "h/r?k=1" with query "&a=2" gives "h/r?k=1&a=2", while base "h/r" gives
        // "h/r?a=2".
        val separator = if (base!!.contains("?")) "&" else "?"
        return base + separator + query.removePrefix("&")
    }

    /** 同步发送，返回 HTTP 状态码；没有上报地址或发送失败时返回 -1。 */
    fun report(query: String): Int {
        val url = buildReportUrl(query)
        if (url == null) {
            StatisticsLog.info(TAG, "report skipped, no report url")
            return -1
        }
        var connection: HttpURLConnection? = null
        return try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            connection.requestMethod = "GET"
            // Any status code is returned as it is; only exceptions give -1.
            val code = connection.responseCode
            StatisticsLog.debug(TAG, "report code=$code")
            code
        } catch (e: Exception) {
            StatisticsLog.error(TAG, "report failed: ${e.message}", e)
            -1
        } finally {
            connection?.disconnect()
        }
    }
}
