package tv.athena.live.player.config

import android.app.Application

/**
 * GSLB（HTTP DNS）初始化配置；application 与 gslbAppId 缺一则不初始化。
 */
data class GslbConfig(
    val application: Application?,
    val gslbAppId: String?,
    val logEnabled: Boolean = false
)
