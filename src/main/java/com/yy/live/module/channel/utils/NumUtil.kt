/*
 * Formats non-negative counts as short strings with a unit suffix, like 1.2万 or 1.5K. The
 * six-argument formatTotalNumber does the work: it returns "-" for negatives and the plain number
 * up to limit; otherwise it divides num by unit and shows 0, 1 or 2 decimals. The three-argument
 * overload picks the unit by size and uses Chinese suffixes, while formatTotalNumberToK always
 * divides by 1000 and uses an English suffix.
 */
package com.yy.live.module.channel.utils

object NumUtil {
    /**
     * UNIT_STYLE_CN:中文
     * UNIT_STYLE_EN:英文
     */
    private const val UNIT_STYLE_EN: Int = 10
    private const val UNIT_STYLE_CN: Int = 11

    /**
     * 格式化数字
     *
     * @param num        数字
     * @param unit       进位单位
     * @param unitStyle  单位样式.值有UNIT_STYLE_CN和UNIT_STYLE_EN
     * @param limit      阀值,超过次值时才做int除以int的运算
     * @param point      保留小数点后几位，值有0,1,2
     * @param round      保留值时是否四舍五入
     * @return 格式化后的字符串
     */
    fun formatTotalNumber(
        num: Int, unit: Int, unitStyle: Int, limit: Int,
        point: Int, round: Boolean
    ): String {
        if (num < 0) {
            return "-"
        }
        // limit is inclusive: with 999, the value 999 prints as is and 1000 is scaled.
        if (num <= limit) {
            return num.toString() + ""
        }
        var cnTemp = ""
        // Any unit other than these three returns the plain number. A unitStyle other than the two
        // constants leaves cnTemp empty, so no suffix is printed.
        when (unit) {
            10000 -> if (unitStyle == UNIT_STYLE_EN) {
                cnTemp = "W"
            } else if (unitStyle == UNIT_STYLE_CN) {
                cnTemp = "万"
            }

            1000 -> if (unitStyle == UNIT_STYLE_EN) {
                cnTemp = "K"
            } else if (unitStyle == UNIT_STYLE_CN) {
                cnTemp = "千"
            }

            100000000 -> if (unitStyle == UNIT_STYLE_EN) {
                cnTemp = "M"
            } else if (unitStyle == UNIT_STYLE_CN) {
                cnTemp = "亿"
            }

            else -> return num.toString() + ""
        }

        if (point == 1) {
            // Rounding scales, applies Math.round (half up), then scales back: 12345 with unit
            // 10000 gives 12.345, rounded 12, so "1.2万".
            return if (round) {
                ("%.1f" + cnTemp).format(
                    java.lang.Math.round((num.toFloat() * 10 / unit).toDouble()) / 10.0
                )
            } else {
                ("%.1f" + cnTemp).format(num.toFloat() / unit)
            }
        } else if (point == 2) {
            // Math.rint rounds halves to the even neighbour: in English style, 12345 over 1000
            // gives 1234.5, rint gives 1234, so the result is "12.34K", not 12.35.
            return if (round) {
                ("%.2f" + cnTemp).format(
                    java.lang.Math.rint((num.toFloat() * 100 / unit).toDouble()) / 100
                )
            } else {
                ("%.2f" + cnTemp).format(num.toFloat() / unit)
            }
        } else if (point == 0) {
            // With rounding, 2500 over 1000 is 2.5 and rint gives 2; without rounding, integer
            // division truncates, so 2999 gives 2.
            return if (round) {
                ("%d" + cnTemp).format(java.lang.Math.rint((num.toFloat() / unit).toDouble()).toInt())
            } else {
                ("%d" + cnTemp).format(num / unit)
            }
        }
        // Any point other than 0, 1 or 2 returns the unscaled number.
        return num.toString() + ""
    }

    /**
     * 格式化数字
     *
     * @param num    数字
     * @param point  保留小数点后几位，值有0,1,2
     * @param round  保留值时是否四舍五入
     * @return 格式化后的字符串
     */
    fun formatTotalNumber(num: Int, point: Int, round: Boolean): String {
        if (num < 0) {
            return "-"
        }
        // The largest unit is checked first, so 15000 with point 1 and no rounding gives "1.5万".
        // The 999 limit never applies here because num is at least 1000.
        if (num >= 100000000) {
            return formatTotalNumber(
                num, 100000000, UNIT_STYLE_CN, 999, point, round
            )
        } else if (num >= 10000) {
            return formatTotalNumber(
                num, 10000,
                UNIT_STYLE_CN, 999, point, round
            )
        } else if (num >= 1000) {
            return formatTotalNumber(
                num, 1000,
                UNIT_STYLE_CN, 999, point, round
            )
        } else {
            return num.toString() + ""
        }
    }

    /**
     * 格式化成以K为单位的数字
     * @param num    数字
     * @param point  保留小数点后几位，值有0,1,2
     * @param round  保留值时是否四舍五入
     * @return 格式化后的字符串，如1.0K
     */
    fun formatTotalNumberToK(num: Int, point: Int, round: Boolean): String {
        if (num < 0) {
            return "-"
        }

        // The unit stays 1000 at any size: 2000000 with point 1 gives "2000.0K".
        return formatTotalNumber(num, 1000, UNIT_STYLE_EN, 999, point, round)
    }
}
