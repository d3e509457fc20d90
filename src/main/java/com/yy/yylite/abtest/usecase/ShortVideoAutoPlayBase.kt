package com.yy.yylite.abtest.usecase

import com.duowan.mobile.main.annotation.StringKindSetting

/**
 * 短视频自动播放实验
 */
@StringKindSetting(defaultValue = "", description = "短视频自动播放实验", key = "yylite_android_shortvideo_auto_play_switch")
abstract class ShortVideoAutoPlayBase : TypedKindSetting<String> {
    /**
     * Returns the same string as the annotation's key value; keep them identical.
     */
    override fun experimentKey(): String {
        return "yylite_android_shortvideo_auto_play_switch"
    }

    abstract fun isEnabled(): Boolean
}
