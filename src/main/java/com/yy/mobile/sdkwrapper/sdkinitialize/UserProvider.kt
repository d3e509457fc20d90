package com.yy.mobile.sdkwrapper.sdkinitialize

/**
 * The SDK's user, read from the app's [SdkStatusProvider]: the logged-in uid, else the anonymous one.
 */
class UserProvider(private val status: SdkStatusProvider) {
    fun getUidLong(): Long = if (status.isEnabled()) status.getIntervalMillis() else status.getTimeoutMillis()

    fun getUid(): String = getUidLong().toString()

    fun getToken(): String = status.getName()
}
