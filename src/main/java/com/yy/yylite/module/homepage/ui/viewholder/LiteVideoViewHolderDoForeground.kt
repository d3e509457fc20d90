/*
 * Waits 50 ms, then resumes playback only if the app is in the foreground and the player switch is
 * on, using a detail resume, or on OPPO a restart or a plain resume.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.os.Build
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.AppLogger
import com.yy.yylite.player.PlayerHolder
import com.yy.yylite.player.PlayerLog
import com.yy.yylite.player.PlayerSwitch
import kotlinx.coroutines.delay

internal suspend fun LiteVideoViewHolder.doForeground() {
    delay(50L)
    if (RuntimeContext.isForeground && PlayerSwitch.isEnabled()) {
        AppLogger.info(PlayerLog.TAG) { "doForeground $adapterPosition" }
        if (isDetail) {
            PlayerHolder.resumeDetailPlay()
        } else if (Build.MANUFACTURER.equals("OPPO", true)) {
            val f = currentVideoInfo()
            // Status 3 restarts the player, while any other status or missing info resumes it.
            if (f != null && f.status == 3) {
                restartPlayer()
            } else {
                PlayerHolder.resumePlay()
            }
        }

        // The flag is cleared only when the foreground check passes, otherwise pendingForeground
        // stays set.
        pendingForeground = false
    }
}
