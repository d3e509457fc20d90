package com.yy.lite.bizapiwrapper.service.live

import com.yy.base.utils.DontProguardClass
import com.yy.yylite.baseapi.live.LiveChannelInfo

/**
 * channel 拖拽上麦数据
 * @param channelInfo 当前频道
 * @param adminUid 要操作的管理员id
 * @param micUid 要加入的麦序id
 * */
@DontProguardClass
data class ChannelMicDragMicAddInfo(
        var channelInfo: LiveChannelInfo,
        var micUid: Long,
        var adminUid: Long){

    /**
     * Lists fields in constructor order, channelInfo, micUid, adminUid, matching the data-class
     * default format.
     */
    override fun toString(): String {
        return "ChannelMicDragMicAddInfo(channelInfo=$channelInfo, micUid=$micUid, adminUid=$adminUid)"
    }
}
