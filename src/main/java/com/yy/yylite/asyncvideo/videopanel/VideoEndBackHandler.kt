/*
 * Back-button listener for the video end view that logs the click and forwards it to the panel's
 * presenter. It does nothing more when no presenter exists.
 */
package com.yy.yylite.asyncvideo.videopanel

import com.yy.base.logger.AppLogger
import com.yy.yylite.asyncvideo.shortvideo.VideoEndView

class VideoEndBackHandler(private val view: VideoPanelView) : VideoEndView.BackBtnListener {
    override fun onBack() {
        AppLogger.info("Async_view") { "${view.getLogTag()}: onClickBack" };
        view.peekPresenter()?.onBackClicked();
    }
}
