package com.yy.lite.bizapiwrapper.yylite.asyncvideo.msg

import java.io.Serializable

/**
 * 大流异步播放配置数据
 *
 * @property sid Long 频道ID
 * @property ssid Long 子频道ID
 * @property sizeRatio Int 屏幕大小缩放
 * @property mReportValue String 埋点上报字段
 * @property speedTpl Int 高速通道
 */
data class AsyncJumpLiveRoomInfo(var sid: Long,
                                 var ssid: Long,
                                 var tpl: Long,
                                 var sizeRatio: Int,
                                 var speedTpl: Int,
                                 var mReportValue: String = "") : Serializable
