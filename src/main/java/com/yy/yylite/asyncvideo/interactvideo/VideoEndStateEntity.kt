package com.yy.yylite.asyncvideo.interactvideo

/**
 * What a video's end screen shows (e.g. "VIDEO_SHARE"), kept per video id.
 */
class VideoEndStateEntity(private val videoId: String, private var state: String) {

    fun getVideoId() = videoId

    fun getState() = state

    fun updateState(state: String) {
        this.state = state
    }

    override fun toString() = "VideoEndStateEntity(videoId=$videoId, state=$state)"
}
