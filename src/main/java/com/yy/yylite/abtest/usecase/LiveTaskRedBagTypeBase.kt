/*
 * Declares the live task red bag type layer; RedBagTypeOld and RedBagTypeNew return getType 1 and
 * 2.
 */
package com.yy.yylite.abtest.usecase

import com.duowan.mobile.main.annotation.KindsLayer

/**
 * 直播新旧版本任务红包 之间的切换
 */
@KindsLayer(key = "yylite_android_live_task_red_bag_type", description = "直播任务新旧版本实验", defaultValue = 1)
abstract class LiveTaskRedBagTypeBase : TypedKindSetting<String> {
    /**
     * Must equal the annotation key.
     */
    override fun experimentKey(): String {
        return "yylite_android_live_task_red_bag_type"
    }

    abstract fun getType(): Int
}
