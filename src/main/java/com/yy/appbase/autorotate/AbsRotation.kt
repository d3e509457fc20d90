/*
 * A base for screen-rotation controllers that holds its activity through a weak reference. It
 * declares the sensor and display-mode operations that subclasses must implement. It also provides
 * helpers that sort a rotation angle into orientation ranges. parseRotation reduces an angle to
 * DISPLAY_LANDSCAPE, DISPLAY_REVERSE_LANDSCAPE or DISPLAY_NONE.
 */
package com.yy.appbase.autorotate

import android.app.Activity
import android.content.pm.ActivityInfo
import java.lang.ref.WeakReference

abstract class AbsRotation protected constructor(activity: Activity) {
    protected val mRotateActivity: WeakReference<Activity>
    abstract fun enableSensor()
    abstract fun disableSensor()

    /**
     * 设置显式模式
     */
    abstract fun setDisplayMode(mode: Int)

    /**
     * 设置显示模式
     */
    abstract fun setDisplayMode(mode: Int, force: Boolean)

    /**
     * 设置显式模式
     */
    abstract fun setDisplayMode(mode: Int, force: Boolean, activeByOperator: Boolean, firstInForOritentionChange: Boolean)
    abstract fun isSensorEnabled(): Boolean

    companion object {
        /**
         * 横竖屏切换显示方向-横屏
         */
        val DISPLAY_LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        /**
         * 横竖屏切换显示方向-反横屏
         */
        val DISPLAY_REVERSE_LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE

        /**
         * 横竖屏显示方向-不设置
         */
        val DISPLAY_NONE = -100

        val GRAVITY_MODEL_LANDSCAPE1 = 1
        val GRAVITY_MODEL_LANDSCAPE2 = 2
    }

    init {
        // The weak reference keeps this object from holding the activity alive, so subclasses must
        // handle get() returning null.
        mRotateActivity = WeakReference(activity)
    }

    private fun isInLandscape(rotation: Int): Boolean {
        return (rotation >= 251 && rotation <= 274)
    }

    private fun isInReverseLandscape(rotation: Int): Boolean {
        return (rotation >= 81 && rotation <= 99)
    }

    protected fun isInPortrait(rotation: Int): Boolean {
        // These ranges overlap those of isInReversePortrait at 151..209.
        return (rotation >= 1 && rotation <= 30) ||
                rotation > 330 || rotation >= 151 && rotation <= 209
    }

    protected fun isInReversePortrait(rotation: Int): Boolean {
        return (rotation >= 100 && rotation <= 260)
    }

    protected fun isOnlyInPortrait(rotation: Int): Boolean {
        // This is narrower than isInPortrait: it covers only 1..19 or above 340.
        return rotation >= 1 && rotation <= 19 || rotation > 340
    }

    /**
     * For example, 260 falls in 251..274 and gives DISPLAY_LANDSCAPE, 90 gives
     * DISPLAY_REVERSE_LANDSCAPE, and 0 or 180 gives DISPLAY_NONE.
     */
    protected fun parseRotation(rotation: Int): Int {
        return if (isInLandscape(rotation)) {
            DISPLAY_LANDSCAPE
        } else if (isInReverseLandscape(rotation)) {
            DISPLAY_REVERSE_LANDSCAPE
        } else {
            DISPLAY_NONE
        }
    }
}
