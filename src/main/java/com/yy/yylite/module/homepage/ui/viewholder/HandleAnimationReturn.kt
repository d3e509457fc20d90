/*
 * Waits 270 ms, then hides the image view by setting its alpha to zero and its visibility to gone,
 * and logs the change.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.view.View
import android.widget.ImageView
import com.yy.base.logger.AppLogger
import com.yy.yylite.player.PlayerLog
import kotlinx.coroutines.delay

internal suspend fun ImageView.handleAnimationReturn() {
    // This must run in a coroutine, and if it is cancelled during the delay the view stays
    // unchanged.
    delay(270L)
    alpha = 0f
    visibility = View.GONE
    AppLogger.info(PlayerLog.TAG) { "handleAnimationReturn set mIvReturnAni gone" }
}
