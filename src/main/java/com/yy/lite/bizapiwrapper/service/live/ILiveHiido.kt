/*
 * Declares the starts for the video and channel heartbeats and the channel-join event reports,
 * whose eventProperty defaults to null.
 */
package com.yy.lite.bizapiwrapper.service.live

interface ILiveHiido {
    /**观看视频心跳**/
    fun videoHeartbeatStart()

    /**上传频道心跳**/
    fun channelHeartbeatStart()

    /**进频道事件上报**/
    fun joinChannelReportEventExt(eventId: String, label: String, sid: Long, ssid: Long, eventProperty: Map<String, String>? = null)
}
