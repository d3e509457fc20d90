/*
 * Builds a device identifier string from the phone's manufacturer and model, falling back to a
 * fixed error value.
 */
package tv.athena.live.player.vodplayer.utils

import android.os.Build

/**
 * 采集设备（手机）型号
 *
 * @suppress 不开放
 */
class DeviceInfo {
    companion object {
        private var tag = DeviceInfo::class.java.simpleName

        @JvmStatic
        private fun reset() {
        }

        /**
         * 获取手机型号：制造商_型号
         */
        fun getPhoneInfo(): String {
            return try {
                // Example: manufacturer X and model Y give "X_Y".
                Build.MANUFACTURER + "_" + Build.MODEL
            } catch (e: Exception) {
                // Any exception is logged, and "-1" is returned instead.
                PlayerLog.errorWithThrowable(tag, "getPhoneInfo", e)
                "-1"
            }
        }
    }
}
