package com.yy.yylite.asyncvideo.msg

import java.io.Serializable

/**
 * 短视频跳转直播间参数
 *
 */
data class AsyncJumpLiveRoomInfo(var sid: Long,
                                 var ssid: Long,
                                 var tpl: Long,
                                 var sizeRatio: Int,
                                 var speedTpl: Int,
                                 var mReportValue: String = "") : Serializable
