/*
 * Layer value 2 group; getType returns 2.
 */
package com.yy.yylite.abtest.usecase

import com.duowan.mobile.main.annotation.KindsItemTest

@KindsItemTest(layerValue=2)
class RedBagTypeNew: LiveTaskRedBagTypeBase() {
    override fun getType(): Int {
        return 2
    }
}
