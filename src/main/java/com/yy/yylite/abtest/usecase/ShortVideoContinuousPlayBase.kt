/*
 * Declares the short video continuous play layer; subclasses fix the isEnabled answer.
 */
package com.yy.yylite.abtest.usecase

import com.duowan.mobile.main.annotation.KindsLayer

/**
 * 短视频续播实验
 */
@KindsLayer(key = "yylite_android_shortvideo_continuous_play", description = "短视频续播实验", defaultValue = 1)
abstract class ShortVideoContinuousPlayBase : TypedKindSetting<String> {
    /**
     * Must equal the annotation key.
     */
    override fun experimentKey(): String {
        return "yylite_android_shortvideo_continuous_play"
    }

    abstract fun isEnabled(): Boolean
}
