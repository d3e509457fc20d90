/*
 * Turns share-panel actions into presenter calls, each skipped when no presenter exists. A comment
 * click also sets the async video service's land comment panel value to true before notifying the
 * presenter. Wx, circle and Qq clicks share one forward path. Replay hides the video end view
 * before notifying.
 */
package com.yy.yylite.asyncvideo.videopanel

import com.yy.base.logger.AppLogger
import com.yy.base.taskexecutor.TaskDispatchers
import com.yy.router.ServiceRouter
import com.yy.yylite.asyncvideo.shortvideo.VideoShareView

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VideoShareHandler(private val view: VideoPanelView) : VideoShareView.SharePanelListener {
    override fun onCommentClick() {
        AppLogger.debug("Async_view") { "onCommentClick:" }
        // With no view model nothing is set, but the presenter is still notified below.
        view.getAsyncVideoViewModel()?.let { model ->
            if (model.isFullScreen()) {
                ServiceRouter.asyncVideoExtService()?.getMShowLandCommentPanel()?.value = true
            } else GlobalScope.launch(TaskDispatchers.background) { runAsyncService() }
        }
        view.peekPresenter()?.onCommentClick();
    }

    /**
     * All three share targets reach the same onShareClick, so the presenter cannot tell them
     * apart.
     */
    override fun onWxClick() = onForwardClick()

    override fun onCircleClick() = onForwardClick()

    override fun onQqClick() = onForwardClick()

    fun onForwardClick() {
        view.peekPresenter()?.onShareClick();

    }

    /**
     * Lacks override, so this and onReportClick are called directly rather than through the
     * listener interface.
     */
    fun onDownloadClick() {
        view.peekPresenter()?.onDownloadClick();
    }

    fun onReportClick() {
        view.peekPresenter()?.onReportClick();
    }


    override fun onReplayClick() {
        AppLogger.info("Async_view") { "${view.getLogTag()}： onReplayBtnClick"};
        view.setVideoEndVisible(false);
        view.peekPresenter()?.onReplayClick();
    }

    /**
     * The presenter hears the new state first. Only turning it on then asks the view to continue
     * playing if needed.
     */
    override fun onContinuousPlayChanged(state: Boolean) {
        view.peekPresenter()?.onPlayStateChanged(state);
        if(state) {
            view.continuousToPlayIfNeed();
        }
    }
}
