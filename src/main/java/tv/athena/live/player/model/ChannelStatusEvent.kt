package tv.athena.live.player.model

import tv.athena.core.messagebus.BusMessage

/**
 * 频道状态变化：status 0 进入中，1 进入成功，-1 出错；topStr 为顶级频道号，time 为发生时刻（毫秒）。
 */
data class ChannelStatusEvent(val status: Int, val topStr: String?, val time: Long) : BusMessage
