package com.yy.yylite.asyncvideo.videopanel

import com.yy.base.logger.AppLogger
import com.yy.base.taskexecutor.TaskDispatchers
import com.yy.router.ServiceRouter
import com.yy.yylite.asyncvideo.shortvideo.VideoShareView

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VideoShareHandler(private val view: VideoPanelView) : VideoShareView.VideoShareListener {
    override fun onCommentClick() {
        AppLogger.debug("Async_view") { "onCommentClick:" }
        // Full screen shows the comment panel directly; otherwise comment preparation runs on the
        // background dispatcher. The presenter is told in both cases, even without a view model.
        view.getAsyncVideoViewModel()?.let { model ->
            if (model.isFullScreen) {
                ServiceRouter.asyncVideoExtService()?.commentPanelVisibility()?.value = true
            } else GlobalScope.launch(TaskDispatchers.background) { runAsyncService() }
        }
        view.peekPresenter()?.onCommentClick();
    }

    override fun onForwardClick() {
        view.peekPresenter()?.onShareClick();

    }

    override fun onDownloadClick() {
        view.peekPresenter()?.onDownloadClick();
    }

    override fun onReportClick() {
        view.peekPresenter()?.onReportClick();
    }


    override fun onReplayClick() {
        AppLogger.info("Async_view") { "${view.getLogTag()}： onReplayBtnClick"};
        view.setVideoEndVisible(false);
        view.peekPresenter()?.onReplayClick();
    }

    override fun onPlayStateChanged(state: Boolean) {
        view.peekPresenter()?.onPlayStateChanged(state);
        // Continuous play is checked only when playback starts, after the presenter has been told.
        if(state) {
            view.continuousToPlayIfNeed();
        }
    }
}
