/*
 * Connects the shared player to one panel's Listener: bind subscribes to the player's state and to
 * its total, play and cache times, each observer tied to the owner so it stops once the owner is
 * destroyed.
 */
package com.yy.yylite.asyncvideo.videopanel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.yy.appbase.video.VideoPlayState
import com.yy.yylite.player.PlayerHolder

/**
 * Carries the player's state and times to a video panel for as long as its owner lives.
 */
object VideoPanelUi {

    interface Listener {
        fun onVideoPlaying()
        fun onVideoPause()
        fun onVideoLoading(b: Boolean)
        fun onVideoEnd()
        fun onShowError()
        fun onPlayTimeChanged(newTime: Int)
        fun onTotalTimeChanged(newTime: Int)
        fun onBufferTimeChanged(newTime: Int)
    }

    fun bind(owner: LifecycleOwner, listener: Listener) {
        // The state arrives as an int and is matched to enum ordinals; PREPARING and BUFFERING
        // both mean loading, PLAYING and RESUME both mean playing, and any other value is ignored.
        PlayerHolder.playStateLiveData().observe(owner, Observer { state ->
            when (state) {
                VideoPlayState.PREPARING.ordinal, VideoPlayState.BUFFERING.ordinal -> listener.onVideoLoading(true)
                VideoPlayState.PLAYING.ordinal, VideoPlayState.RESUME.ordinal -> listener.onVideoPlaying()
                VideoPlayState.PAUSED.ordinal -> listener.onVideoPause()
                VideoPlayState.COMPLETE.ordinal -> listener.onVideoEnd()
                VideoPlayState.ERROR.ordinal -> listener.onShowError()
            }
        })
        val times = PlayerHolder.progressInfo()
        // Null times are skipped, so listeners get only real values.
        times.mTotalTime.observe(owner, Observer { it?.let(listener::onTotalTimeChanged) })
        times.mPlayTime.observe(owner, Observer { it?.let(listener::onPlayTimeChanged) })
        times.mCacheTime.observe(owner, Observer { it?.let(listener::onBufferTimeChanged) })
    }
}
