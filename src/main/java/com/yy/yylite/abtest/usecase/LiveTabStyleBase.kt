/*
 * Declares the live tab style layer; subclasses pick old or new style through isEnabled.
 */
package com.yy.yylite.abtest.usecase

import com.duowan.mobile.main.annotation.KindsLayer

/**
 * 直播tab的样式功能
 */
@KindsLayer(key = "yylite_android_live_tab_style", description = "直播tab样式实验", defaultValue = 0)
abstract class LiveTabStyleBase : TypedKindSetting<String> {
    /**
     * Must equal the annotation key.
     */
    override fun experimentKey(): String {
        return "yylite_android_live_tab_style"
    }

    abstract fun isEnabled(): Boolean
}
