package com.yy.yylite.app.permission

import android.app.Activity
import com.yy.yylite.module.push.tip.PushTipManager

/**
 * Sends the user to the system's settings page of this app, where a permission that is already
 * granted can be switched off (the privacy settings' detail page).
 */
object AdEventTracker {

    fun openPermissionSettings(activity: Activity) {
        Logger.log("openPermissionSettings")
        PushTipManager(null).gotoSettingPage(activity)
    }
}
