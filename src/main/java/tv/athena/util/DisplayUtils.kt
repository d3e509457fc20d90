package tv.athena.util

import android.content.Context

/**
 * Size of the screen.
 */
object DisplayUtils {

    /** Width of the screen in pixels, in the current orientation. */
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** Height of the screen in pixels, in the current orientation. */
    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
