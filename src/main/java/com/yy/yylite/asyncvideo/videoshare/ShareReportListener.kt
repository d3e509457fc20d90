/*
 * Adapts a ShortVideoInfo to the VideoShareReporter interface. Each reported action id goes to the
 * video's common-report extension, and each like action id goes to its like-report extension.
 */
package com.yy.yylite.asyncvideo.videoshare

import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.yylite.asyncvideo.videoshare.panel.VideoShareReporter
import com.yy.yylite.module.homepage.utils.onCommonReportById
import com.yy.yylite.module.homepage.utils.onLikeReportById

/**
 * Overview:视频分享操作的上报
 */
class ShareReportListener(private val info: ShortVideoInfo) : VideoShareReporter {

    override fun reportAction(id: String) {
        info.onCommonReportById(id)
    }

    override fun reportLikeAction(id: String) {
        info.onLikeReportById(id)
    }
}
