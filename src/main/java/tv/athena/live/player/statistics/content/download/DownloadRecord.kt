/*
 * Wraps an app-info content and appends URL-encoded os and anchor-uid pairs to its query string.
 * It is built through its Builder, and any field left unset prints as "-1".
 */
package tv.athena.live.player.statistics.content.download

import java.net.URLEncoder
import tv.athena.live.player.statistics.content.HiidoContent

/**
 * 下载周期统计的第一层：应用信息之后加上系统信息与主播 uid 列表。
 */
class DownloadRecord private constructor() : HiidoContent() {
    private lateinit var appInfoContent: HiidoContent
    private var os: String = "-1"
    private var anchorUid: String = "-1"

    class Builder {
        /**
         * Each Builder owns one record, and build returns that same object, so setter calls made
         * after build still change the built record.
         */
        private val content = DownloadRecord()

        fun setAppInfoContent(appInfoContent: HiidoContent): Builder {
            content.appInfoContent = appInfoContent
            return this
        }

        fun setOs(os: String): Builder {
            content.os = os
            return this
        }

        fun setAnchorUid(anchorUid: String): Builder {
            content.anchorUid = anchorUid
            return this
        }

        fun build(): DownloadRecord {
            return content
        }
    }

    companion object {
        private const val OS_KEY = "os"
        private const val AUID_KEY = "auid"
    }

    /**
     * Example: if the inner content yields "a=1" and os is "android 10", the result is
     * "a=1&os=android+10&auid=-1". Without setAppInfoContent, the lateinit read throws.
     */
    override fun toQueryString(): String {
        return "${appInfoContent.toQueryString()}&$OS_KEY=${URLEncoder.encode(os, "UTF-8")}" +
                "&$AUID_KEY=${URLEncoder.encode(anchorUid, "UTF-8")}"
    }
}
