/*
 * Forces an activity into a fixed portrait or landscape orientation by setting its requested
 * orientation.
 */
package com.yy.appbase.util

import android.app.Activity
import android.content.pm.ActivityInfo

/**
 * Turns a page's activity to portrait or landscape.
 */
object OrientationHelper {

    fun enterPortrait(activity: Activity) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    fun enterLandscape(activity: Activity) {
        // This is fixed landscape, not sensor landscape, so the screen does not flip to reverse
        // landscape.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }
}
