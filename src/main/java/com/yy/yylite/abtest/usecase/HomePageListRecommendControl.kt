/*
 * Layer value 1 group, matching the layer's defaultValue; reports the feature as off.
 */
package com.yy.yylite.abtest.usecase

import com.duowan.mobile.main.annotation.KindsItemTest

@KindsItemTest(layerValue = 1)
class HomePageListRecommendControl : HomePageListRecommendBase() {
    override fun isEnabled(): Boolean {
        return false
    }
}
