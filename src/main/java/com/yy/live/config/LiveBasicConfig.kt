/*
 * Reads the danmu config key again on every access; the flag is true only when the value is
 * exactly "1".
 */
package com.yy.live.config

import com.yy.live.PluginServiceManager

object LiveBasicConfig {

    val liveDanmuIsInvalidTime: Boolean
        get() = (PluginServiceManager.configApi.liveDataOf(BasicConfigKeys.IS_DANMU_INVALID_TIME).value == "1")

}
