package com.yy.yylite.asyncvideo.model.data

import com.yy.lite.bizapiwrapper.yylite.asyncvideo.msg.AsyncVideoInfo

/**
 * What the video page was opened with: the video, where it was entered from, and how it shows.
 */
class AsyncVideoArgumentData {
    var videoInfo: AsyncVideoInfo? = null
    var isFromInteractiveVideo = false
    var isEnterFromList = false
    var scrollToInsertPosition = false
    var displayModel = 1
    var saveScreenOrientation = 0

    override fun toString() = "AsyncVideoArgumentData(isFromInteractiveVideo=$isFromInteractiveVideo, " +
            "isEnterFromList=$isEnterFromList, scrollToInsertPosition=$scrollToInsertPosition, " +
            "displayModel=$displayModel, saveScreenOrientation=$saveScreenOrientation)"
}
