/*
 * Exposes the SDK's primary, pressed and text colors both as resource ids and as resolved color
 * ints, resolving each int lazily from the application context on first request and reusing it
 * afterwards.
 */
package com.yy.base.utils

import com.yy.base.env.RuntimeContext
import com.yy.lite.framework.R

object PrimaryColorUtil {

    /**
     * Resolved on first access, so RuntimeContext.sApplicationContext must be set before any Int
     * getter is called.
     */
    private val mPrimaryColor by lazy {
        RuntimeContext.sApplicationContext.resources.getColor(R.color.basesdk_primary_color)
    }

    private val mPrimaryPressedColor by lazy {
        RuntimeContext.sApplicationContext.resources.getColor(R.color.basesdk_primary_press_color)
    }

    private val mPrimaryTxtColor by lazy {
        RuntimeContext.sApplicationContext.resources.getColor(R.color.basesdk_primary_txt_color)
    }

    fun getPrimaryColorInt(): Int {
        return mPrimaryColor
    }

    fun getPrimaryColorRes(): Int {
        return R.color.basesdk_primary_color
    }

    fun getPrimaryTxtColorInt(): Int {
        return mPrimaryTxtColor
    }

    fun getPrimaryTxtColorRes(): Int {
        return R.color.basesdk_primary_txt_color
    }

    fun getPrimaryPressColorInt(): Int {
        return mPrimaryPressedColor
    }

    fun getPrimaryPressColorRes(): Int {
        return R.color.basesdk_primary_press_color
    }

    /**
     * A fixed literal, not read from resources.
     */
    fun getPrimaryColorStr(): String {
        return "#FF7000"
    }
}
