package com.yy.mobile.sdkwrapper.sdkinitialize

/**
 * What the app tells the SDK about its user: [getName] the web token, [isEnabled] whether the user
 * is logged in, [getTimeoutMillis] the anonymous uid and [getIntervalMillis] the logged-in uid.
 */
interface SdkStatusProvider {
    fun getName(): String

    fun isEnabled(): Boolean

    fun getTimeoutMillis(): Long

    fun getIntervalMillis(): Long
}
