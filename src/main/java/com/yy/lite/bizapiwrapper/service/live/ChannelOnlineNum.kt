/*
 * Holds a total online count, zero by default, and an optional map from long keys to counts, null
 * by default.
 */
package com.yy.lite.bizapiwrapper.service.live

import com.yy.base.utils.DontProguardClass

@DontProguardClass
data class ChannelOnlineNum(
        var onTotalLineCount: Int = 0,
        var subOnlineCountMap: Map<Long, Int>? = null){
    /**
     * Same text as the generated data class toString.
     */
    override fun toString(): String {
        return "ChannelOnlineNum(onTotalLineCount=$onTotalLineCount, subOnlineCountMap=$subOnlineCountMap)"
    }
}
