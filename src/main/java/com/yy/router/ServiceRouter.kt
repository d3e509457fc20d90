package com.yy.router

import com.yy.appbase.service.IParentsModeService
import com.yy.appbase.service.IService

/**
 * The services under the name the newer callers use: `ServiceRouter.instance` is the app's
 * [RouterServiceManager], and the companion's functions look services up by their routes through it.
 */
class ServiceRouter private constructor() {

    companion object {
        @JvmStatic
        val instance: RouterServiceManager
            get() = RouterServiceManager

        fun <T : IService> getService(path: String): T? = RouterServiceManager.getService(path)

        fun getAsyncVideoService() = RouterServiceManager.getAsyncVideoService()

        fun getAsyncVideoExtService() = RouterServiceManager.getAsyncVideoExtService()

        fun asyncVideoExtService() = RouterServiceManager.getAsyncVideoExtService()

        fun getWebService() = RouterServiceManager.getWebService()

        fun getLiveProxy() = RouterServiceManager.getLiveProxyService()

        fun liveExtensionService() = RouterServiceManager.getLiveExtensionSercice()

        fun getParentsModeService(): IParentsModeService? =
            RouterServiceManager.getService("/app/ParentsModeService")
    }
}
