/*
 * Decides whether H.264 and H.265 hardware decoding may be used by combining the server media
 * config in Env with the player engine's hardware probe, and localDecodeCheck can hand the
 * decision to the config alone. The h264Support and h265Support properties run the probe once on
 * their first read and keep the result until they are set again. canDecodeH264 and canDecodeH265
 * probe on every call rather than reading that cached value.
 */
package tv.athena.live.streamaudience.audience.decode

import tv.athena.core.axis.AxisFacade
import tv.athena.live.player.IAthLivePlayerEngine
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.log.StreamLog

/**
 * <p>
 * Description:视频解码能力由SDK内部自行判断，并提供相应的业务配置管理
 * <p><br/>
 */
object DecodeManager {

    /** The object itself, as the Java callers reach it (DecodeManager.instance). */
    @JvmField
    val instance = this

    var TAG = "DecodeManager"
        private set

    var h264Support: Boolean? = null
        get() {
            var value: Boolean? = null
            if (field == null) {
                value = checkH264Hardware()
                field = value
                StreamLog.info(TAG, "first get 264 field: $value")
            }
            // After the first read, field holds the probed result, so later reads return it
            // without probing again.
            return field ?: value
        }
        set(value) {
            StreamLog.info(TAG, "set 264 field: $value")
            field = value
        }

    var h265Support: Boolean? = null
        get() {
            var value: Boolean? = null
            if (field == null) {
                value = checkH265Hardware()
                field = value
                StreamLog.info(TAG, "first get 265 field: $value")
            }
            return field ?: value
        }
        set(value) {
            StreamLog.info(TAG, "set 265 field: $value")
            field = value
        }

    /**
     * 当此值为false时，终端将不依赖本地解码判断，只根据服务下发的配置来决定是否使用
     */
    var localDecodeCheck = true

    fun canDecodeH264(): Boolean {
        return if (localDecodeCheck) checkH264Hardware() else true
    }

    fun canDecodeH265(): Boolean {
        // With the local check off, H.264 is always allowed, while H.265 still needs
        // h265DecodeEnable to equal 2.
        return if (localDecodeCheck) checkH265Hardware() else (Env.instance().ylkMediaConfigs.h265DecodeEnable == 2)
    }

    private fun checkH264Hardware(): Boolean {
        // Needs h264DecodeEnable to equal 1; if no IAthLivePlayerEngine service is registered, the
        // hardware part counts as supported.
        return Env.instance().ylkMediaConfigs.h264DecodeEnable == 1 && (AxisFacade.instance.getService(IAthLivePlayerEngine::class.java)?.isSupportH264HwDecode()
                ?: true)
    }

    private fun checkH265Hardware(): Boolean {
        return Env.instance().ylkMediaConfigs.h265DecodeEnable == 2 && (AxisFacade.instance.getService(IAthLivePlayerEngine::class.java)?.isSupportH265HwDecode()
                ?: true)
    }

    /**
     * 依赖业务配置的解码能力判断
     */
    fun hasH265Config(): Boolean {
        // Any positive value counts here, unlike the exact value 2 that the H.265 decode checks
        // require.
        return Env.instance().ylkMediaConfigs.h265DecodeEnable > 0
    }
}
