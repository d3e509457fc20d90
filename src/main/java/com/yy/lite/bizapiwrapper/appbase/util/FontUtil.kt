/*
 * Loads a font asset once, on first use, and applies it to TextViews, returning the view so calls
 * can be chained.
 */
package com.yy.lite.bizapiwrapper.appbase.util

import android.graphics.Typeface
import android.widget.TextView
import com.yy.base.env.RuntimeContext

private val DIN_FONT: Typeface by lazy {
    Typeface.createFromAsset(RuntimeContext.sApplicationContext.assets, "fonts/YY-Regular.ttf")
}

fun TextView.useDINFont(): TextView {
    typeface = DIN_FONT
    return this
}
