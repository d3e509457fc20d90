/*
 * Reports the screen size of an activity in dp. Width comes straight from ADMobGenSDK, while
 * height is converted from pixels.
 */
package com.yy.middleware.ad.util

import android.app.Activity
import cn.admob.admobgensdk.common.ADMobGenSDK

/**
 * Screen size helpers based on ADMobGenSDK.
 */
object ScreenUtils3 {

    val instance: ScreenUtils3 get() = this

    fun getScreenWidthDp2(activity: Activity): Float {
        return ADMobGenSDK.instance().getScreenWidthDp(activity)
    }

    fun getScreenHeightDp(activity: Activity): Float {
        val heightPx = ADMobGenSDK.instance().getScreenHeight(activity)
        // Divides pixels by density, so 1920 px at density 3.0 gives 640 dp.
        return heightPx / activity.resources.displayMetrics.density
    }
}
