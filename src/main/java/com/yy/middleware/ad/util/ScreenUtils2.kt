package com.yy.middleware.ad.util

import android.content.Context
import android.util.TypedValue

/**
 * Screen size and dp conversion from the context's display metrics.
 */
object ScreenUtils2 {

    fun dpToPx(dp: Float, context: Context): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
