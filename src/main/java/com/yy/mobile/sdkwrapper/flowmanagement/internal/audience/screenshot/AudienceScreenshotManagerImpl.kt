/*
 * Finds the live player for a mic in the shared player list, first by exact micNo and else the
 * first mixed-stream player, and asks it for the picture; one lazily built instance serves all
 * callers.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.screenshot

import com.yy.base.logger.MLog
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.screenshot.VideoScreenshotProvider
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.LivePlayerListHolder
import tv.athena.live.streamaudience.audience.play.screenshot.ScreenShotCallback
import java.util.concurrent.Executor

/**
 * Takes the picture of the anchor on mic micPosition from the player that plays him; a mixed stream
 * stands for every mic.
 */
class AudienceScreenshotManagerImpl private constructor() : VideoScreenshotProvider {
    /**
     * Runs each task right away on the calling thread, so the screenshot callback is not moved to
     * another thread.
     */
    private val direct = Executor { it.run() }

    override fun getVideoScreenshot(micPosition: Int, callback: ScreenShotCallback) {
        val players = LivePlayerListHolder.getInstance().players
        val player = players.firstOrNull { it.liveInfo?.micNo == micPosition }
            ?: players.firstOrNull { it.liveInfo?.isMix == true }
        // With no match either way, the callback still answers, with null.
        if (player == null) {
            MLog.info(TAG, "getVideoScreenshot: no player for mic %d", micPosition)
            callback.onScreenShot(null)
            return
        }
        player.getVideoScreenShot(callback, direct)
    }

    companion object {
        private const val TAG = "AudienceScreenshotManager"

        @JvmStatic
        val instance: AudienceScreenshotManagerImpl by lazy { AudienceScreenshotManagerImpl() }
    }
}
