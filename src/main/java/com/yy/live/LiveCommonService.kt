package com.yy.live

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.appbase.service.IService
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo
import com.yy.lite.bizapiwrapper.service.live.ILiveCommonService
import com.yy.lite.bizapiwrapper.service.live.ILiveFlowApi
import com.yy.lite.bizapiwrapper.service.live.ILiveGift
import com.yy.lite.bizapiwrapper.service.live.ILiveHiido
import com.yy.lite.bizapiwrapper.service.live.IRedBagApi
import com.yy.live.module.channel.movie.mvvm.MainFirstHintViewModel
import com.yy.live.module.channel.repository.LiveChannelRepository
import com.yy.live.module.channel.stats.WatchLiveReportHelper
import com.yy.live.module.db.LatestAccessPref
import com.yy.live.module.heartbeat.ChannelHeartbeat
import com.yy.live.module.heartbeat.JoinChannelHiidoEvent
import com.yy.live.module.model.ChannelModel
import com.yy.live.module.model.MicModel
import com.yy.live.service.LiveChannelFragmentApi
import com.yy.live.service.LiveFlowImpl
import com.yy.live.service.LiveGiftImpl
import com.yy.live.service.LiveHiidoImpl
import com.yy.live.service.RedBagImpl
import com.garvato.core.profile.MyChannelInfo

/**
 * @description: 直播公共服务
 */
@Route(path = "/live/LiveCommonService")
class LiveCommonService : ILiveCommonService {
    /**
     * Nothing to prepare here, since every member is created lazily on first use.
     */
    override fun init(context: Context?) {
    }

    /**
     * Each impl is built once, on first request, and the same instance is returned after that.
     * Lazy's default synchronized mode makes concurrent first calls share one instance.
     */
    private val hiidoImpl by lazy { LiveHiidoImpl() }
    private val giftImpl by lazy { LiveGiftImpl() }
    private val flowImpl by lazy { LiveFlowImpl() }
    private val redBag by lazy { RedBagImpl() }

    override fun getLiveHiidoImpl(): ILiveHiido? {
        return hiidoImpl
    }

    override fun getLiveGiftImpl(): ILiveGift? {
        return giftImpl
    }

    override fun getLiveFlowImpl(): ILiveFlowApi? {
        return flowImpl
    }

    override fun getRedBagImpl(): IRedBagApi? {
        return redBag
    }

    override val liveServiceProxy: IService?
        get() {
        // Null when no live proxy service or live service is present. The nullable cast lets null
        // pass, but a non-IService object would throw ClassCastException.
        return PluginServiceManager.liveProxyService?.getLiveService() as IService?
    }

    override fun setJoinChannelHiidoEvent(topSid: Long, subSid: Long, hiidoEvent: String) {
        ChannelHeartbeat.INSTANCE.setJoinChannelHiidoEvent(
            JoinChannelHiidoEvent(
                topSid,
                subSid,
                hiidoEvent
            )
        )
    }

    override fun initWatchLiveReportHelper() {
        WatchLiveReportHelper.init()
    }

    override fun getLiveChannelFragmentApi(): LiveChannelFragmentApi {
        return liveChannelFragmentApi
    }

    @get:JvmName("liveChannelFragmentApi")
    private val liveChannelFragmentApi by lazy { LiveChannelFragmentApi() }

    /**
     * Resolved through YYViewModelProviders.of() on first access and then cached, so every call
     * returns the same ViewModel.
     */
    override val mainFirstHintViewModel: MainFirstHintViewModel by lazy {
        YYViewModelProviders.of().get(MainFirstHintViewModel::class.java)
    }

    override fun getLatestAccessPrefChannelList(): MutableList<MyChannelInfo> {
        return LatestAccessPref.instance().channelList
    }

    override val currentChannelInfo: ChannelInfo
        get() {
        return ChannelModel.instance.currentChannelInfo
    }

    /**
     * Read on every call and never cached, so callers always see the repository's current window
     * state.
     */
    override val mLiveChannelWindowState: Int
        get() {
        return LiveChannelRepository.mLiveChannelWindowState
    }

    override val currentTopMicId: Long
        get() {
        return MicModel.instance.currentTopMicId
    }
}
