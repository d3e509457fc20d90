/*
 * Throttles clicks: each check returns true and records the time when enough milliseconds have
 * passed since the last accepted call, and otherwise returns false without updating the time.
 */
package com.yy.lite.bizapiwrapper.appbase.util

/**
 * 快速点击检测
 */
class FastClickChecker {
    companion object {

        /**
         * All three checks share this value, so a click accepted by one restarts the window for
         * the others; for example, if a click is accepted at 0, checkFastClick1000 at 700 returns
         * false.
         */
        private var mLastClickMillis = 0L

        fun checkFastClick1000(): Boolean {
            val curMillis = System.currentTimeMillis()
            if (curMillis - mLastClickMillis < 1000) {
                return false
            } else {
                mLastClickMillis = curMillis
            }
            return true
        }

        fun checkFastClick500(): Boolean {
            val curMillis = System.currentTimeMillis()
            if (curMillis - mLastClickMillis < 500) {
                return false
            } else {
                mLastClickMillis = curMillis
            }
            return true
        }

        fun checkFastClick800(): Boolean {
            val curMillis = System.currentTimeMillis()
            if (curMillis - mLastClickMillis < 800) {
                return false
            } else {
                mLastClickMillis = curMillis
            }
            return true
        }
    }
}
