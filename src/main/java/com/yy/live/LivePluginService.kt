package com.yy.live

import com.yy.appbase.service.IService
import com.yy.live.module.channel.flexible.LiveFlexibleService
import com.yy.live.module.channel.movie.LiveExtensionService
import com.yy.live.module.chat.send.bottominput.BottomInputService
import com.yy.live.module.subscribe.SubscribeController
import com.yy.live.module.task.LiveActLinkController
import com.yy.live.module.truelove.TrueLoveController
import com.yy.live.msg.LiveMsgService
import com.yy.router.BaseRouterService
import com.yy.router.PluginServiceProxy

/**
 * 频道插件服务
 * 按路径构建插件下的服务
 */
class LivePluginService : PluginServiceProxy {

    override val name: String
        get() = "LiveServiceProxy"

    fun registerService(routerService: BaseRouterService) {
        routerService.addPluginServiceProxy(this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : IService?> buildPluginService(path: String): T? {
        // Keys must match each class's @Route path, and "/live/LoveLiveController" builds
        // LoveLiveService. An unknown path returns null. The cast to a generic T is unchecked, so
        // a type mismatch surfaces later at the caller.
        val t: T? = when (path) {
            "/live/LiveChannelService" -> LiveChannelService() as? T?
            "/live/SubscribeController" -> SubscribeController() as? T?
            "/live/LiveFlexibleService" -> LiveFlexibleService() as? T?
            "/live/TrueLoveController" -> TrueLoveController() as? T?
            "/live/LiveExtensionService" -> LiveExtensionService() as? T?
            "/live/LiveActLinkController" -> LiveActLinkController() as? T?
            "/live/LoveLiveController" -> LoveLiveService() as? T?
            "/live/LiveController" -> LiveController() as? T?
            "/live/LiveCommonService" -> LiveCommonService() as? T?
            "/live/LiveMsgService" -> LiveMsgService() as? T?
            "/live/BottomInputService" -> BottomInputService() as? T?
            else -> null
        }
        // Every call returns a new instance with init already run. A null result skips init.
        return t?.apply {
            this.init(PluginServiceManager.context)
        }
    }

}
