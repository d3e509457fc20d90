/*
 * Declares the nearby card layer; shown subclasses return getStyle 1 for one column, 2 for two.
 */
package com.yy.yylite.abtest.usecase

import com.duowan.mobile.main.annotation.KindsLayer

/**
 * 新版附近页卡片样式(一列还是两列)
 */
@KindsLayer(key = "yylite_android_nearby_card_style", description = "新版附近页卡片样式(一列还是两列)", defaultValue = 1)
abstract class NearbyCardStyleBase : TypedKindSetting<String> {
    /**
     * Must equal the annotation key.
     */
    override fun experimentKey(): String {
        return "yylite_android_nearby_card_style"
    }

    abstract fun getStyle(): Int
}
