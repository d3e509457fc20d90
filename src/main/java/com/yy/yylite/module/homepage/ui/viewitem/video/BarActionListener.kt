package com.yy.yylite.module.homepage.ui.viewitem.video

import android.view.View

/**
 * What a video item's bars are told: the player's states, taps on the video and the full-screen
 * button, the seek bar's touches, and whether the video is about to end.
 */
interface BarActionListener {
    fun onPlaying(autoPlay: Boolean)
    fun onPause()
    fun onPlayEnd()
    fun onError()
    fun reset()
    fun toggle()
    fun isShowing(): Boolean
    fun onFullscreenClick()
    fun onSeekBarTouchStart()
    fun onSeekBarTouchEnd()
    fun onNearEnd()
    fun onNotNearEnd()
    fun setCommentLayout(commentLayout: View?)
}
