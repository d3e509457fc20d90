/*
 * Serializable model for one async-played video. Constructor fields hold the video data, and the
 * body adds mutable exposure and push fields. Because those body fields sit outside the
 * constructor, the data-class equals, hashCode and copy ignore them.
 */
package com.yy.lite.bizapiwrapper.yylite.asyncvideo.msg

import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo

import java.io.Serializable

/**
 * 异步播放视频信息数据模型
 *
 */
@Suppress("ArrayInDataClass")
data class AsyncVideoInfo(
    val videoUrl: String,
    val anchorUid: Long,
    val videoType: Int,
    val videoId: String,
    val ownerName: String,
    // 来源类型，上报时按 reportSourceType 映射
    val sourceType: Int = 1,
    var mJumpLiveRoomData: AsyncJumpLiveRoomInfo? = null,
    val locationId: Int = -1, // 位置id
    var recommendToken : String = "", // 推荐token
    var isLiving : String = "",
    var shortVideoInfo : ShortVideoInfo? = null // 视频的详情信息
): Serializable {
    var shareCount = -1L
    /**
     * Holds one of the EXPOSE_ASYNCWINDOW_TYPE_FROM_* codes: 1 normal, 2 auto play, 3 recommend
     * click.
     */
    var exposedType = EXPOSE_ASYNCWINDOW_TYPE_FROM_NORMAL // 暴露入口

    var pushPayload: String? = null

    /**
     * Starts as an empty string, while pushPayload starts as null.
     */
    var pushId: String? = ""

    /**
     * Gives an empty string when shortVideoInfo or its series id is null.
     */
    val interactVideoSeriesId : String
        get() = shortVideoInfo?.interactVideoSeriesId ?: ""

    val pid: String
        get() = videoId

    /**
     * Is null when shortVideoInfo is absent, which is distinct from false.
     */
    val isInteractVideo : Boolean?
        get() = shortVideoInfo?.isInteractVideo_2

}
