/*
 * Gathers shared live state and the sub-API accessors in one service. The flow, gift, red bag and
 * hiido accessors and liveServiceProxy are nullable, so callers must null-check them.
 * getLiveChannelFragmentApi, currentChannelInfo and the recent-channel list are non-null.
 */
package com.yy.lite.bizapiwrapper.service.live

import com.yy.appbase.service.IService
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo
import com.yy.lite.bizapiwrapper.viewmodel.IMainFirstHintViewModel
import com.garvato.core.profile.MyChannelInfo

interface ILiveCommonService : IService {

    /** 直播间窗口状态**/
    val mLiveChannelWindowState: Int

    /** 当前频道的置顶麦 uid**/
    val currentTopMicId: Long

    /**  角标业务相关接口**/
    val mainFirstHintViewModel: IMainFirstHintViewModel

    val liveServiceProxy: IService?

    /**  初始化观看直播上报**/
    fun initWatchLiveReportHelper()

    val currentChannelInfo: ChannelInfo

    /** 获取频道实现类**/
    fun getLiveFlowImpl(): ILiveFlowApi?

    /** 礼物接口实现类**/
    fun getLiveGiftImpl(): ILiveGift?

    /** 红包接口实现类**/
    fun getRedBagImpl(): IRedBagApi?

    /** 最近访问频道列表**/
    fun getLatestAccessPrefChannelList(): List<MyChannelInfo>

    /** 统计接口实现类**/
    fun getLiveHiidoImpl(): ILiveHiido?

    fun getLiveChannelFragmentApi(): ILiveChannelFragmentApi

    /**
     * Records a hiido event string for a pair of top and sub channel ids.
     */
    fun setJoinChannelHiidoEvent(topSid: Long, subSid: Long, hiidoEvent: String)

}
