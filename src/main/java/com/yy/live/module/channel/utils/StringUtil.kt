/*
 * Cuts strings longer than limit to limit characters plus "...", so "abcdef" with limit 3 becomes
 * "abc...".
 */
package com.yy.live.module.channel.utils

import com.yy.base.utils.FP

object StringUtil {
    val EMPTY: String = ""

    //超过limit长度时截断，加...
    fun getLimitString(source: String, limit: Int): String {
        if (FP.empty(source)) {
            return EMPTY
        }
        if (source.length > limit) {
            return ("%s...").format(source.substring(0, limit))
        }
        return source
    }
}
