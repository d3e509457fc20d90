/*
 * Pairs a channel with an optional mic list keyed by long ids; both fields are mutable, so holders
 * can replace them in place.
 */
package com.yy.lite.bizapiwrapper.service.live

import androidx.collection.LongSparseArray
import com.yy.base.utils.DontProguardClass
import com.yy.yylite.baseapi.live.LiveChannelInfo

/**
 * 设置麦序数据信息
 * @param channelInfo 当前频道
 * @param micList 当前频道麦序列表
 * */
@DontProguardClass
data class ChannelMicStateListInfo(
        var channelInfo: LiveChannelInfo,
        var micList: LongSparseArray<Long>? = null){

    /**
     * Prints micList through LongSparseArray's own toString.
     */
    override fun toString(): String {
        return "ChannelMicStateListInfo(channelInfo=$channelInfo, micList=$micList)"
    }
}
