package tv.athena.live.player

import android.graphics.Bitmap

/**
 * 截图回调：截图失败时 bitmap 为 null。
 */
interface ScreenShotCallback {
    fun onScreenShot(bitmap: Bitmap?)
}

/** 同一个截图回调的另一个名字 */
typealias PlayerScreenShotCallback = ScreenShotCallback
