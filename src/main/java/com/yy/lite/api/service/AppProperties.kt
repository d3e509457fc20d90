package com.yy.lite.api.service

/**
 * Each getter is non-null, so implementations must always return a string.
 */
interface AppProperties {
    fun getAppKey():String
    fun getAppChannel():String
    fun getAppVersion(): String
    fun getDeviceId(): String
    fun getUserAgent(): String
    fun getImei(): String
    fun getMac(): String
    /** The device id from the anti-fraud (shumei) sdk; empty until it has answered. */
    fun getShumeiDeviceId(): String
    fun getShumeiId(): String = getShumeiDeviceId()
    /** Key of the game try-play entrance; empty when the channel has none. */
    fun getTryPlayKey(): String

}
