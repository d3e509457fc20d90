package com.yy.yylite.asyncvideo.comment

import androidx.lifecycle.LifecycleOwner
import com.yy.appbase.videoext.IVideoExtController
import com.yy.appbase.videoext.IVideoExtControllerFactory

/**
 * Published on the extension service at start (AsyncVideoController.init); the video page makes
 * its comment controller with it.
 */
class VideoExtControllerFactory : IVideoExtControllerFactory {
    override fun createVideoExtController(
        lifecycleOwner: LifecycleOwner,
        hostLifecycleOwner: LifecycleOwner?
    ): IVideoExtController = VideoExtController(lifecycleOwner, hostLifecycleOwner)
}
