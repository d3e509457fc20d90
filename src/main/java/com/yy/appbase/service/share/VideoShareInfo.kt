/*
 * Video details for sharing; counts and subscription flag stay mutable after creation.
 */
package com.yy.appbase.service.share

data class VideoShareInfo(
    val pid: Long,
    val thumb: String = "",
    var isSubscribe: Boolean,
    val uid: Long,
    val moduleType: Int,
    var likeCount: Int,
    var playCount: Int,
    var commentCount: Int,
    var forwardCount: Long = 0,
    var fansCount: Long = 0,
    val isInteractVideo: Int = 0, //互动视频标识
    var videoInfo: Any,
)
