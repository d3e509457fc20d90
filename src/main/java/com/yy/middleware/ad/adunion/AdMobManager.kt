/*
 * Starts the ADMobGen SDK from an AdMobSupplier, turning its three enable flags into the list of
 * platform names the SDK config expects.
 */
package com.yy.middleware.ad.adunion

import cn.admob.admobgensdk.common.ADMobGenSDK
import cn.admob.admobgensdk.entity.ADMobGenSdkConfig
import com.yy.middleware.ad.adunion.supplier.AdMobSupplier
import com.yy.middleware.ad.common.AppContextHolder
import com.yy.middleware.ad.util.log.DelegatingLogger

object AdMobManager {
    private const val TAG = "AdMobManager"

    fun init(adMobileConfig: AdMobSupplier) {
        // Names are added in a fixed order: AdMob, gdt, toutiao. For example, gdt and toutiao
        // enabled with AdMob off gives ["gdt", "toutiao"], and no flags set gives an empty array.
        val platforms = mutableListOf<String>().apply {
            if (adMobileConfig.isAdMobEnabled) {
                add("AdMob")
            }
            if (adMobileConfig.isGdtEnabled) {
                add("gdt")
            }
            if (adMobileConfig.isToutiaoEnabled) {
                add("toutiao")
            }
        }.toTypedArray()

        DelegatingLogger.debug(TAG) {
            "init, platforms: ${platforms.joinToString()}"
        }

        // The application context is read from AppContextHolder at call time, and the supplier's
        // appId and debug flag go straight into the builder.
        ADMobGenSDK.instance()
            .initSdk(
                AppContextHolder.applicationContext,
                ADMobGenSdkConfig.Builder()
                    .appId(adMobileConfig.appId)
                    .platforms(*platforms)
                    .debug(adMobileConfig.isDebuggable).build()
            )
    }
}
