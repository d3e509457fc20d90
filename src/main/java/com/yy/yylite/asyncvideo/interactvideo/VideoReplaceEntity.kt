package com.yy.yylite.asyncvideo.interactvideo

import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo

/**
 * The video that takes the place of video [id] when its end screen replays another one.
 */
data class VideoReplaceEntity(val id: String, val shortVideoInfo: ShortVideoInfo)
