/*
 * Mutable, serializable channel state that extends the current channel info with naming, channel
 * hierarchy, mic control and guest speaking limits. Every field starts at a default and is set by
 * callers after construction. The class holds no logic, so nothing here keeps related flags
 * consistent with each other.
 */
package com.yy.yylite.baseapi.live

import com.yy.appbase.channel.CurrentChannelInfo

import java.io.Serializable

class LiveChannelInfo : CurrentChannelInfo(), Serializable {
    var channelName: String? = null
    var channelTopName: String? = null
    var channelLogo: String? = null
    var topASid: Long = 0
    var parentSid: Long = 0
    var channelType: Long = 0 // 频道类型
    var sitOwner: Long = 0 // 主持uid
    var templateId: String? = null
    var enterChannelTime: Long = 0
    var order: Int = 0
    var isOfficialChannel = false // 判断是否为官方频道
    var isControlMic = false // 游客麦控
    var isDisableMic = false // 游客麦控
    var guestMaxLength: Int = 0 // 游客最大发言字数
    var guestWaitingTime: Int = 0 // 游客发言等待时间（单位：秒）
    /**
     * Holds child channels of this same type, so serializing a channel also serializes its whole
     * subtree.
     */
    var subChannelList: List<LiveChannelInfo>? = null // 根频道下的子频道列表
    /**
     * Null means unknown, which is distinct from false.
     */
    var hasPassword: Boolean? = null // 是否有密码
    var onlineCount: Int = 0 //频道在线人数统计人数
    var isAudioChannel: Boolean = false
    var isTxtLimit = false // 是否开启防刷屏功能
    var txtLimitTime: Int = 0 // 防刷屏时间间隔
    /**
     * Nullable like hasPassword, so null leaves root status unset.
     */
    var isRootChannel : Boolean? = null// 是否是几个跟宽度频道之一
    var deviceType:Int = 0// 设备类型
    var is1931Type : Boolean= false// 是否是1931所需要的完全独立的一个类型
    var needBindMobile:Boolean = false // 是否需要绑定手机号
    var channelMode: ChannelMode= ChannelMode.Free_Mode
    var disableAllText: Boolean = false // 是否禁止全体文字
    var disableVisitorText: Boolean = false // 是否禁止游客发言（包含文字、语音等发言）

    //游客相关
    var forbidMemberSendUrl:Boolean= false // 是否禁止会员发送链接
    var forbidGuestSendUrl:Boolean = false // 是否禁止游客发送链接
    var forbidGuestVoice:Boolean= false//是否禁止游客发送语音
    /**
     * Starts true, as guestJoinMaixu does, while the other guest flags start false.
     */
    var guestTxtLimit: Boolean= true//是否可以在频道中发言
    var isGuestLimited: Boolean = false // 标记游客发言受限(一般到达游客防刷屏上限时，标记为true)
    var guestJoinMaixu: Boolean = true//是否允许游客排麦

    enum class ChannelMode{
        Free_Mode,//自由模式，所有人都可以上麦
        ADMIN_Mode,//管理员模式，只有管理员可以上麦
        MicQueue_Mode //排麦模式，除管理员外，普通用户需要申请上麦
    }
}
