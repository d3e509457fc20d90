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

}
