/*
 * Builds one ad statistics event and sends it through HiidoSDK. The constructor fills a
 * StatisContent with supplier, type, subtype, page, position, ad id and event. The with methods
 * then add request, response or error fields and return the same object, so calls chain before
 * report(). After report() the content is cleared, so later with calls and repeated reports do
 * nothing.
 */
package com.yy.middleware.ad.statistics

import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.api.StatisContent
import com.yy.middleware.ad.util.log.DelegatingLogger

class AdStatisReport(
    private val eventId: Int,
    private val supplierId: Int,
    private val adType: Int,
    private val adSubType: Int = 0,
    private val pageId: String,
    private val adPositionTypeId: Int,
    private val adId: String
) {
    companion object {
        /**
         * Event name passed to HiidoSDK with every report.
         */
        private const val reportName: String = "mwad"
        private const val contentTag: String = "AdStatisContent"
    }

    /**
     * Null means this event was already sent, and every method checks for it before touching the
     * content.
     */
    private var statisContent: StatisContent? = null

    init {
        statisContent = StatisContent().apply {
            put("sup", supplierId)
            put("type", adType)
            put("stype", adSubType)
            put("page", pageId)
            put("pos", adPositionTypeId)
            put("adid", adId)
            put("event", eventId)
        }
    }

    /**
     * @param requestCode 请求码
     * @return self
     */
    fun withRequestCode(requestCode: Int): AdStatisReport {
        statisContent?.put("reqc", requestCode)
        return this
    }

    /**
     * @param responseCode 响应码
     * @return self
     */
    fun withResponseCode(responseCode: Int): AdStatisReport {
        statisContent?.put("rspc", responseCode)
        return this
    }

    fun withErrorCode(errorCode: String): AdStatisReport {
        statisContent?.put("errcode", errorCode)
        return this
    }

    fun withErrorMessage(errorMessage: String): AdStatisReport {
        statisContent?.put("errmsg", errorMessage)
        return this
    }

    //上报，只上报一次
    fun report() {
        statisContent?.let {
            // Logs the full content at warn level just before sending.
            DelegatingLogger.instance.warn(contentTag) { "report: $it" }
            HiidoSDK.instance().reportContent(reportName, it)
            // Clearing here makes report() one-shot: a second call finds null and returns without
            // sending.
            statisContent = null
        }
    }
}
