package com.yy.yylite.asyncvideo.videopanel

import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.yylite.asyncvideo.infopanel2.data.AsyncVideoItem
import com.yy.yylite.module.homepage.utils.ClickedType

/**
 * What the video panel's controls ask of the page that shows it (set by VideoPanelView.setUpPresenter):
 * the panel's clicks, its end screen's actions, and what it needs to know about the player.
 */
interface VideoPanelCallback {
    fun onPanelClick()
    fun onLayoutClicked(clickedType: ClickedType)
    fun onPlayPauseClick()
    fun onPlayBtnSelected(isSelected: Boolean)
    fun onSeekEnd()
    fun onFullscreenClick()
    fun onBackBtnClick()
    fun onBackClicked()
    fun handleBack(): Boolean?
    fun onMoreClick()
    fun onShareClick()
    fun onCommentClick()
    fun onDownloadClick()
    fun onReportClick()
    fun onAllowMobileNetworkClick()
    fun onRefreshClick()
    fun onReplay()
    fun onReplayClick()
    fun onRetryVideo(info: ShortVideoInfo)
    fun onVideoAnswerClick(videoInfo: ShortVideoInfo)
    fun onVideoEndViewShown(show: Boolean)
    fun onLockStateChanged(locked: Boolean)
    fun isLocked(): Boolean
    fun onPlayStateChanged(continuousPlay: Boolean)
    fun isContinuousPlayEnabled(): Boolean
    fun nextVideoItem(): AsyncVideoItem?
    fun onPlayItem(item: AsyncVideoItem)
}
