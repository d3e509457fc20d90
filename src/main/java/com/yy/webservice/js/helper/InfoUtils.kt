/*
 * Turns network details from NetworkUtils into fixed integer codes and labels. getNetState maps
 * network type 1 to 2, types 2 to 4 to 1, and anything else to 0.
 */
package com.yy.webservice.js.helper

import com.yy.base.env.RuntimeContext
import com.yy.base.utils.network.NetworkUtils

object InfoUtils {

    fun getNetState(): Int {
        when (NetworkUtils.getNetworkType(RuntimeContext.sApplicationContext)) {
            1 -> {
                return 2
            }
            2, 3, 4 -> {
                return 1
            }
            else -> {
                return 0
            }
        }
    }

    /**
     * getIsType and getIsTypeName switch on the same operator strings, so a new operator must be
     * added to both to keep code and label matched. Unknown operators give 65535 here and the
     * fallback label below.
     */
    fun getIsType(): Int {
        when (NetworkUtils.getOperator(RuntimeContext.sApplicationContext)) {
            "CMCC" -> {
                return 1
            }
            "CTL" -> {
                return 3
            }
            "UNICOM" -> {
                return 2
            }
            else -> {
                return 65535
            }
        }
    }

    fun getIsTypeName(): String {
        when (NetworkUtils.getOperator(RuntimeContext.sApplicationContext)) {
            "CMCC" -> {
                return "中国移动"
            }
            "CTL" -> {
                return "中国电信"
            }
            "UNICOM" -> {
                return "中国联通"
            }
            else -> {
                return "未知"
            }
        }
    }

}
