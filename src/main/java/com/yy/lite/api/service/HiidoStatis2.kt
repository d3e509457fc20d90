/*
 * Declares the event-reporting calls; only reportEventWithParams has a body, forwarding to the
 * three-argument reportEvent with its eventId as key, so implementers supply the other five
 * methods.
 */
package com.yy.lite.api.service

/**
 * Optional map arguments default to null, so callers may omit params and implementations must
 * accept a null map.
 */
interface HiidoStatis2 {
    /**
     * hiido上报一个事件数据
     */
    fun reportEvent(key: String, eventId: String, duration: Long, map: Map<String, String>? = null)

    /**
     * hiido上报事件数据
     */
    fun reportEvent(key: String, eventId: String, map: Map<String, String>? = null)

    /**
     * Reports event eventId with label and its params (the label is reportEvent's eventId).
     */
    fun reportEventWithParams(eventId: String, label: String, params: Map<String, String>? = null) =
        reportEvent(eventId, label, params)

    /**
     * 上报string类型的事件
     */
    fun reportActEvent(eventId: String, map: Map<String, String>? = null)

    /**
     * 其他类统计
     */
    fun reportStatistic(recordKey: String, recordValue: String)

    /**
     * hiido上报进频道事件数据，附带topId和subId
     */
    fun joinChannelReportEventExt(
            key: String,
            eventId: String,
            topId: Long,
            subId: Long,
            map: Map<String, String>? = null
    )
}
