/*
 * Defines the app and device parameters a client must supply. App id, key, device id, OS and SDK
 * versions and channel are required, while region, language, carrier, network type and ABI default
 * to empty strings.
 */
package com.yy.middleware.ad.util.info

/**
 * Client实现类需要提供的各个参数信息。抽象方法必须由客户端提供，带默认实现的可以不提供。
 */
abstract class BaseInfo {

    abstract fun getAppId(): String

    abstract fun getAppKey(): String

    abstract fun getDeviceId(): String

    abstract fun getOsVersion(): String

    abstract fun getSdkVersion(): String

    open fun getRegion(): String {
        return ""
    }

    open fun getLanguage(): String{
        return ""
    }

    open fun getCarrier(): String{
        return ""
    }

    open fun getNetworkType(): String {
        return ""
    }

    open fun getAbi(): String{
        return ""
    }

    abstract fun getChannel(): String
}
