/*
 * Turns api-layer report calls into HiidoStatis reports. The event-style calls share one helper
 * that builds a HiidoEvent, and some add extra fields such as duration or channel ids. The act and
 * single-record calls instead build a plain StatisContent and report it as content.
 */
package com.yy.yylite.api.impl

import com.yy.hiidostatis.api.StatisContent
import com.yy.lite.api.service.HiidoStatis2
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

/**
 * The api layer's statistics: events and content through the app's HiidoStatis.
 */
class HiidoStatis2Impl : HiidoStatis2 {
    override fun reportEvent(key: String, eventId: String, duration: Long, map: Map<String, String>?) {
        HiidoStatis.reportEvent(event(key, eventId, map).put("duration", duration))
    }

    override fun reportEvent(key: String, eventId: String, map: Map<String, String>?) {
        HiidoStatis.reportEvent(event(key, eventId, map))
    }

    override fun reportActEvent(eventId: String, map: Map<String, String>?) {
        val content = StatisContent()
        map?.forEach { (k, v) -> content.put(k, v) }
        // The act field is put after the map's entries, so it is written last.
        content.put("act", eventId)
        HiidoStatis.reportContent(content)
    }

    override fun reportStatistic(recordKey: String, recordValue: String) {
        val content = StatisContent()
        content.put(recordKey, recordValue)
        HiidoStatis.reportContent(content)
    }

    override fun joinChannelReportEventExt(key: String, eventId: String, topId: Long, subId: Long,
                                           map: Map<String, String>?) {
        // topId goes in as sid and subId as ssid, so topId 10 and subId 20 add sid=10 and ssid=20.
        HiidoStatis.reportEvent(event(key, eventId, map).put("sid", topId).put("ssid", subId))
    }

    private fun event(key: String, eventId: String, map: Map<String, String>?): HiidoEvent {
        // The caller's key becomes the event id and the caller's eventId becomes the label, and a
        // null map adds no fields.
        val event = HiidoEvent.obtain().eventId(key).label(eventId)
        if (map != null) {
            event.putAll(map)
        }
        return event
    }
}
