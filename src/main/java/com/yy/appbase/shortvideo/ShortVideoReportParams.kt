/*
 * Holds one video's report fields, all as strings. The secondary constructor takes numbers and
 * converts each one with toString, so numeric values are sent as JSON strings.
 */
package com.yy.appbase.shortvideo

import com.yy.base.utils.DontProguardClass

@DontProguardClass
data class ShortVideoReportParams(
    /**
     * locationId 推荐算法来源
     */
    val locationId: String,
    /**
     * 分享Id
     */
    val resid: String,
    /**
     * 作者Id
     */
    val owneruid: String,

    val aid: String,

    /**
     * token
     */
    val tokenId: String?,

    /**
     * 入口，来源，具体见[FROM_TYPE_AUTO_PLAY]等常量
     */
    val from: String,

    /**
     * 整个视频多长(单位：秒)
     */
    val duration: String,

    /**
     * 在单个视频，播放长度(单位：秒)
     */
    val playDuration: String,

    /**
     * 本次在同一个页面最多播放视频数量
     */
    val watchCount: String,

    /**
     * 来自固定MVP还是算法下发
     * 0-来自mvp 1-来自算法下发
     */
    val videoType: String
) {
    /**
     * duration, playDuration and watchCount default to 0 and are sent as "0". A null tokenId stays
     * null and does not become the text "null". Durations must already be in seconds, and
     * Int.toSeconds converts milliseconds first.
     */
    constructor(
        locationId: Int,
        resid: String,
        owneruid: Long,
        aid: Long,
        tokenId: String?,
        from: Int,
        duration: Long = 0,
        playDuration: Long = 0,
        watchCount: Int = 0,
        videoType: Int
    ) : this(
        locationId.toString(),
        resid,
        owneruid.toString(),
        aid.toString(),
        tokenId,
        from.toString(),
        duration.toString(),
        playDuration.toString(),
        watchCount.toString(),
        videoType.toString()
    )
}
