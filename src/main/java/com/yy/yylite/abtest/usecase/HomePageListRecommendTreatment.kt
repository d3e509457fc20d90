/*
 * Layer value 2 group; reports the home page list recommend feature as on.
 */
package com.yy.yylite.abtest.usecase

import com.duowan.mobile.main.annotation.KindsItemTest

@KindsItemTest(layerValue = 2)
class HomePageListRecommendTreatment : HomePageListRecommendBase() {
    override fun isEnabled(): Boolean {
        return true
    }
}
