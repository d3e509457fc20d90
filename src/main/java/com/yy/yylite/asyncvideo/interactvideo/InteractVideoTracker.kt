/*
 * Reports the retry choice of an interactive video in a list through
 * GuessYouLikeStaticUtils.doReport, with a full-screen flag and the list position as extra keys.
 */
package com.yy.yylite.asyncvideo.interactvideo

import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.yylite.module.homepage.utils.GuessYouLikeStaticUtils

/**
 * 列表里互动视频的行为上报（事件 55802）。
 */
object InteractVideoTracker {

    /**
     * 结束页选择重试上个分支：key12 是否全屏（1/0），key13 列表位置；没有分支视频时不报。
     */
    fun reportRetry(isFullScreen: Boolean, position: Int, info: ShortVideoInfo?) {
        info ?: return
        // The position goes out as its decimal string, e.g. 3 becomes "3".
        GuessYouLikeStaticUtils.doReport("55802", "0047", info, hashMapOf(
                "key12" to if (isFullScreen) "1" else "0",
                "key13" to position.toString()))
    }
}
