/*
 * Classifies width divided by height against 4:3, 16:9 and 1:1 using fixed bands; the rough checks
 * use wider bands, and the less and greater checks cover the values below or above each rough
 * band.
 */
package com.yy.lite.bizapiwrapper.appbase.util

class LiveRatioUtil(val width: Int, val height: Int) {


    /**
     * @param rough 模糊判断还是精确判断
     */
    fun isFourToThree(rough: Boolean): Boolean {
        return getRatio().let {
            if (rough) it >= 1.28 && it < 1.38
            else it > 1.3 && it < 1.36
        }
    }

    fun isLessFourToThree() = getRatio().let { it < 1.28 }
    fun isGreaterFourToThree() = getRatio().let { it > 1.38 }

    /**
     * @param rough 模糊判断还是精确判断
     */
    fun isSixTeenToNine(rough: Boolean): Boolean {
        return getRatio().let {
            // For example, 1920x1080 gives about 1.778, which falls inside both bands.
            if (rough) it > 1.73 && it < 1.82
            else it > 1.75 && it <= 1.80
        }
    }

    fun isLessSixTeenToNine() = getRatio().let { it < 1.73 }

    fun isGreaterSixTeenToNine() = getRatio().let { it > 1.82 }

    /**
     * @param rough 模糊判断还是精确判断
     */
    fun isOneToOne(rough: Boolean): Boolean {
        return getRatio().let {
            if (rough) it > 0.95 && it < 1.05
            else it > 0.97 && it < 1.03
        }
    }

    fun isLessOneToOne() = getRatio().let { it < 0.95 }
    fun isGreaterOneToOne() = getRatio().let { it > 1.05 }

    /**
     * A zero height gives 0.0, so every less-than check returns true and every in-band or greater
     * check returns false.
     */
    private fun getRatio(): Double = if (height != 0) 1.0 * width / (1.0 * height) else 0.0
}
