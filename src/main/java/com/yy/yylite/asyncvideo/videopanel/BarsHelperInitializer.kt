/*
 * Builds a BarsHelper for a VideoPanelView whose listener keeps touch blocking, control visibility
 * and the presenter in step with the bars. Showing the bars unblocks touch and shows the controls,
 * and hiding them does the reverse. Each change is logged and reported to the presenter when one
 * exists.
 */
package com.yy.yylite.asyncvideo.videopanel

import com.yy.base.logger.AppLogger

internal class BarsHelperInitializer(private val view: VideoPanelView) : ()->BarsHelper {
    override fun invoke() = BarsHelper(view, object : BarsHelper.BarsListener {
        override fun onShowBars() {
            AppLogger.info("Async_view") { "${view.getLogTag()}: onShowBars" };
            view.setTouchBlocked(false);
            view.setControlsVisible(true);
            view.peekPresenter()?.onBarsVisibilityChanged(true);
        }
        override fun onHideBars() {
            AppLogger.info("Async_view") { "${view.getLogTag()}: onHideBars" };
            // Touch is blocked for as long as the bars stay hidden.
            view.setTouchBlocked(true);
            view.setControlsVisible(false);
            view.peekPresenter()?.onBarsVisibilityChanged(false);
        }
    });
}
