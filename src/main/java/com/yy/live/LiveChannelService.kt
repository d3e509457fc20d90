package com.yy.live

import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo
import com.yy.lite.bizapiwrapper.service.live.ChannelRoleInfo
import com.yy.live.module.model.bean.ChannelUserInfo
import com.yy.yylite.baseapi.live.LiveChannelInfo

/**
 * Arguments are passed by position, so their order must match ChannelRoleInfo's constructor.
 */
fun ChannelUserInfo.coverToChannelRole(): ChannelRoleInfo{
    return ChannelRoleInfo(this.userId,this.name,this.gender,this.sign,this.channelRolerMap)
}


/**
 * 将ChannelInfo转换为 LiveChannelInfo
 */
fun covertChannelInfoToNowChannelInfo(channelInfo: ChannelInfo?): LiveChannelInfo {
    // A null input yields this default LiveChannelInfo, so the result is never null.
    val result = LiveChannelInfo()
    if (channelInfo!=null) {
        result.topASid = channelInfo.topASid
        result.topSid = channelInfo.topSid
        result.subSid = channelInfo.subSid
        result.parentSid = channelInfo.parentSid
        result.channelTopName = channelInfo.channelTopName
        result.channelName = channelInfo.channelName
        result.channelLogo = channelInfo.channelLogo
        result.hasPassword = channelInfo.hasPassWord
        // Any mode other than the three mapped ones falls back to Free_Mode.
        result.channelMode = when(channelInfo.channelMode) {
            ChannelInfo.ChannelMode.Free_Mode
            -> {
                LiveChannelInfo.ChannelMode.Free_Mode
            }
            ChannelInfo.ChannelMode.ADMIN_Mode-> LiveChannelInfo.ChannelMode.ADMIN_Mode
            ChannelInfo.ChannelMode.MicQueue_Mode-> LiveChannelInfo.ChannelMode.MicQueue_Mode
            else -> LiveChannelInfo.ChannelMode.Free_Mode
        }
        // Always -1, whatever the source channel holds.
        result.channelType = -1
        result.order = channelInfo.order
        result.templateId = channelInfo.getTemplateId()
        result.isRootChannel = channelInfo.isRootChannel
        result.onlineCount = channelInfo.onlineCount
        // Sub-channels are converted recursively, as deep as the source tree goes. A null source
        // list becomes an empty list, never null.
        val subChannelList = mutableListOf<LiveChannelInfo>()
        channelInfo.subChannelList?.map { it1 ->
            covertChannelInfoToNowChannelInfo(it1)
        }?.toMutableList<LiveChannelInfo>()?.apply {
            subChannelList.addAll(this)
        }
        result.subChannelList = subChannelList
        result.guestWaitingTime = channelInfo.guestWaitingTime
        result.guestMaxLength = channelInfo.guestMaxLength
        result.forbidGuestSendUrl = channelInfo.forbidGuestSendUrl
        result.forbidMemberSendUrl = channelInfo.forbidMemberSendUrl
        result.needBindMobile = channelInfo.needBindMobile
        result.isGuestLimited = channelInfo.isGuestLimited
        result.forbidGuestVoice = channelInfo.forbidGuestVoice
        result.enterChannelTime=channelInfo.enterChannelTime
        result.guestJoinMaixu = channelInfo.guestJoinMaixu
        result.isTxtLimit = channelInfo.isTxtLimit
        result.txtLimitTime = channelInfo.txtLimitTime
        result.guestTxtLimit = channelInfo.guestTxtLimit
        result.is1931Type = channelInfo.is1931Type
        result.disableAllText = channelInfo.disableAllText
        result.disableVisitorText = channelInfo.disableVisitorText
        result.isControlMic = channelInfo.isControlMic
        result.isDisableMic = channelInfo.isDisableMic
        result.sitOwner = channelInfo.sitOwner
        result.deviceType = channelInfo.deviceType
        result.isAudioChannel = channelInfo.isAudioChannel
        result.isOfficialChannel = channelInfo.isOfficialChannel
    }
    return result
}
