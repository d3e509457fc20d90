package com.yy.yylite.abtest.usecase

import com.duowan.mobile.main.annotation.KindsLayer

/**
 * 短视频续播实验
 */
@KindsLayer(a = "yylite_android_shortvideo_continuous_play", b = "短视频续播实验", c = 1)
abstract class ShortVideoContinuousPlayBase : TypedKindSetting<String> {
    /**
     * Must stay equal to the key in the KindsLayer annotation above.
     */
    override fun experimentKey(): String {
        return "yylite_android_shortvideo_continuous_play"
    }

    abstract fun isEnabled(): Boolean
}
