/*
 * Formats amounts as short Chinese strings. Values from 10,000 up are scaled into 万 or 千万 units,
 * smaller values are truncated to a set number of decimals, and trailing zeros and a bare dot are
 * then stripped.
 */
package com.yy.live.module.gift.utils

import kotlin.jvm.JvmStatic
import kotlin.math.floor
import kotlin.math.pow

/**
 * description:  数学计算方法统一类
 *
 */
object GiftMathUtils {

    @JvmStatic
    fun getMathValue(value: Float): String? {
        return getMathValue(value, 1)
    }

    @JvmStatic
    fun getMathValue(value: Double): String? {
        return getMathValue(value, 1)
    }

    @JvmStatic
    fun getMathValue(value: Float, size: Int): String? {
        // Going through the decimal string keeps the float's printed digits, so 0.1f becomes 0.1,
        // not its widened binary value.
        return getMathValue(value.toString().toDouble(), size)
    }

    fun getMathValue(value: Double, size: Int): String? {
        val millionOver = 10000000
        // Example: 12,345,678 / 100,000 floors to 123, then / 100 gives 1.23, so the result is
        // 1.23千万.
        if (value >= millionOver) {
            return subZeroAndDot(
                (floor(value / (millionOver / 100)) / 100).toString()
            ) + "千万"
        }

        if (value >= 1000000) {
            return subZeroAndDot(
                floor(value / 10000).toString()
            ) + "万"
        }

        // Example: 12,345 gives floor(123.45) / 100 = 1.23万, which keeps two decimals.
        if (value >= 10000) {
            return subZeroAndDot(
                (floor(value / 100) / 100).toString()
            ) + "万"
        }

        // This truncates rather than rounds: 12.345 with size 1 gives floor(123.45) / 10 = 12.3.
        return subZeroAndDot(
            (floor(value * (10.0.pow(size.toDouble())).toInt()) / (10.0.pow(size.toDouble())).toInt()).toString()
        )
    }

    /**
     * 删除数字小数点后无用的0
     */
    private fun subZeroAndDot(s: String): String {
        // Only strings that contain a dot are trimmed, so "1200" keeps its zeros while "234.0"
        // becomes "234".
        if (s.indexOf(".") > 0) {
            return s.replace("0+?$".toRegex(), "")
                .replace("[.]$".toRegex(), "")
        }
        return s
    }
}
