package com.yy.yylite.baseapi.util

/**
 * Counts as the app shows them: nothing for zero or less, as they are up to 9999, then in units of
 * ten thousand with one decimal cut off (12345 gives 1.2w) and of a hundred million (亿) above that.
 */
object NumberFormatter {
    @JvmStatic
    fun format(count: Long): String = when {
        count <= 0L -> ""
        count < 10_000L -> count.toString()
        count < 100_000_000L -> String.format("%.1fw", count / 1_000 / 10f)
        else -> String.format("%.1f亿", count / 10_000_000 / 10f)
    }
}
