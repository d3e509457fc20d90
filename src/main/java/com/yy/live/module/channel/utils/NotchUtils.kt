package com.yy.live.module.channel.utils

import android.content.res.Resources

/**
 * Whether the screen has a notch (a display cutout): the device's built-in display declares a
 * cutout path in its framework configuration.
 */
object NotchUtils {
    @JvmStatic
    fun hasNotchInScreen(): Boolean {
        val res = Resources.getSystem()
        val id = res.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android")
        return id != 0 && res.getString(id).isNotBlank()
    }
}
