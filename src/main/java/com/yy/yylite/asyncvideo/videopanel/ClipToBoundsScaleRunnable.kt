/*
 * Runnable that sets the panel's video view to clip-to-bounds scaling, and skips it while
 * mVideoView is null.
 */
package com.yy.yylite.asyncvideo.videopanel

import com.yy.videoplayer.decoder.VideoConstant

class ClipToBoundsScaleRunnable(private val panel: VideoPanel) : Runnable {

    override fun run() {
        panel.mVideoView?.setScaleMode(VideoConstant.ScaleMode.ClipToBounds)
    }
}
