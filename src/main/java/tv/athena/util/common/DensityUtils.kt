package tv.athena.util.common

import android.content.res.Resources

/**
 * dp and px of the device's display.
 */
object DensityUtils {

    /** [dp] in pixels, rounded. */
    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /** [px] in dp, rounded. */
    @JvmStatic
    fun px2dp(px: Float): Int = (px / Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
