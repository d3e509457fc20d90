package com.yy.yylite.asyncvideo.shortvideo

import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo

/**
 * Only subscribed, isLandScape and isInDetail can change after construction.
 */
data class VideoEndData(
    val videoId: String,
    val seriesId: String,
    val isInteractVideo: Boolean = false,
    var subscribed: Boolean,
    val questionId: String,
    var isLandScape: Boolean,
    var isInDetail: Boolean = false,
    val shortVideoInfo: ShortVideoInfo
)
