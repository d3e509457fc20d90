package com.yy.yylite.abtest.usecase

import com.duowan.mobile.main.annotation.KindsLayer

@KindsLayer(a = "yylite_android_player_perform_metric", b = "小视频性能监控数据上报开关", c = 1)
abstract class PlayerPerformanceMetricBase : TypedKindSetting<String> {
    /**
     * Must stay equal to the key in the KindsLayer annotation above.
     */
    override fun experimentKey(): String {
        return "yylite_android_player_perform_metric"
    }

    abstract fun isEnabled(): Boolean
}
