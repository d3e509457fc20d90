/*
 * Forms the middle layer of the download statistics. It appends the network type, the interval,
 * the total time and a URL-encoded download url after the query string of an inner content. The
 * Builder sets fields on one instance; numbers left unset print as -1, and the url prints as "-1".
 */
package tv.athena.live.player.statistics.content.download

import java.net.URLEncoder
import tv.athena.live.player.statistics.content.HiidoContent

/**
 * 下载周期统计的第二层：网络类型、本次间隔与累计时长（毫秒）、下载地址。
 */
class DownloadReport private constructor() : HiidoContent() {
    /**
     * setHiidoContent must be called before toQueryString, or the lateinit read throws.
     */
    private lateinit var mHiidoContent: HiidoContent
    private var networkType: Int = -1
    private var intervalTime: Int = -1
    private var totalTime: Int = -1
    private var downloadUrl: String = "-1"

    class Builder {
        private val content = DownloadReport()

        fun setHiidoContent(hiidoContent: HiidoContent): Builder {
            content.mHiidoContent = hiidoContent
            return this
        }

        fun setNetworkType(networkType: Int): Builder {
            content.networkType = networkType
            return this
        }

        fun setIntervalTime(intervalTime: Int): Builder {
            content.intervalTime = intervalTime
            return this
        }

        fun setTotalTime(totalTime: Int): Builder {
            content.totalTime = totalTime
            return this
        }

        fun setDownloadUrl(downloadUrl: String): Builder {
            content.downloadUrl = downloadUrl
            return this
        }

        fun build(): DownloadReport {
            return content
        }
    }

    companion object {
        private const val NT_KEY = "nt"
        private const val INTERVAL_KEY = "itv"
        private const val TOTAL_KEY = "ttl"
        private const val DURL_KEY = "durl"
    }

    /**
     * Only the url is encoded, and the numbers print as they are. Example: an inner "x=1" with
     * nothing else set gives "x=1&nt=-1&itv=-1&ttl=-1&durl=-1".
     */
    override fun toQueryString(): String {
        return "${mHiidoContent.toQueryString()}&$NT_KEY=$networkType&$INTERVAL_KEY=$intervalTime" +
                "&$TOTAL_KEY=$totalTime&$DURL_KEY=${URLEncoder.encode(downloadUrl, "UTF-8")}"
    }
}
