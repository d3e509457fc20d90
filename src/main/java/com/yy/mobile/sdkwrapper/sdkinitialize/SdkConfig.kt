package com.yy.mobile.sdkwrapper.sdkinitialize

/**
 * The app's identity towards the SDKs.
 */
object SdkConfig {
    /** The app id of the live SDK (a test id on the test environment). */
    private var appIdValue: Int = 15013

    /** The business name the login server knows the app by. */
    var bizName: String = "yym112and"

    @JvmStatic
    fun getAppId(): Int = appIdValue

    @JvmStatic
    fun setAppId(appId: Int) {
        appIdValue = appId
    }
}
