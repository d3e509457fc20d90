package com.yy.appbase.service

import androidx.lifecycle.LiveData
import com.yy.base.yyprotocol.Uint32

/**
 * 视频直播管理的方法
 */
interface IVideoLiveService : IService {
    fun joinChannel(data: JoinChannel?)  // 带频道广播 频道信息存在JoinChannel，都是可选数据
    fun leaveCurrentChannel() // 退出频道

    /**
     * This overload has no speedTpl; the next overload adds the multi-bitrate template.
     */
    fun joinChannel(sid:Long, ssid:Long, from:String?, templateId: String?, extendInfo: HashMap<String,String>?)
    //多码率参数
    fun joinChannel(sid:Long, ssid:Long, from:String?, templateId: String?, speedTpl: Int, extendInfo: HashMap<String,String>?)


    /**
     * Joining and leaving a group use the same groupType and pSid pair.
     */
    fun joinGroup(groupType: Long, pSid: Long)
    fun leaveGroup(groupType: Long, pSid: Long)


    /**
     * 弹出主播个人信息卡
     */
    fun showAnchorUserInfoCard(uid: Long)

    /**
     * 根据贵族类型获取玩家的贵族信息
     *
     * @param uid   玩家uid
     * @param uids  贵族类型(1: 普通用户, 2: 龙爵, 3: 萌侯, 4: 达尊, 5: 巨星)
     * @param type 说明：1: add audiener to AudienceMgr
     *              2: no record (only from ServerQuery)
     *              3: deleta audience
     */
    fun queryNobleInfoByUidsFromServer(uid: Long, uids: List<Uint32>, type: Int)

    fun queryNobleType(uid: Long)

    fun getCurrentTopMicId(): Long

    fun getCurrentTemplate(): String?

    fun isInLiveRoom(): LiveData<Boolean>

    fun isInLiveChannel(): Boolean

}
