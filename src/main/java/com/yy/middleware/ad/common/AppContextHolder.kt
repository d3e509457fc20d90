/*
 * Global holder for the application Context, which must be assigned before any read, and an
 * optional ad event listener.
 */
package com.yy.middleware.ad.common

import android.annotation.SuppressLint
import android.content.Context
import com.yy.middleware.ad.callback.AdEventListener

object AppContextHolder {

    @SuppressLint("StaticFieldLeak")
    lateinit var applicationContext: Context

    var adListener: AdEventListener? = null
}
