/*
 * Retry listener for the video end view that hides the end view first, then asks the presenter to
 * retry the given video.
 */
package com.yy.yylite.asyncvideo.videopanel

import com.yy.base.logger.AppLogger
import com.yy.yylite.asyncvideo.shortvideo.VideoEndView
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo

class VideoEndRetryHandler(private val view: VideoPanelView) : VideoEndView.RetryLastListener {
    override fun onRetryLast(info: ShortVideoInfo?) {
        view.setVideoEndVisible(false)
        // The run branch executes whenever the let block yields null, which covers both a null
        // info and a missing presenter.
        info?.let { view.peekPresenter()?.onRetryVideo(it) } ?: run {
            AppLogger.info("Async_view") { "${view.getLogTag()}: VideoPanelView click onRetry the video is null " };
        }
    }
}
