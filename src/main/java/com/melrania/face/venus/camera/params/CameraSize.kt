/*
 * Mutable width and height pair that falls back to 1280x780 when either side is zero or negative,
 * and setSize applies that check while direct property writes do not.
 */
package com.melrania.face.venus.camera.params

import com.melrania.face.VenusLog

// 数据类
data class CameraSize(var width: Int = 1280, var height: Int = 780) {

    fun isValid(): Boolean {
        return width > 0 && height > 0
    }

    fun setSize(width: Int, height: Int) {
        this.width = width
        this.height = height
        // Example: setSize(0, 720) logs the bad size and resets to 1280x780, so both sides are
        // replaced, not only the bad one.
        ensureValid()
    }

    /**
     * 如果size无效自动修复为
     */
    fun ensureValid() {
        if (!isValid()) {
            VenusLog.logInfo("has not valid , auto fix size , sizeWidth=${width} , sizeHeight=${height}")
            this.width = DEFAULT_WIDTH
            this.height = DEFAULT_HEIGHT
        }
    }

    override fun toString(): String {
        return "Size(sizeWidth=$width, sizeHeight=$height)"
    }

    companion object {
        const val DEFAULT_WIDTH: Int = 1280
        const val DEFAULT_HEIGHT: Int = 780
    }

}
