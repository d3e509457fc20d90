package tv.athena.util

import android.content.Context
import android.util.DisplayMetrics

/**
 * Proportions of the screen.
 */
object ScreenUtils {

    /**
     * Width divided by height of the screen in portrait (the shorter side over the longer one),
     * e.g. 0.5625 for 1080x1920. [metrics], when given, is used instead of the context's.
     */
    @JvmStatic
    fun getScreenRatio(context: Context, metrics: DisplayMetrics?): Float {
        val dm = metrics ?: context.resources.displayMetrics
        val shorter = minOf(dm.widthPixels, dm.heightPixels)
        val longer = maxOf(dm.widthPixels, dm.heightPixels)
        return if (longer == 0) 0f else shorter.toFloat() / longer
    }
}
