/*
 * Holds web page styling: title bar colour, default white, and visibility.
 */
package com.yy.lite.bizapiwrapper.appbase.navigation

import android.graphics.Color

data class LiteWebStyle(val titleBgColor : Int = Color.WHITE, val titleBarVisibility : Boolean = true)
