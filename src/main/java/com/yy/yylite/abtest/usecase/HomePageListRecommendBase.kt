/*
 * Declares the home page list recommend experiment layer; each subclass fixes the isEnabled
 * answer.
 */
package com.yy.yylite.abtest.usecase

import com.duowan.mobile.main.annotation.KindsLayer
import com.duowan.mobile.main.kinds.ExperimentKind

@KindsLayer(key = "yylite_android_home_page_list_recommend", description = "首页列表插屏开关", defaultValue = 1)
abstract class HomePageListRecommendBase : ExperimentKind {
    /**
     * Must equal the annotation key.
     */
    override fun experimentKey(): String {
        return "yylite_android_home_page_list_recommend"
    }

    abstract fun isEnabled(): Boolean
}
