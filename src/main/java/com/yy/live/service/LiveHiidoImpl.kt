/*
 * Starts the channel and video heartbeats through their INSTANCE objects. It also hands the
 * channel heartbeat the join-channel report event.
 */
package com.yy.live.service

import com.yy.lite.bizapiwrapper.service.live.ILiveHiido
import com.yy.live.module.heartbeat.ChannelHeartbeat
import com.yy.live.module.heartbeat.JoinChannelHiidoEvent
import com.yy.live.module.heartbeat.VideoHeartbeat
import com.yy.yylite.commonbase.hiido.HiidoEvent

public class LiveHiidoImpl : ILiveHiido {
    override fun channelHeartbeatStart() {
        ChannelHeartbeat.INSTANCE.start()
    }

    override fun videoHeartbeatStart() {
        VideoHeartbeat.INSTANCE.start()
    }

    /**
     * 构建进频道的Hiido事件并交给频道心跳
     *
     * @param eventId
     * @param label
     * @param sid
     * @param ssid
     * @param eventProperty
     */
    override fun joinChannelReportEventExt(
        eventId: String,
        label: String,
        sid: Long,
        ssid: Long,
        eventProperty: Map<String, String> ? ) {
        // The event id and label are set first, and then each eventProperty entry is added with
        // put. A null map adds nothing.
        val event: HiidoEvent = HiidoEvent.obtain().eventId(eventId).label(label)
        eventProperty?.forEach {
            event.put(it.key, it.value)
        }
        // The event is reduced to its JSON-format value here and stored with sid and ssid on the
        // channel heartbeat.
        ChannelHeartbeat.INSTANCE.setJoinChannelHiidoEvent(JoinChannelHiidoEvent(sid,ssid,event.getJsonFormatValue()))
    }

}
