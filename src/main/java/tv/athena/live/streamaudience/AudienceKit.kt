/*
 * Single entry point that starts the stream base engine, stamps the player SDK version into the
 * protocol config, optionally starts the CDN player stack, and wires Thunder events to the
 * notifier. It also listens for engine config changes. On each change it reloads viewer and player
 * configs, choosing defaults or server values by the ready flag.
 */
package tv.athena.live.streamaudience

import android.text.TextUtils
import tv.athena.core.axis.AxisFacade
import tv.athena.live.player.IAthLivePlayerEngine
import tv.athena.live.streamaudience.audience.play.ThunderPlayerNotifier
import tv.athena.live.streamaudience.config.PlayerConfigManager.INSTANCE as PlayerConfigManager
import tv.athena.live.streamaudience.config.ViewerConfigStrategy
import tv.athena.live.streamaudience.utils.AudienceUtils
import tv.athena.live.streambase.LiveEngine as YLKEngine
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.log.StreamLog
import tv.athena.live.streambase.model.InitParams2
import tv.athena.live.streambase.thunder.ThunderManager

/**
 * 拉流相关初始化入口类
 *
 */
object AudienceKit : YLKEngine.ConfigChangeListener {

    private const val TAG = "AudienceKit"

    private val config = ViewerConfigStrategy()
    private var audience = ThunderPlayerNotifier()

    /**
     * 初始化拉流基础库
     * @param initParams 参数
     * @param cdnInitParams cdn 参数
     * @return 0 表示基础库初始化成功，1 表示失败
     */
    fun init(initParams: InitParams2?, cdnInitParams: CdnInitParams?): Int {
        StreamLog.info(TAG, "init: params:$initParams, cdn params:$cdnInitParams")
        // Registered before engine init runs, so any later config change reaches onConfigChanged.
        YLKEngine.getInstance().addConfigListener(this)
        var result = 0
        if (!YLKEngine.getInstance().init(initParams)) {
            // Example: engine init returning false turns result from 0 into 1, which init returns.
            result = result xor 1
        }
        setCdnVersion()
        if (result != 0) {
            // Runs only when result is 1; the ready flag picks default or service configs.
            initConfig(YLKEngine.getInstance().isConfigReady)
        }
        // Without CDN params, the CDN player and GSLB setup is skipped entirely.
        if (cdnInitParams != null) {
            CdnSdkInit.init(
                initParams,
                cdnInitParams.cdnPlayerInitParams,
                cdnInitParams.gslbSdkConfig
            )
        }
        AudienceUtils.setAppContext(initParams?.appContext)
        audience.registerThunderEventListener(ThunderManager.getInstance())
        StreamLog.info(TAG, "audience version: ${Env.instance().protoConfig}")
        return result
    }

    /**
     * 将拉流 sdk 版本号写入协议配置
     */
    private fun setCdnVersion() {
        val cdnVersion = AxisFacade.instance.getService(
            IAthLivePlayerEngine::class.java
        )?.getVersion()
        // A missing player service or an empty version leaves protoConfig unchanged; only the log
        // line records it.
        if (!TextUtils.isEmpty(cdnVersion)) {
            Env.instance().protoConfig?.let {
                it.cdnPlayerVersion = cdnVersion
            }
        }

        StreamLog.info(TAG, "setCdnVer: $cdnVersion")
    }

    /**
     * ovo配置初始化
     * @param ovoReady：true，使用默认配置，false：从服务端获取配置
     */
    private fun initConfig(ovoReady: Boolean) {
        // Locks the object, so loads started from init and from the change callback never run at
        // once.
        synchronized(this) {
            StreamLog.info(TAG, "initConfig: $ovoReady")
            if (ovoReady) {
                config.loadDefault()
                PlayerConfigManager.getDefault()
            } else {
                config.loadFromService()
                PlayerConfigManager.getFromService()
            }
        }
    }

    override fun onConfigChanged(ovoReady: Boolean) {
        initConfig(ovoReady)
    }
}
