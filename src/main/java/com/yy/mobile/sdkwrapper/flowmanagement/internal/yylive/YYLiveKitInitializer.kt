package com.yy.mobile.sdkwrapper.flowmanagement.internal.yylive

import android.app.Application
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.AudienceManagerInternal
import com.yy.mobile.sdkwrapper.sdkinitialize.SdkConfig
import tv.athena.live.player.config.GslbConfig
import tv.athena.live.streamaudience.AudienceKit
import tv.athena.live.streamaudience.CdnInitParams
import tv.athena.live.streamaudience.model.CdnPlayerInitParams
import tv.athena.live.streambase.model.CompatParam
import tv.athena.live.streambase.model.InitParams2

/**
 * Starts the live kit (audience streams and players) for the app and joins the audience manager
 * to it. The media trans SDK (the player engine) counts as installed once the kit is up.
 */
class YYLiveKitInitializer private constructor() {
    @Volatile
    private var mediaTransSdkInstalled = false

    fun isMediaTransSdkInstalled(): Boolean = mediaTransSdkInstalled

    @Synchronized
    fun init(isTestEnv: Boolean) {
        if (mediaTransSdkInstalled) {
            return
        }
        val context = RuntimeContext.sApplicationContext
        val params = InitParams2(
            context, SdkConfig.getAppId(), SdkConfig.getAppId(), isTestEnv,
            "yylite", SdkConfig.bizName, RuntimeContext.sVersion ?: "", CompatParam()
        )
        // The CDN player engine plays the mixed viewer streams: it is set up with the kit.
        val cdnParams = CdnInitParams(
            CdnPlayerInitParams(cacheDirectory = null, looper = null),
            GslbConfig(context?.applicationContext as? Application, SdkConfig.bizName)
        )
        val result = AudienceKit.init(params, cdnParams)
        MLog.info(TAG, "live kit init result=%d", result)
        AudienceManagerInternal.instance.init()
        mediaTransSdkInstalled = true
    }

    companion object {
        private const val TAG = "YYLiveKitInitializer"

        @JvmField
        val instance = YYLiveKitInitializer()
    }
}
