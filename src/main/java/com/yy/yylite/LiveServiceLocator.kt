package com.yy.yylite

import com.yy.lite.bizapiwrapper.service.live.ILiveCommonService
import com.yy.lite.bizapiwrapper.service.live.ILiveGift
import com.yy.lite.bizapiwrapper.service.live.ILiveHiido
import com.yy.lite.bizapiwrapper.service.live.IRedBagApi
import com.yy.router.RouterPath
import com.yy.router.RouterServiceManager

/**
 * Where the app finds the live plugin's services: the live common service registered under its
 * route (null while the live plugin is not loaded), and the gift, red-bag and statistics parts
 * that it hands out.
 */
object LiveServiceLocator {
    @JvmField
    val instance: LiveServiceLocator = this

    /** The live common service, read by its statistics callers. */
    val liveHiidoProvider: ILiveCommonService?
        get() = getLiveCommonService()

    @JvmStatic
    fun getLiveCommonService(): ILiveCommonService? {
        return RouterServiceManager.getService<ILiveCommonService>(RouterPath.LIVE_COMMON_SERVICE)
    }

    @JvmStatic
    fun getLiveGift(): ILiveGift? = getLiveCommonService()?.getLiveGiftImpl()

    @JvmStatic
    fun getRedBagApi(): IRedBagApi? = getLiveCommonService()?.getRedBagImpl()

    /** The live service's statistics side: join-channel events and its hiido helper. */
    object LiveHiidoProvider {
        @JvmStatic
        fun getService(): ILiveCommonService? = getLiveCommonService()

        @JvmStatic
        fun getInstance(): ILiveCommonService? = getLiveCommonService()

        @JvmStatic
        fun getLiveCommonService(): ILiveCommonService? = LiveServiceLocator.getLiveCommonService()

        @JvmStatic
        fun getLiveHiido(): ILiveHiido? = getLiveCommonService()?.getLiveHiidoImpl()
    }
}
