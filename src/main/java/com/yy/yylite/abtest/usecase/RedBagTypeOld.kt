/*
 * Layer value 1 group, the layer default; getType returns 1.
 */
package com.yy.yylite.abtest.usecase

import com.duowan.mobile.main.annotation.KindsItemTest

@KindsItemTest(layerValue=1)
class RedBagTypeOld: LiveTaskRedBagTypeBase() {
    override fun getType(): Int {
        return 1
    }
}
