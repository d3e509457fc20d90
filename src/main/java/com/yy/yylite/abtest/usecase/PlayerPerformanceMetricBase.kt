/*
 * Declares the layer switching small video performance metric reporting; subclasses fix isEnabled.
 */
package com.yy.yylite.abtest.usecase

import com.duowan.mobile.main.annotation.KindsLayer

@KindsLayer(key = "yylite_android_player_perform_metric", description = "小视频性能监控数据上报开关", defaultValue = 1)
abstract class PlayerPerformanceMetricBase : TypedKindSetting<String> {
    /**
     * Must equal the annotation key.
     */
    override fun experimentKey(): String {
        return "yylite_android_player_perform_metric"
    }

    abstract fun isEnabled(): Boolean
}
