/*
 * Number-conversion helpers that return a fallback value instead of throwing.
 */
package com.yy.live.module.gift.info.bean

import com.yy.base.logger.MLog

object TypeUtil {
    @JvmStatic
    fun toInt(any: Any): Int {
        // Int passes through, while Float and Double are truncated toward zero (2.9 becomes 2 and
        // -2.9 becomes -2); any other type, including Long or String, gives 0.
        return when (any) {
            is Int -> any
            is Float -> any.toInt()
            is Double -> any.toInt()
            else -> 0
        }
    }

    @JvmStatic
    @JvmOverloads
    fun safeParseInt(str: String?, defaultValue: Int = 0): Int {
        if (str == null || str.length == 0) {
            return defaultValue
        } else {
            // Any parse failure, such as "12a" or the out-of-range "3000000000", is logged and
            // returns defaultValue.
            try {
                return str.toInt()
            } catch (t: Throwable) {
                MLog.error("TypeUtil", "safeParseInt $str")
            }
            return defaultValue
        }
    }

    @JvmStatic
    fun safeParseInt(str: Any?): Int {
        // A null argument becomes the string "null", which fails to parse, so it logs an error and
        // returns 0.
        return safeParseInt(str.toString(), 0)
    }
}
