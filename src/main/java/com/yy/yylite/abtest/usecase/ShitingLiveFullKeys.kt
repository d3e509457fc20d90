/*
 * Holds the layer key shared by the base's experimentKey.
 */
package com.yy.yylite.abtest.usecase

/**
 * desc   : 常量
 */
object ShitingLiveFullKeys {
    const val KEY = "yylite_android_shiting_live_full"
}
