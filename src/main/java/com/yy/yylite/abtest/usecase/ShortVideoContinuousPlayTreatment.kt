/*
 * Layer value 2 group; continuous play on.
 */
package com.yy.yylite.abtest.usecase

import com.duowan.mobile.main.annotation.KindsItemTest

@KindsItemTest(layerValue = 2)
class ShortVideoContinuousPlayTreatment : ShortVideoContinuousPlayBase() {
    override fun isEnabled(): Boolean {
        return true
    }
}
