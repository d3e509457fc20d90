/*
 * Starts the CDN player engine found through AxisFacade and hooks it to later config updates.
 * After null checks, it routes the engine's logs to StreamLog. It then initializes the engine with
 * app data, the CDN params and a decode-support callback. Finally it registers callbacks: each
 * player config update pushes VOD configs and (re)runs GSLB setup, and each system config update
 * pushes the report URL. If the engine service is absent, nothing is set up and no callbacks are
 * registered.
 */
package tv.athena.live.streamaudience

import tv.athena.core.axis.AxisFacade
import tv.athena.live.player.HwCodecConfig
import tv.athena.live.player.IAthLivePlayerEngine
import tv.athena.live.player.IGslb
import tv.athena.live.player.LogCallback
import tv.athena.live.player.config.GslbConfig
import tv.athena.live.streamaudience.audience.decode.DecodeManager
import tv.athena.live.streamaudience.config.PlayerConfigManager
import tv.athena.live.streamaudience.model.CdnPlayerInitParams
import tv.athena.live.streambase.log.StreamLog
import tv.athena.live.streambase.config.system.SystemConfigManager
import tv.athena.live.streambase.model.InitParams2
import tv.athena.live.streambase.model.VodPlayerConfigs

/**
 * cdn初始化封装
 * @suppress 不对外开放
 */
object CdnSdkInit {
    private const val TAG = "CdnSdkInit"

    fun init(
        initParams: InitParams2?,
        cdnParams: CdnPlayerInitParams?,
        gslbConfig: GslbConfig?
    ) {
        StreamLog.info(TAG, "init: cdnParams=$cdnParams,gslbSDKConfig=$gslbConfig")

        // Either null argument aborts before any engine or callback is touched.
        if (cdnParams == null) {
            StreamLog.error(TAG, "cdnParams is null, return.")
            return
        }
        if (initParams == null) {
            StreamLog.error(TAG, "initParams is null, return.")
            return
        }
        val codecConfig: HwCodecConfig = object : HwCodecConfig {
            override fun isH264HwDecodeSupported(): Boolean {
                // An unknown (null) support flag counts as supported, so hardware decoding is
                // reported as available until DecodeManager says otherwise.
                return DecodeManager.h264Support ?: true
            }

            override fun isH265HwDecodeSupported(): Boolean {
                return DecodeManager.h265Support ?: true
            }
        }
        // The log callback is set before initialize, so any logging the engine does during
        // initialize can already go through StreamLog.
        AxisFacade.instance.getService(
            IAthLivePlayerEngine::class.java
        )?.let { iathLivePlayerEngine ->
            iathLivePlayerEngine.setLogCallback(object : LogCallback {
                override fun verbose(tag: String?, message: String?) {
                    StreamLog.verbose(tag, message)
                }

                override fun debug(tag: String?, message: String?) {
                    StreamLog.debug(tag, message)
                }

                override fun info(tag: String?, message: String?) {
                    StreamLog.info(tag, message)
                }

                override fun warn(tag: String?, message: String?) {
                    StreamLog.warn(tag, message)
                }

                override fun error(tag: String?, message: String?) {
                    StreamLog.error(tag, message)
                }

                override fun errorWithThrowable(tag: String?, message: String?, throwable: Throwable?) {
                    StreamLog.errorWithThrowable(tag, message, throwable)
                }

            })
            // Example: appId 123 is passed as the string "123"; sceneId is converted with toLong.
            iathLivePlayerEngine.initialize(
                initParams.appContext,
                initParams.appId.toString(),
                initParams.sceneId.toLong(),
                cdnParams.logLevel,
                cdnParams.cacheDirectory,
                cdnParams.looper,
                codecConfig
            )
            val updateCallBack = object : PlayerConfigManager.ConfigUpdateCallback {
                override fun onConfigUpdated(vodPlayerConfigs: VodPlayerConfigs?) {
                    StreamLog.info(
                        TAG, "updatePlayerConfigs = " + vodPlayerConfigs
                    )
                    iathLivePlayerEngine.setVodConfigs(PlayerConfigManager.INSTANCE.getVodConfigs())
                    // GSLB is set up here on each player config update, not during init, so it
                    // waits for the first update and can run more than once.
                    initGslbSdkConfig(gslbConfig)
                }
            }
            // Registered callbacks capture this engine instance and the gslbConfig passed to this
            // init call.
            PlayerConfigManager.INSTANCE.setUpdateCallBack(updateCallBack)
            val systemConfigCallback = object : SystemConfigManager.UpdateCallback {
                override fun onUpdate() {
                    StreamLog.info(
                        TAG, "SystemConfigManager update"
                    )
                    iathLivePlayerEngine.setHiidoReportUrl(SystemConfigManager.INSTANCE.hiidoReport)
                }
            }
            SystemConfigManager.INSTANCE.setUpdateCallBack(systemConfigCallback)
        }
    }

    /**
     * 初始化gslb
     */
    private fun initGslbSdkConfig(sdkConfig: GslbConfig?) {
        // Initializes the GSLB service, then pre-resolves every configured CDN domain with no
        // delay. A null config, a missing service or a null domain list stops it early; the last
        // case stops it only after the service is already initialized.
        val gslb = AxisFacade.instance.getService(IGslb::class.java)
        if (sdkConfig == null) {
            StreamLog.info(TAG, "initGslbSDKConfig config == null")
            return
        }
        if (gslb == null) {
            StreamLog.info(TAG, "initGslbSDKConfig gslb == null")
            return
        }
        gslb.initGslbService(sdkConfig)
        val values = PlayerConfigManager.INSTANCE.getCdnDomain()
        if (values == null) {
            StreamLog.info(TAG, "initGslbSDKConfig values == null")
            return
        }
        // Copies the domains into an ArrayList, as setPreResolveHosts requires; for example, two
        // domains give a two-entry list with a 0 ms delay.
        val hostList = ArrayList<String>()
        values.forEach {
            hostList.add(it)
        }
        gslb.setPreResolveHosts(hostList, 0)
        return
    }
}
