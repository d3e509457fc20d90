package com.yy.yylite.module.homepage.ui.viewitem.video

import android.view.TextureView
import android.view.View
import com.yy.lite.bizapiwrapper.yylite.asyncvideo.msg.AsyncVideoInfo
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.router.RouterServiceManager

/**
 * Opens a list item's video in the video page: full screen from the full-screen button, else in
 * the page's normal mode, taking over the item's video view and the view behind it; optionally
 * scrolled to the comments. The item's tab ([curPage]) is not needed to open it.
 */
object FullscreenHelper {

    private const val DISPLAY_NORMAL = 1
    private const val DISPLAY_FULL = 2

    fun updateFullscreen(
            isFullscreen: Boolean,
            position: Int,
            info: ShortVideoInfo?,
            middleLayout: VideoMiddleLayout?,
            curPage: LiveNavInfoItem?,
            videoView: TextureView?,
            bgView: View?,
            scrollToComment: Boolean = false
    ) {
        val videoInfo = info ?: return
        if (isFullscreen) {
            middleLayout?.setPlayButtonVisible(false)
        }
        val asyncVideoInfo = AsyncVideoInfo(videoInfo.resUrl, videoInfo.uid, 2, videoInfo.pid, videoInfo.name,
                isLiving = videoInfo.living.toString(), shortVideoInfo = videoInfo)
        RouterServiceManager.navigationService?.gotoAsyncVideo(asyncVideoInfo,
                if (isFullscreen) DISPLAY_FULL else DISPLAY_NORMAL,
                isFromInteractiveVideo = videoInfo.isInteractVideo_2,
                isFromListClick = true,
                videoView = videoView,
                bgView = bgView,
                scrollToComment = scrollToComment,
                adapterPosition = position)
    }
}
