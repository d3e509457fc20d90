/*
 * Remembers an activity's navigation bar colour and can later restore it or switch the bar to
 * black; every call does nothing below Lollipop.
 */
package com.yy.lite.bizapiwrapper.appbase.util

import android.app.Activity
import android.graphics.Color
import android.os.Build

object NavigationBarManager {

    /**
     * Parses to opaque black and serves as the fallback when no window colour is read.
     */
    private val mTransparentColor = Color.parseColor("#FF000000")


     private var mDefaultColor = mTransparentColor


    /**
     * Call this before toDefaultColor, or the restore sets the fallback colour; each later call
     * overwrites the saved colour.
     */
    fun init(context: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mDefaultColor = context.window?.navigationBarColor ?: mTransparentColor
        }
    }


    fun toDefaultColor(context: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context.window?.navigationBarColor = mDefaultColor
        }
    }

    fun toBlackColor(context: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context.window?.navigationBarColor = context.resources.getColor(android.R.color.black)
        }
    }
}
