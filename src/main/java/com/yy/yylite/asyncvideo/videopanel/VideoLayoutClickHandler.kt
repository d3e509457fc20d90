/*
 * Video layout click listener that logs the click and passes its ClickedType unchanged to the
 * panel's presenter, if one exists.
 */
package com.yy.yylite.asyncvideo.videopanel

import com.yy.base.logger.AppLogger
import com.yy.yylite.module.homepage.utils.ClickedType

class VideoLayoutClickHandler(private val view: VideoPanelView) : VideoLayoutClickEvent.VideoLayoutClickListener {
    override fun onVideoLayoutClicked(clickedType: ClickedType) {
        AppLogger.info("Async_view") { "${view.getLogTag()}: onVideoLayoutClick" };
        view.peekPresenter()?.onLayoutClicked(clickedType);
    }
}
