package com.yy.mobile.sdkwrapper.servicespi

/**
 * Hands out the service-channel protocol (data of subscribed services, broadcast groups).
 */
object ServiceManager {
    /** The group (broadcast) operations. */
    fun getGroupService(): IServiceProtocol = ProtocolProcessor.INSTANCE

    /** Java callers: ServiceManager.Companion.getService(). */
    @JvmField
    val Companion = Holder

    object Holder {
        fun getService(): IServiceProtocol = ProtocolProcessor.INSTANCE
    }

    /** Java callers: ServiceManager.ServiceManagerHolder.getApi(). */
    object ServiceManagerHolder {
        @JvmStatic
        fun getApi(): IServiceProtocol = ProtocolProcessor.INSTANCE
    }
}
