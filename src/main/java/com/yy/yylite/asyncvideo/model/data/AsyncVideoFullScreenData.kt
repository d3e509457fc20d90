package com.yy.yylite.asyncvideo.model.data

/**
 * The video page's screen state: full screen (landscape player) or not, the display model the page
 * was opened with and the orientation to restore, and whether an end view shows over the player.
 */
class AsyncVideoFullScreenData {
    private var fullScreen = false
    private var showEndView = false
    private var showDimEndView = false
    var displayModel = 1
        private set
    var saveOrientation = 0
        private set

    fun setFullScreen(fullScreen: Boolean) {
        this.fullScreen = fullScreen
    }

    fun isFullScreen() = fullScreen

    fun setShowEndView(show: Boolean) {
        showEndView = show
    }

    fun isShowEndView() = showEndView

    fun setShowDimEndView(show: Boolean) {
        showDimEndView = show
    }

    /** Display model 0 opens the page in full screen; any other model opens the portrait page. */
    fun updateDisplayMode(displayModel: Int, saveOrientation: Int) {
        this.displayModel = displayModel
        this.saveOrientation = saveOrientation
        fullScreen = displayModel == 0
    }

    override fun toString() = "AsyncVideoFullScreenData(fullScreen=$fullScreen, displayModel=$displayModel, " +
            "saveOrientation=$saveOrientation, showEndView=$showEndView, showDimEndView=$showDimEndView)"
}
