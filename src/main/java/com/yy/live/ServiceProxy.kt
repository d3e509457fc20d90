package com.yy.live

import com.yy.lite.bizapiwrapper.service.live.ILiveChannelService
import com.yy.lite.bizapiwrapper.service.live.ILiveTabTaskController
import com.yy.live.module.task.ILiveActLinkService
import com.yy.live.module.task.LiveActLinkController
import com.yy.live.module.truelove.ITrueLoveService

/**
 * @description: 直播的service
 *
 */
object ServiceProxy {
    /**
     * Reading both properties forces their lazy initializers at startup, so a missing
     * TrueLoveController throws here instead of at first use.
     */
    fun initByStartUp() {
        trueLoveService
        liveActLinkService
    }

    val trueLoveService: ITrueLoveService by lazy {
        (PluginServiceManager.routerService.getService<ITrueLoveService>("/live/TrueLoveController")
            ?: throw NullPointerException())
            .let { it as ITrueLoveService }
    }

    val liveChannelService: ILiveChannelService by lazy {
        (PluginServiceManager.routerService.getService<ILiveChannelService>("/live/LiveChannelService")
            ?: throw NullPointerException())
            .let { it as ILiveChannelService }
    }

    /**
     * Built directly, not through buildPluginService, so its init is not called here.
     */
    val liveActLinkService: ILiveActLinkService by lazy {
        (LiveActLinkController())
    }

    /**
     * Stays null when plugin apis are unavailable, and that null is cached.
     */
    val taskLiveController: ILiveTabTaskController? by lazy {
        PluginServiceManager.pluginApis?.get(ILiveTabTaskController::class.java)
    }
}
