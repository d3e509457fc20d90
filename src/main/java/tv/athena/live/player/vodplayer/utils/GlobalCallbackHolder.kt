package tv.athena.live.player.vodplayer.utils

import tv.athena.live.player.HwCodecConfig

/**
 *
 *
 * @suppress 不开放
 */
object GlobalCallbackHolder {
    /**
     * 软硬解配置回调
     */
    var callback: HwCodecConfig? = null
}
