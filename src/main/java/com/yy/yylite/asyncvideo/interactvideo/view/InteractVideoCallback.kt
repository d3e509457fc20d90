package com.yy.yylite.asyncvideo.interactvideo.view

/**
 * Told when the interactive video's layer is done, so the page goes on with the video.
 */
interface InteractVideoCallback {
    fun onComplete()
}
