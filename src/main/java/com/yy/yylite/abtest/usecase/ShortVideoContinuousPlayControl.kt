/*
 * Layer value 1 group, the layer default; continuous play off.
 */
package com.yy.yylite.abtest.usecase

import com.duowan.mobile.main.annotation.KindsItemTest

@KindsItemTest(layerValue = 1)
class ShortVideoContinuousPlayControl  : ShortVideoContinuousPlayBase() {
    override fun isEnabled(): Boolean {
        return false
    }
}
